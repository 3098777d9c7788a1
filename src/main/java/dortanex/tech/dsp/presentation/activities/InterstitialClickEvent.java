/*
 * Posted when a creative link is taken over as a click, carrying the clicked creative's response.
 */
package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.AdResponse;

public class InterstitialClickEvent {
  public final String uuid;
  public final AdResponse response;

  public InterstitialClickEvent(String uuid, AdResponse response) {
    this.uuid = uuid;
    this.response = response;
  }
}
