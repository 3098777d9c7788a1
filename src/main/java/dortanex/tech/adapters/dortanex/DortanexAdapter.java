/*
 * Adapts an ad SDK to a mediation adapter interface for banner, interstitial and rewarded ads.
 * initialize stores the "app_id" server parameter as the publisher id, and each load call builds
 * an AdConfig from that id and the request's server parameters, then keeps the new ad in a field.
 * Show calls act on the stored ad, or report error code 1 to the tracker and listener when there
 * is none. Destroy calls release the stored ad and clear its field. SDK callbacks reach the
 * mediation listeners through wrapper listeners, and SDK failures become AdException codes through
 * mapError.
 */
package dortanex.tech.adapters.dortanex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import dortanex.tech.dsp.presentation.ads.BannerAd;
import dortanex.tech.dsp.presentation.ads.InterstitialAd;
import dortanex.tech.dsp.presentation.ads.RewardedAd;
import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterEvents;
import dortanex.tech.unfiled.AdapterInitializationListener;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.AnalyticPayload;
import dortanex.tech.unfiled.AnalyticTracker;
import dortanex.tech.unfiled.BannerAdapterListener;
import dortanex.tech.unfiled.BannerAdapterParameters;
import dortanex.tech.unfiled.BannerSettings;
import dortanex.tech.unfiled.BannerView;
import dortanex.tech.unfiled.InterstitialAdapterListener;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.RewardedAdapterListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;

public class DortanexAdapter implements UnfiledMediationAdapter {

    /**
     * Holds the "app_id" value set by initialize and passed into every AdConfig. When it is null,
     * isInitialized reports false and loads pass a null id.
     */
    @Nullable
    private String publisherId;

    /**
     * Each load call replaces the stored ad of its kind, and the show and destroy calls act on
     * whichever ad is stored at that moment.
     */
    @Nullable
    private BannerAd bannerAd;
    @Nullable
    private InterstitialAd interstitialAd;
    @Nullable
    private RewardedAd rewardedAd;

    /**
     * Read when a load wraps it in an AnalyticListener and when a show fails. An ad loaded before
     * setAnalyticTracker is given the value that was current at its load.
     */
    @Nullable
    private AnalyticTracker analyticTracker;

    // Maps SDK error messages to mediation error codes
    @NonNull
    public static AdException mapError(@NonNull Throwable e, @Nullable RequestInfo requestInfo) {
        // Checks run in order and the first match wins. A message that contains both "Error
        // receiving a response." and "The request timed out." gives code 3, while one that
        // contains only the first falls through to code 1 with the raw text. Either id message
        // gives 6, and "No content" gives 4.
        String message = e.getMessage();
        if (message == null) {
            // A null message still yields an exception, using code 1 and a fixed description.
            return new AdException(1, "Not error description", mapExtInfo(requestInfo));
        } else if (message.contains("Invalid application id")) {
            return new AdException(6, mapExtInfo(requestInfo));
        } else if (message.contains("Incorrect unitID! UnitID is setup for different ad type.")) {
            return new AdException(6, mapExtInfo(requestInfo));
        } else if (message.contains("Error receiving a response.") && message.contains("The request timed out.")) {
            return new AdException(3, mapExtInfo(requestInfo));
        } else if (message.contains("No content")) {
            return new AdException(4, mapExtInfo(requestInfo));
        } else {
            return new AdException(1, message, mapExtInfo(requestInfo));
        }
    }

    @NonNull
    private static HashMap<String, Object> mapExtInfo(RequestInfo requestInfo) {
        // Returns an empty map when requestInfo is null, as it is for show failures. The keys are
        // fixed strings, and each value is whatever the matching getter returns.
        HashMap<String, Object> extInfo = new HashMap<>();
        if (requestInfo != null) {
            extInfo.put("requestID", requestInfo.getRequestID());
            extInfo.put("drumRequestID", requestInfo.getDrumRequestID());
            extInfo.put("ironSourceAppID", requestInfo.getIronSourceAppID());
            extInfo.put("ironSourceInterstitialPlacementID", requestInfo.getIronSourceInterstitialPlacementID());
            extInfo.put("ironSourceRewardedPlacementID", requestInfo.getIronSourceRewardedPlacementID());
            extInfo.put("yandexInterstitialUnitID", requestInfo.getYandexInterstitialUnitID());
            extInfo.put("yandexRewardedUnitID", requestInfo.getYandexRewardedUnitID());
            extInfo.put("mintegralAppID", requestInfo.getMintegralAppID());
            extInfo.put("mintegralApiKey", requestInfo.getMintegralApiKey());
            extInfo.put("mintegralInterstitialPlacementID", requestInfo.getMintegralInterstitialPlacementID());
            extInfo.put("mintegralInterstitialUnitID", requestInfo.getMintegralInterstitialUnitID());
            extInfo.put("mintegralRewardedPlacementID", requestInfo.getMintegralRewardedPlacementID());
            extInfo.put("mintegralRewardedUnitID", requestInfo.getMintegralRewardedUnitID());
            extInfo.put("appnextInterstitialUnitID", requestInfo.getAppnextInterstitialUnitID());
            extInfo.put("appnextRewardedUnitID", requestInfo.getAppnextRewardedUnitID());
        }
        return extInfo;
    }

