/*
 * Ad listener that also hears about impressions and about the banner being destroyed.
 */
package dortanex.tech.dsp.unfiled;

public interface BannerListener extends AdListener {
  void onImpression();

  void onBannerDestroy();
}
