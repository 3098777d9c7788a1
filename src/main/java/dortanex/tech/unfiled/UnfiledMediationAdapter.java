/*
 * Contract the host uses to drive one network. It has an initialize call with a listener, and for
 * each of banner, interstitial and rewarded a load, a show and a destroy method. It also has
 * version and name queries and a hook for the analytic tracker.
 */
package dortanex.tech.unfiled;

import android.app.Activity;

/**
 * A network adapter as the mediation host drives it.
 */
public interface UnfiledMediationAdapter {
    String getAdapterVersion();

    String getSdkVersion();

    String getShortName();

    void initialize(Activity activity, AdapterInitializationParameters parameters, AdapterInitializationListener listener);

    boolean isInitialized();

    /**
     * Banner load and show take the banner parameters, which also carry the container view.
     */
    void loadBanner(Activity activity, BannerAdapterParameters parameters, BannerAdapterListener listener);

    void showBanner(Activity activity, BannerAdapterParameters parameters, BannerAdapterListener listener);

    void destroyBanner();

    void loadInterstitial(Activity activity, AdapterParameters parameters, InterstitialAdapterListener listener);

    void showInterstitial(Activity activity, AdapterParameters parameters, InterstitialAdapterListener listener);

    void destroyInterstitial();

    /**
     * Rewarded calls take the rewarded listener, which adds video start and completion reports.
     */
    void loadRewarded(Activity activity, AdapterParameters parameters, RewardedAdapterListener listener);

    void showRewarded(Activity activity, AdapterParameters parameters, RewardedAdapterListener listener);

    void destroyRewarded();

    void setAnalyticTracker(AnalyticTracker analyticTracker);
}
