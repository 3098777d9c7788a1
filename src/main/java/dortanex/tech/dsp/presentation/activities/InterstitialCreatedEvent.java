package dortanex.tech.dsp.presentation.activities;

/**
 * Posted by InterstitialAdActivity once it is created.
 */
public class InterstitialCreatedEvent {
  public final String uuid;

  public InterstitialCreatedEvent(String uuid) {
    this.uuid = uuid;
  }
}
