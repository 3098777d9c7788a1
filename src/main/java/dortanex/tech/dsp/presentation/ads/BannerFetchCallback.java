/*
 * Turns one banner request's results into the banner's state on the UI thread. RequestInfo is
 * stored on the ad. An AdResponse sets up and attaches a DortanexBannerView, then reports the load
 * to the tracker and the listener. Anything else is treated as a Throwable and reported as a load
 * failure.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.CallbackBase;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Takes a banner fetch's results on the UI thread: an answer sets up the banner's view, which
 * makes the banner loaded.
 */
public final class BannerFetchCallback extends CallbackBase {
  final BannerAd ad;
  final String requestId;
  final Activity activity;

  public BannerFetchCallback(BannerAd ad, String requestId, Activity activity) {
    this.ad = ad;
    this.requestId = requestId;
    this.activity = activity;
  }

  @Override
  public void onResult(Object result) {
    activity.runOnUiThread(() -> {
      // deliverRequest sends any RequestInfo first, so ad.requestInfo is already set when a later
      // failure uses it.
      if (result instanceof RequestInfo) {
        ad.setRequestInfo((RequestInfo) result);
      } else if (result instanceof AdResponse) {
        AdResponse response = (AdResponse) result;
        ad.setRequestId(requestId);
        DortanexBannerView bannerView = ad.getOrCreateBannerView(activity);
        bannerView.setUuid(ad.uuid);
        bannerView.setAdConfig(ad.adConfig);
        bannerView.setAdResponse(response);
        bannerView.setBannerSettings(ad.bannerSettings);
        ad.bannerView = bannerView;
        // The tracker hears of the load before onAdLoaded marks the ad loaded and tells the
        // listener.
        ad.onTrackAdLoaded(new ReporterPayload(requestId, response.getSequenceId()));
        ad.onAdLoaded();
      } else {
        // With no response there is no sequence id, so an empty one is reported.
        ad.onTrackAdLoadFailed(new ReporterPayload(requestId, ""), (Throwable) result);
        ad.onAdLoadFailed((Throwable) result, ad.requestInfo);
      }
    });
  }
}
