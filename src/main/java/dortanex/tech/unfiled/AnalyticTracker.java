package dortanex.tech.unfiled;

import androidx.annotation.NonNull;

public interface AnalyticTracker {
    void onTrackAdLoaded(@NonNull AnalyticPayload payload);

    void onTrackAdLoadFailed(@NonNull AnalyticPayload payload, @NonNull AdException error);

    void onTrackAdShown(@NonNull AnalyticPayload payload);

    void onTrackAdClicked(@NonNull AnalyticPayload payload);

    void onTrackAdShowFailed(@NonNull AnalyticPayload payload, @NonNull AdException error);
}
