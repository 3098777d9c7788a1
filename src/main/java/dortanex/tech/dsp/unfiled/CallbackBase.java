package dortanex.tech.dsp.unfiled;

/**
 * Receives one result, whose type each callback knows.
 */
public abstract class CallbackBase {
  public abstract void onResult(Object result);
}
