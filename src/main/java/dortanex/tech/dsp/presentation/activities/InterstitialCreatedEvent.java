/*
 * Posted from onCreate, asking the matching ad to answer with its creatives.
 */
package dortanex.tech.dsp.presentation.activities;

public class InterstitialCreatedEvent {
  public final String uuid;

  public InterstitialCreatedEvent(String uuid) {
    this.uuid = uuid;
  }
}
