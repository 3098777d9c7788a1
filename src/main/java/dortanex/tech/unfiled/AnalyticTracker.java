/*
 * Receives analytic reports, each tagged with the request's payload; the two failure reports also
 * carry the error.
 */
package dortanex.tech.unfiled;

public interface AnalyticTracker {
    void onTrackAdLoaded(AnalyticPayload payload);

    void onTrackAdLoadFailed(AnalyticPayload payload, AdException error);

    void onTrackAdShown(AnalyticPayload payload);

    void onTrackAdClicked(AnalyticPayload payload);

    void onTrackAdShowFailed(AnalyticPayload payload, AdException error);
}
