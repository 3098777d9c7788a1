package dortanex.tech.dsp.unfiled;

/**
 * The request that an analytic report is about.
 */
public final class ReporterPayload {
  public final String requestId;
  public final String sequenceId;

  public ReporterPayload(String requestId, String sequenceId) {
    this.requestId = requestId;
    this.sequenceId = sequenceId;
  }
}