    @NonNull
    static MediationInfo mapMediationInfo() {
        // Builds a new object on each call. Only the currency and the adapter name are set; the
        // other fields are null.
        return new MediationInfo(null, null, "RUB", null, "DortanexAdapter");
    }


    @NonNull
    @Override
    public String getAdapterVersion() {
        return "1.7.1";
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        return "1.7.1";
    }

    @NonNull
    @Override
    public String getShortName() {
        return "core";
    }

    @Override
    public void initialize(@NonNull Activity activity, @NonNull AdapterInitializationParameters parameters, @NonNull AdapterInitializationListener listener) {
        // The cast assumes a String value, and any other type throws ClassCastException. A missing
        // key leaves publisherId null, so isInitialized stays false.
        this.publisherId = (String) parameters.getServerParameters().get("app_id");

        // Completion is reported synchronously, even when no app id was found.
        listener.onInitializationFinished();
    }

    @Override
    public boolean isInitialized() {
        return publisherId != null;
    }


    @Override
    public void loadBanner(@NonNull Activity activity, @NonNull BannerAdapterParameters parameters, @NonNull BannerAdapterListener listener) {
        String adUnitId = parameters.getAdUnitId();
        // A missing PUBLISHER_URL or CABINET becomes an empty string in the config, but LOCALE is
        // passed through and may be null.
        String publisherUrl = (String) parameters.getServerParameters().get("PUBLISHER_URL");
        String cabinet = (String) parameters.getServerParameters().get("CABINET");
        String locale = (String) parameters.getServerParameters().get("LOCALE");
        AdConfig adConfig = new AdConfig(
                this.publisherId,
                adUnitId,
                publisherUrl != null ? publisherUrl : "",
                cabinet != null ? cabinet : "",
                "android",
                parameters.isDebugMode(),
                locale
        );
        bannerAd = new BannerAd(adConfig, activity);
        // The reporter gets the tracker held at this moment, which may be null.
        bannerAd.setAnalyticReporter(new AnalyticListener(analyticTracker));
        bannerAd.setHasConsent(parameters.hasUserConsent());
        // Only the close-button flag is carried over. getBannerSettings is dereferenced without a
        // null check.
        BannerSettings bannerSettings = parameters.getBannerSettings();
        DortanexBannerSettings dortanexBannerSettings = new DortanexBannerSettings.Builder()
                .setShowCloseButton(bannerSettings.isShowCloseButton())
                .build();
        bannerAd.setBannerSettings(dortanexBannerSettings);
        // The listener is set before loadAd so that load results reach the caller of this load.
        bannerAd.setListener(new DortanexBannerListener(listener));
        bannerAd.loadAd(activity);
    }

    @Override
    public void showBanner(
            @NonNull Activity activity,
            @NonNull BannerAdapterParameters parameters,
            @NonNull BannerAdapterListener listener
    ) {
        BannerView bannerContainer = parameters.getBannerView();
        // A show before any load, or after destroyBanner, fails with code 1. Without a container
        // view there is nowhere to attach the banner, so that case fails the same way.
        if (bannerAd == null || bannerContainer == null) {
            AdException adException = new AdException(1);
            if (analyticTracker != null) {
                analyticTracker.onTrackAdShowFailed(new AnalyticPayload(), adException);
            }
            listener.onAdShowFailed(adException);
            return;
        }
        // The banner and its view are fetched on the calling thread, but the view is attached to
        // the container on the UI thread.
        BannerAd banner = bannerAd;
        DortanexBannerView bannerView = bannerAd.getBannerView();
        activity.runOnUiThread(() -> {
            // Rebinding sends show-time callbacks to this call's listener instead of the listener
            // given at load.
            banner.setListener(new DortanexBannerListener(listener));
            banner.showAd(activity);
            bannerContainer.addView(bannerView);
        });
    }

