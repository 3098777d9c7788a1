package dortanex.tech.unfiled;

/**
 * The request an analytic event is about; empty when the event has none.
 */
public class AnalyticPayload {

    private final String requestId;
    private final String sequenceId;

    public AnalyticPayload() {
        this(null, null);
    }

    public AnalyticPayload(String requestId, String sequenceId) {
        this.requestId = requestId;
        this.sequenceId = sequenceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSequenceId() {
        return sequenceId;
    }
}
