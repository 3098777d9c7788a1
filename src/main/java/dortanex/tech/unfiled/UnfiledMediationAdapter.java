package dortanex.tech.unfiled;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * A network adapter as the mediation host drives it: initialization, then load, show and destroy of
 * each format.
 */
public interface UnfiledMediationAdapter {

    @NonNull
    String getAdapterVersion();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getShortName();

    void initialize(@NonNull Activity activity, @NonNull AdapterInitializationParameters parameters, @NonNull AdapterInitializationListener listener);

    boolean isInitialized();

    void loadBanner(@NonNull Activity activity, @NonNull BannerAdapterParameters parameters, @NonNull BannerAdapterListener listener);

    void showBanner(@NonNull Activity activity, @NonNull BannerAdapterParameters parameters, @NonNull BannerAdapterListener listener);

    void destroyBanner();

    void loadInterstitial(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull InterstitialAdapterListener listener);

    void showInterstitial(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull InterstitialAdapterListener listener);

    void destroyInterstitial();

    void loadRewarded(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull RewardedAdapterListener listener);

    void showRewarded(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull RewardedAdapterListener listener);

    void destroyRewarded();

    void setAnalyticTracker(@NonNull AnalyticTracker analyticTracker);
}
