/*
 * Posted when the interstitial activity closes for the ad with this uuid.
 */
package dortanex.tech.dsp.presentation.activities;

public class InterstitialCloseEvent {
  public final String uuid;

  public InterstitialCloseEvent(String uuid) {
    this.uuid = uuid;
  }
}
