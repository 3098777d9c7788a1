/*
 * Posted when the activity cannot show the ad; response is null when the failure is that there
 * were no creatives at all.
 */
package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.AdResponse;

public class InterstitialShowFailEvent {
  public final String uuid;
  public final AdResponse response;
  public final String message;

  public InterstitialShowFailEvent(String uuid, AdResponse response, String message) {
    this.uuid = uuid;
    this.response = response;
    this.message = message;
  }
}
