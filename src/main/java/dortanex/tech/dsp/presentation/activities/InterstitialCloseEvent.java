package dortanex.tech.dsp.presentation.activities;

/**
 * Posted when InterstitialAdActivity is closed.
 */
public class InterstitialCloseEvent {
  public final String uuid;

  public InterstitialCloseEvent(String uuid) {
    this.uuid = uuid;
  }
}
