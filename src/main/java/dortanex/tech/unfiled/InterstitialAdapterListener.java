package dortanex.tech.unfiled;

import androidx.annotation.NonNull;

public interface InterstitialAdapterListener {
    void onAdLoaded(@NonNull MediationInfo info);

    void onAdLoadFailed(@NonNull AdException error);

    void onAdShown(@NonNull MediationInfo info);

    void onClicked(@NonNull MediationInfo info);

    void onAdClosed();

    void onAdShowFailed(@NonNull AdException error);
}
