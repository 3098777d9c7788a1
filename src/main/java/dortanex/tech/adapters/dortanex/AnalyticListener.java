/*
 * Relays an ad's analytic reports to an optional mediation tracker. Each report's ReporterPayload
 * is rebuilt as an AnalyticPayload with the same request and sequence ids, and errors are
 * converted through DortanexAdapter.mapError. Without a tracker, every report is dropped.
 */
package dortanex.tech.adapters.dortanex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.unfiled.AnalyticPayload;
import dortanex.tech.unfiled.AnalyticTracker;

/**
 * Forwards an ad's analytic reports to the mediation tracker, when there is one. Errors are mapped
 * without request info.
 */
public class AnalyticListener {

    /**
     * Null when no tracker was supplied; every report method checks it first and then does
     * nothing.
     */
    @Nullable
    private final AnalyticTracker tracker;

    public AnalyticListener(@Nullable AnalyticTracker tracker) {
        this.tracker = tracker;
    }

    @NonNull
    private static AnalyticPayload map(@NonNull ReporterPayload payload) {
        // Copies only the request id and sequence id, so any other payload data does not reach the
        // tracker.
        return new AnalyticPayload(payload.requestId, payload.sequenceId);
    }

    public void onTrackAdLoaded(@NonNull ReporterPayload payload) {
        if (tracker != null) {
            tracker.onTrackAdLoaded(map(payload));
        }
    }

    public void onTrackAdLoadFailed(@NonNull ReporterPayload payload, @NonNull Throwable error) {
        if (tracker != null) {
            // The error gets no RequestInfo here, even for a load failure, so the mapped error has
            // no request details.
            tracker.onTrackAdLoadFailed(map(payload), DortanexAdapter.mapError(error, null));
        }
    }

    public void onTrackAdShown(@NonNull ReporterPayload payload) {
        if (tracker != null) {
            tracker.onTrackAdShown(map(payload));
        }
    }

    public void onTrackAdClicked(@NonNull ReporterPayload payload) {
        if (tracker != null) {
            tracker.onTrackAdClicked(map(payload));
        }
    }

    public void onTrackAdShowFailed(@NonNull ReporterPayload payload, @NonNull Throwable error) {
        if (tracker != null) {
            // As with load failures, the show error is mapped with no request info.
            tracker.onTrackAdShowFailed(map(payload), DortanexAdapter.mapError(error, null));
        }
    }
}