    @Override
    public void destroyBanner() {
        // The destroy event fires even when no banner is stored.
        AdapterEvents.onDestroyBanner(this);
        if (bannerAd == null) {
            return;
        }
        // Detach and destroy the banner on the main thread. The field is cleared at once, so a
        // second call finds nothing to destroy and a banner loaded next is kept.
        BannerAd banner = bannerAd;
        bannerAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            View bannerView = banner.getBannerView();
            if (bannerView != null) {
                // The parent is cast to BannerView, so a view attached to any other parent type
                // throws on the main thread.
                BannerView parent = (BannerView) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }
            }
            // The SDK ad is destroyed only after its view is detached.
            banner.destroyAd();
        });
    }


    @Override
    public void loadInterstitial(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull InterstitialAdapterListener listener) {
        String adUnitId = parameters.getAdUnitId();
        String publisherUrl = (String) parameters.getServerParameters().get("PUBLISHER_URL");
        String cabinet = (String) parameters.getServerParameters().get("CABINET");
        String locale = (String) parameters.getServerParameters().get("LOCALE");
        AdConfig adConfig = new AdConfig(
                this.publisherId,
                adUnitId,
                publisherUrl != null ? publisherUrl : "",
                cabinet != null ? cabinet : "",
                "android",
                parameters.isDebugMode(),
                locale
        );
        // Uses the same config rules as loadBanner, but there are no banner settings.
        interstitialAd = new InterstitialAd(adConfig, activity);
        interstitialAd.setAnalyticReporter(new AnalyticListener(analyticTracker));
        interstitialAd.setHasConsent(parameters.hasUserConsent());
        interstitialAd.setListener(new DortanexInterstitialListener(listener));
        interstitialAd.loadAd(activity);
    }

    @Override
    public void showInterstitial(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull InterstitialAdapterListener listener) {
        if (interstitialAd == null) {
            AdException adException = new AdException(1);
            if (analyticTracker != null) {
                analyticTracker.onTrackAdShowFailed(new AnalyticPayload(), adException);
            }
            listener.onAdShowFailed(adException);
            return;
        }
        // Show-time callbacks go to this call's listener, replacing the one given at load.
        interstitialAd.setListener(new DortanexInterstitialListener(listener));
        interstitialAd.showAd(activity);
    }

    @Override
    public void destroyInterstitial() {
        if (interstitialAd == null) {
            return;
        }

        // Unlike the banner, this is destroyed synchronously on the calling thread, and then the
        // field is cleared.
        interstitialAd.destroyAd();
        interstitialAd = null;
    }


    @Override
    public void loadRewarded(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull RewardedAdapterListener listener) {
        String adUnitId = parameters.getAdUnitId();
        String publisherUrl = (String) parameters.getServerParameters().get("PUBLISHER_URL");
        String cabinet = (String) parameters.getServerParameters().get("CABINET");
        String locale = (String) parameters.getServerParameters().get("LOCALE");
        AdConfig adConfig = new AdConfig(
                this.publisherId,
                adUnitId,
                publisherUrl != null ? publisherUrl : "",
                cabinet != null ? cabinet : "",
                "android",
                parameters.isDebugMode(),
                locale
        );
        // The same load sequence as loadInterstitial, with the result held in rewardedAd.
        rewardedAd = new RewardedAd(adConfig, activity);
        rewardedAd.setAnalyticReporter(new AnalyticListener(analyticTracker));
        rewardedAd.setHasConsent(parameters.hasUserConsent());
        rewardedAd.setListener(new DortanexRewardedListener(listener));
        rewardedAd.loadAd(activity);
    }

    @Override
    public void showRewarded(@NonNull Activity activity, @NonNull AdapterParameters parameters, @NonNull RewardedAdapterListener listener) {
        if (rewardedAd == null) {
            AdException adException = new AdException(1);
            if (analyticTracker != null) {
                analyticTracker.onTrackAdShowFailed(new AnalyticPayload(), adException);
            }
            listener.onAdShowFailed(adException);
            return;
        }
        // The listener is rebound so that show callbacks go to the caller of this show.
        rewardedAd.setListener(new DortanexRewardedListener(listener));
        rewardedAd.showAd(activity);
    }

    @Override
    public void destroyRewarded() {
        if (rewardedAd == null) {
            return;
        }

        // Destroyed synchronously, then cleared so a later show fails with code 1.
        rewardedAd.destroyAd();
        rewardedAd = null;
    }


    @Override
    public void setAnalyticTracker(@NonNull AnalyticTracker analyticTracker) {
        // Only ads loaded after this call and later show failures see the new tracker.
        this.analyticTracker = analyticTracker;
    }

}
