/*
 * Answers an InterstitialCreatedEvent with the same uuid, handing the activity everything it needs
 * to show the ad.
 */
package dortanex.tech.dsp.presentation.activities;

import java.util.ArrayList;

import dortanex.tech.dsp.presentation.ads.LoadedCreative;
import dortanex.tech.dsp.unfiled.AdConfig;

public class CreativesReadyEvent {
  public final String uuid;
  public final AdConfig adConfig;
  public final ArrayList<LoadedCreative> creatives;
  /**
   * A layout resource id, which the activity passes to setContentView.
   */
  public final int view;

  public CreativesReadyEvent(String uuid, AdConfig adConfig, ArrayList<LoadedCreative> creatives, int view) {
    this.uuid = uuid;
    this.adConfig = adConfig;
    this.creatives = creatives;
    this.view = view;
  }
}
