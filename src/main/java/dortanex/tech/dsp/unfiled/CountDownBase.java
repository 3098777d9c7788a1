package dortanex.tech.dsp.unfiled;

import android.os.CountDownTimer;

/**
 * A CountDownTimer: onTick every interval, then onFinish.
 */
public abstract class CountDownBase extends CountDownTimer {
  public CountDownBase(long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }
}
