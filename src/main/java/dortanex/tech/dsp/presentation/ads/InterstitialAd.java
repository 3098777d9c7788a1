/*
 * Interstitial ad that registers on the default EventBus, launches InterstitialAdActivity with its
 * uuid as the "ID" extra, then handles that activity's events filtered by uuid. When the activity
 * reports it was created, the ad answers with a CreativesReadyEvent carrying the creatives that
 * have content, then fires the first creative's view trackers and reports it shown. Clicks, show
 * failures and later creative views each become tracker calls, reporting calls and listener
 * callbacks.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.activities.CreativesReadyEvent;
import dortanex.tech.dsp.presentation.activities.InterstitialAdActivity;
import dortanex.tech.dsp.presentation.activities.InterstitialClickEvent;
import dortanex.tech.dsp.presentation.activities.InterstitialCloseEvent;
import dortanex.tech.dsp.presentation.activities.InterstitialCreatedEvent;
import dortanex.tech.dsp.presentation.activities.InterstitialShowFailEvent;
import dortanex.tech.dsp.presentation.activities.InterstitialViewEvent;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.ReporterPayload;

public class InterstitialAd extends MultiCreativeAd {
  public InterstitialAd(@NonNull AdConfig adConfig, @NonNull Activity activity) {
    super(adConfig, activity);
    if (EventBus.getDefault().isRegistered(this)) {
      return;
    }
    EventBus.getDefault().register(this);
    Log.i("dortanex-dsp", "Create new interstitial ad");
  }

  @Override
  public int getAdType() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_interstitial_ad;
  }

  @Subscribe
  public void onCloseEvent(InterstitialCloseEvent closedEvent) {
    if (!closedEvent.uuid.equals(uuid)) {
      return;
    }
    onAdClosed();
  }

  @Subscribe
  public void onCreatedEvent(InterstitialCreatedEvent createdEvent) {
    if (!createdEvent.uuid.equals(uuid)) {
      return;
    }

    // Only creatives with non-null content reach the activity, and the event is posted even when
    // the list is empty.
    final ArrayList<LoadedCreative> adCreatives = creteValidCreatives();
    EventBus.getDefault().post(new CreativesReadyEvent(uuid, adConfig, adCreatives, view));

    // With no valid creatives, no trackers fire and nothing is reported, yet onAdShown still runs.
    if (!adCreatives.isEmpty()) {
      final AdResponse adResponse = adCreatives.get(0).response;

      trackView(adResponse.getViewTrackers());
      onTrackAdShown(new ReporterPayload(adResponse.getRequestId(), ""));
    }
    onAdShown();
  }

  @Subscribe
  public void onShowFailEvent(InterstitialShowFailEvent failEvent) {
    if (!failEvent.uuid.equals(uuid)) {
      return;
    }
    // A missing response reports an empty request id; the message is wrapped in two separate
    // exceptions, one for reporting and one for the listener.
    onTrackAdShowFailed(
        new ReporterPayload(failEvent.response != null ? failEvent.response.getRequestId() : "", ""),
        new Exception(failEvent.message));
    onAdShowFailed(new Exception(failEvent.message));
  }

  @Subscribe
  public void onTrackClickEvent(InterstitialClickEvent clickEvent) {
    if (!clickEvent.uuid.equals(uuid)) {
      return;
    }
    trackClick(clickEvent.response.getClickTrackers());
    onTrackAdClicked(new ReporterPayload(clickEvent.response.getRequestId(), ""));
    onAdClicked();
  }

  @Subscribe
  public void onTrackViewEvent(InterstitialViewEvent baseViewEvent) {
    if (!baseViewEvent.uuid.equals(uuid)) {
      return;
    }
    // Later creative views are only reported; unlike onCreatedEvent they fire no view trackers and
    // no onAdShown.
    onTrackAdShown(new ReporterPayload(baseViewEvent.response.getRequestId(), ""));
  }

  @Override
  public void showAd(@NonNull Activity activity) {
    // canShowAd gates the launch; the activity receives this ad's uuid under "ID", the value its
    // events are filtered by.
    if (!canShowAd()) {
      return;
    }
    Intent startIntent = new Intent(activity, InterstitialAdActivity.class);
    startIntent.putExtra("ID", uuid);
    activity.startActivity(startIntent);
  }
}
