package dortanex.tech.unfiled;

import androidx.annotation.NonNull;

public interface BannerAdapterListener {
    void onAdLoaded(@NonNull MediationInfo info);

    void onAdLoadFailed(@NonNull AdException error);

    void onAdShown(@NonNull MediationInfo info);

    void onImpression(@NonNull MediationInfo info);

    void onClicked(@NonNull MediationInfo info);

    void onAdClosed();

    void onBannerDestroy(@NonNull MediationInfo info);

    void onAdShowFailed(@NonNull AdException error);
}
