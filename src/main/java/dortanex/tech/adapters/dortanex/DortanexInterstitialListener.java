/*
 * Adapts the SDK's AdListener callbacks to an InterstitialAdapterListener. Loaded, shown and
 * clicked events each carry a MediationInfo freshly built by DortanexAdapter.mapMediationInfo.
 * Failures are converted with DortanexAdapter.mapError.
 */
package dortanex.tech.adapters.dortanex;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.AdListener;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.unfiled.InterstitialAdapterListener;

/**
 * Forwards SDK interstitial events to the mediation listener.
 */
public class DortanexInterstitialListener implements AdListener {

    @NonNull
    private final InterstitialAdapterListener listener;

    public DortanexInterstitialListener(@NonNull InterstitialAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        // The mediation info is built again on every event rather than stored.
        listener.onAdLoaded(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdLoadFailed(Throwable error, RequestInfo requestInfo) {
        // Load failures pass the SDK's RequestInfo through, so the mapped error can carry the
        // request details.
        listener.onAdLoadFailed(DortanexAdapter.mapError(error, requestInfo));
    }

    @Override
    public void onAdShown() {
        listener.onAdShown(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdClicked() {
        listener.onClicked(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public void onAdShowFailed(Throwable error) {
        // Show failures have no request info, so null is passed.
        listener.onAdShowFailed(DortanexAdapter.mapError(error, null));
    }
}
