package dortanex.tech.dsp.unfiled;

import androidx.annotation.Nullable;

/**
 * What an ad is requested for and where: publisherUrl is the ad server's address (the informer
 * links to it too).
 */
public final class AdConfig {
  public final String publisherId;
  public final String adUnitId;
  public final String publisherUrl;
  public final String cabinetName;
  public final String platform;
  public final boolean debug;
  @Nullable public final String locale;

  public AdConfig(String publisherId, String adUnitId, String publisherUrl, String cabinetName,
      String platform, boolean debug, @Nullable String locale) {
    this.publisherId = publisherId;
    this.adUnitId = adUnitId;
    this.publisherUrl = publisherUrl;
    this.cabinetName = cabinetName;
    this.platform = platform;
    this.debug = debug;
    this.locale = locale;
  }
}
