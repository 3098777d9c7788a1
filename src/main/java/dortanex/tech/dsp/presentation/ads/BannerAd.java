/*
 * Banner ad that registers itself on the default EventBus when built and reacts only to view
 * events carrying its own uuid. Attach events fire view trackers, shown reporting and the shown
 * and impression callbacks; URL clicks fire click trackers and click callbacks; close and detach
 * events close or destroy the ad. Fetching builds request params with no sequence id and hands the
 * response to a BannerFetchCallback, while showAd only displays whatever bannerView is currently
 * held.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.views.AttachEvent;
import dortanex.tech.dsp.presentation.views.DetachEvent;
import dortanex.tech.dsp.presentation.views.DortanexBannerCloseEvent;
import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.presentation.views.UrlClickEvent;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.BannerListener;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestParams;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;

public class BannerAd extends BaseAd {

  /**
   * Starts as an empty settings build; its layout id decides whether getOrCreateBannerView builds
   * a new view or looks one up.
   */
  DortanexBannerSettings bannerSettings = DortanexBannerSettings.builder().build();
  @Nullable
  DortanexBannerView bannerView;

  public BannerAd(@NonNull AdConfig adConfig, @NonNull Activity activity) {
    super(adConfig, activity);
    // The isRegistered check prevents a second registration; returning early also skips the
    // creation log.
    if (EventBus.getDefault().isRegistered(this)) {
      return;
    }
    EventBus.getDefault().register(this);
    Log.i("dortanex-dsp", "Create new banner ad");
  }

  @Nullable
  final DortanexBannerView getOrCreateBannerView(Activity activity) {
    int layoutId = bannerSettings.getBannerLayoutID();
    // A layout id of 0 means no host view is configured, so a fresh view is built; otherwise the
    // view comes from the activity's hierarchy and is null when that id is not found there.
    if (layoutId == 0) {
      return new DortanexBannerView(activity);
    }
    return activity.findViewById(layoutId);
  }

  @Override
  public void destroyAd() {
    super.destroyAd();
    // Posted to the main looper so the visibility change runs on the UI thread; the null check
    // inside covers a view that was never set or is already cleared.
    new Handler(Looper.getMainLooper())
        .post(
            () -> {
              if (bannerView == null) {
                return;
              }
              bannerView.setVisibility(View.GONE);
              bannerView = null;
            });
  }

  @Override
  public int getAdType() {
    return 2;
  }

  @Nullable
  public DortanexBannerView getBannerView() {
    return bannerView;
  }

  @Override
  public int getLayoutId() {
    return R.layout.banner_layout;
  }

  @Subscribe
  public void onCloseEvent(DortanexBannerCloseEvent bannerCloseEvent) {
    // Every banner on the bus receives every close event, so the uuid check keeps one banner from
    // reacting to another's; the other subscribers filter the same way.
    if (!bannerCloseEvent.uuid.equals(uuid)) {
      return;
    }
    onAdClosed();
  }

  @Subscribe
  public void onDestroyEvent(DetachEvent detachEvent) {
    if (!detachEvent.uuid.equals(uuid)) {
      return;
    }
    // Destroy runs first, and the listener hears onBannerDestroy afterwards on the UI thread, only
    // if one is set.
    destroyAd();
    if (listener == null) {
      return;
    }
    activity.get().runOnUiThread(() -> ((BannerListener) listener).onBannerDestroy());
  }

  @Subscribe
  public void onTrackClickEvent(UrlClickEvent urlClickEvent) {
    if (!urlClickEvent.uuid.equals(uuid)) {
      return;
    }
    // Click trackers fire before the click is reported and before the listener callback.
    trackClick(urlClickEvent.creative.getClickTrackers());
    onTrackAdClicked(new ReporterPayload(urlClickEvent.creative.getRequestId(), ""));
    onAdClicked();
  }

  @Subscribe
  public void onTrackViewEvent(AttachEvent attachEvent) {
    if (!attachEvent.uuid.equals(uuid)) {
      return;
    }
    trackView(attachEvent.creative.getViewTrackers());
    onTrackAdShown(new ReporterPayload(attachEvent.creative.getRequestId(), ""));
    onAdShown();
    // An attach counts as both shown and an impression, so both callbacks fire for each matching
    // attach event.
    onImpression();
  }

  private void onImpression() {
    if (listener == null) {
      return;
    }
    activity.get().runOnUiThread(() -> ((BannerListener) listener).onImpression());
  }

  public void setBannerSettings(DortanexBannerSettings dortanexBannerSettings) {
    bannerSettings = dortanexBannerSettings;
  }

  @Override
  public void showAd(@NonNull Activity activity) {
    // With no banner view held yet, showAd does nothing.
    if (bannerView != null) {
      bannerView.show(activity);
    }
  }

  @Override
  public void fetchAd(@NonNull Activity activity) {
    // Passes null where sequence fetches pass a sequence id, giving a standalone request with a
    // fresh random request id for each fetch.
    RequestParams baseRequest = createAdRequest(activity, null);
    fetchAd(createRequest(activity, baseRequest),
        new BannerFetchCallback(this, generateRandomRequestID(), activity));
  }
}
