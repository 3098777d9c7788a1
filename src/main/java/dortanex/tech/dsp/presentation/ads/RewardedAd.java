package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.presentation.activities.InterstitialCloseEvent;
import dortanex.tech.dsp.presentation.activities.InterstitialCreatedEvent;
import dortanex.tech.dsp.unfiled.AdConfig;

/**
 * Shown like an interstitial. Its video starts when InterstitialAdActivity opens with creatives to
 * show and completes when the activity closes, which it allows only after every creative played.
 */
public class RewardedAd extends VideoAd {
  public RewardedAd(@NonNull AdConfig adConfig, @NonNull Activity activity) {
    super(adConfig, activity);
  }

  @Override
  public int getAdType() {
    return 3;
  }

  @Subscribe
  @Override
  public void onCreatedEvent(InterstitialCreatedEvent createdEvent) {
    super.onCreatedEvent(createdEvent);
    if (createdEvent.uuid.equals(uuid) && !creteValidCreatives().isEmpty()) {
      onVideoStarted();
    }
  }

  @Subscribe
  @Override
  public void onCloseEvent(InterstitialCloseEvent closedEvent) {
    if (closedEvent.uuid.equals(uuid)) {
      onVideoCompleted();
    }
    super.onCloseEvent(closedEvent);
  }
}
