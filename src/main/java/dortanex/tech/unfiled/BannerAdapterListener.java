/*
 * Extends the interstitial listener with impression reports and banner-destroy reports.
 */
package dortanex.tech.unfiled;

public interface BannerAdapterListener extends InterstitialAdapterListener {
    void onImpression(MediationInfo info);

    void onBannerDestroy(MediationInfo info);
}
