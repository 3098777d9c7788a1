/*
 * Drives the progress bar of an interstitial activity's current creative from a countdown timer,
 * moving both each tick's update and the final callback onto the UI thread before touching the
 * activity.
 */
package dortanex.tech.dsp.presentation.activities;

import android.os.CountDownTimer;

public final class ProgressTicker extends CountDownTimer {
  final long totalMillis;
  final InterstitialAdActivity activity;

  public ProgressTicker(
      InterstitialAdActivity activity, long totalMillis, int countDownInterval, long millisInFuture
  ) {
    // Progress is scaled against totalMillis rather than millisInFuture, so the two may differ,
    // and the bar starts below 100 when millisInFuture is smaller.
    super(millisInFuture, countDownInterval);
    this.activity = activity;
    this.totalMillis = totalMillis;
  }

  private void updateProgress(long millisUntilFinished, long totalMillis) {
    int currentIndex = activity.getCurrentIndex();
    // Percentage remaining, so the bar drains: with totalMillis 5000 and 2500 ms left,
    // 2500*100/5000 gives 50; totalMillis must be nonzero.
    int progress = (int) (millisUntilFinished * 100 / totalMillis);
    InterstitialAdActivity.getProgressBars(activity).get(currentIndex).setProgress(progress);
  }

  private void finishProgress() {
    activity.onTimerFinished();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.runOnUiThread(() -> updateProgress(millisUntilFinished, totalMillis));
  }

  @Override
  public void onFinish() {
    activity.runOnUiThread(this::finishProgress);
  }
}
