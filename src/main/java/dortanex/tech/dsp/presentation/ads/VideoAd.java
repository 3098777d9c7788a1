/*
 * Interstitial variant that forwards video start and completion to a VideoAdListener on the UI
 * thread, and does nothing when no listener is set.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.VideoAdListener;

public abstract class VideoAd extends InterstitialAd {
  public VideoAd(@NonNull AdConfig adConfig, @NonNull Activity activity) {
    super(adConfig, activity);
  }

  public void onVideoCompleted() {
    // The listener is cast to VideoAdListener only when notified, so a listener of another type
    // fails with ClassCastException on the UI thread.
    if (listener == null) {
      return;
    }

    activity.get().runOnUiThread(this::notifyVideoCompleted);
  }

  public void onVideoStarted() {
    if (listener == null) {
      return;
    }

    activity.get().runOnUiThread(this::notifyVideoStarted);
  }

  private void notifyVideoCompleted() {
    ((VideoAdListener) listener).onVideoCompleted();
  }

  private void notifyVideoStarted() {
    ((VideoAdListener) listener).onVideoStarted();
  }
}
