package dortanex.tech.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import dortanex.tech.adapters.dortanex.DortanexAdapter;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.InterstitialAdapterListener;
import dortanex.tech.unfiled.RewardedAdapterListener;

/**
 * The SDK's entry. It drives one DortanexAdapter: the custom params become the adapter's server
 * parameters, and the listeners set here receive the adapter's events. Ad type 1 is the
 * interstitial, 3 the rewarded ad.
 */
public final class DortanexCore {

    private static final DortanexAdapter adapter = new DortanexAdapter();
    private static final HashMap<String, Object> customParams = new HashMap<>();
    private static boolean debug;
    @Nullable
    private static InterstitialAdapterListener interstitialListener;
    @Nullable
    private static RewardedAdapterListener rewardedListener;

    private DortanexCore() {
    }

    @NonNull
    public static String getSdkVersion() {
        return adapter.getSdkVersion();
    }

    public static void setCustomParams(@NonNull String key, @NonNull Object value) {
        customParams.put(key, value);
    }

    public static void enableDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * The adapter keeps the publisher ID as its "app_id" and reports at once.
     */
    public static void initialize(@NonNull String publisherId, @NonNull InitializationListener listener) {
        HashMap<String, Object> parameters = new HashMap<>(customParams);
        parameters.put("app_id", publisherId);
        // The adapter does not use the activity to initialize.
        adapter.initialize(null, new AdapterInitializationParameters(parameters), listener::onInitializeSuccess);
    }

    public static boolean isInitialized() {
        return adapter.isInitialized();
    }

    /**
     * A load needs the SDK initialized and a unit to load from.
     */
    public static boolean canLoadAd(int type, @NonNull String unitId) {
        return adapter.isInitialized() && !unitId.isEmpty();
    }

    public static void loadAd(@NonNull Activity activity, int type, @NonNull String unitId) {
        if (type == 3) {
            adapter.loadRewarded(activity, parameters(unitId), rewardedListener);
        } else {
            adapter.loadInterstitial(activity, parameters(unitId), interstitialListener);
        }
    }

    public static void showAd(@NonNull Activity activity, int type, @NonNull String unitId) {
        if (type == 3) {
            adapter.showRewarded(activity, parameters(unitId), rewardedListener);
        } else {
            adapter.showInterstitial(activity, parameters(unitId), interstitialListener);
        }
    }

    public static void setInterstitialListener(@NonNull InterstitialAdapterListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedListener(@NonNull RewardedAdapterListener listener) {
        rewardedListener = listener;
    }

    @NonNull
    private static AdapterParameters parameters(@NonNull String unitId) {
        return new AdapterParameters(new HashMap<>(customParams), unitId, debug, false);
    }
}
