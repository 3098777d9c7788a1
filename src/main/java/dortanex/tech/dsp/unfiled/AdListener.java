package dortanex.tech.dsp.unfiled;

/**
 * What every ad tells its listener, on the UI thread.
 */
public interface AdListener {
  void onAdLoaded();

  void onAdLoadFailed(Throwable error, RequestInfo requestInfo);

  void onAdShown();

  void onAdClicked();

  void onAdClosed();

  void onAdShowFailed(Throwable error);
}
