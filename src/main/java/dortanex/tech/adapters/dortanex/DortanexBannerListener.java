/*
 * Forwards banner callbacks from the SDK to a mediation banner listener. Success and lifecycle
 * events carry a new MediationInfo from DortanexAdapter.mapMediationInfo. Errors are converted by
 * DortanexAdapter.mapError. onAdClosed forwards without mediation info.
 */
package dortanex.tech.adapters.dortanex;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.BannerListener;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.unfiled.BannerAdapterListener;

public class DortanexBannerListener implements BannerListener {

    @NonNull
    private final BannerAdapterListener listener;

    public DortanexBannerListener(@NonNull BannerAdapterListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBannerDestroy() {
        listener.onBannerDestroy(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdShown() {
        listener.onAdShown(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        // The SDK's onAdClicked maps to the mediation listener's onClicked.
        listener.onClicked(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onImpression() {
        listener.onImpression(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdLoadFailed(Throwable error, RequestInfo requestInfo) {
        // Load failures pass requestInfo, so the exception carries the request's extra info when
        // it is present.
        listener.onAdLoadFailed(DortanexAdapter.mapError(error, requestInfo));
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdShowFailed(Throwable error) {
        // Show failures pass null request info, so the exception's extra-info map is empty.
        listener.onAdShowFailed(DortanexAdapter.mapError(error, null));
    }
}
