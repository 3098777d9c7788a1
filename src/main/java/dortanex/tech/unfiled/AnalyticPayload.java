package dortanex.tech.unfiled;

import androidx.annotation.Nullable;

/**
 * The request an analytic event is about; empty when the event has no request.
 */
public class AnalyticPayload {

    @Nullable
    private final String requestId;
    @Nullable
    private final String sequenceId;

    public AnalyticPayload() {
        this(null, null);
    }

    public AnalyticPayload(@Nullable String requestId, @Nullable String sequenceId) {
        this.requestId = requestId;
        this.sequenceId = sequenceId;
    }

    @Nullable
    public String getRequestId() {
        return requestId;
    }

    @Nullable
    public String getSequenceId() {
        return sequenceId;
    }
}
