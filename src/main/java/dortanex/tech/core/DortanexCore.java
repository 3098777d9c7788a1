package dortanex.tech.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;

import dortanex.tech.adapters.dortanex.DortanexAdapter;
import dortanex.tech.unfiled.AdException;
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
     * Resolves the host of PUBLISHER_URL off the main thread: a malformed URL or an unknown host
     * fails, else the adapter keeps the publisher ID as its "app_id". Either result reaches the
     * listener on the main thread.
     */
    public static void initialize(@NonNull String publisherId, @NonNull InitializationListener listener) {
        HashMap<String, Object> parameters = new HashMap<>(customParams);
        parameters.put("app_id", publisherId);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                InetAddress.getByName(new URL((String) parameters.get("PUBLISHER_URL")).getHost());
            } catch (IOException e) {
                AdException error = DortanexAdapter.mapError(e, null);
                main.post(() -> listener.onInitializeFailed(error));
                return;
            }
            // The adapter does not use the activity to initialize.
            main.post(() -> adapter.initialize(null, new AdapterInitializationParameters(parameters),
                    listener::onInitializeSuccess));
        }).start();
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
