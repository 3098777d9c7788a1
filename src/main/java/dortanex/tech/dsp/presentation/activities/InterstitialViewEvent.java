/*
 * Posted when a creative after the first is displayed, carrying that creative's response.
 */
package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.AdResponse;

public class InterstitialViewEvent {
  public final String uuid;
  public final AdResponse response;

  public InterstitialViewEvent(String uuid, AdResponse response) {
    this.uuid = uuid;
    this.response = response;
  }
}
