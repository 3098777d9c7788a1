/*
 * Handles the primary response of a multi-creative fetch: stores it in slot 0, reports it, and
 * when the response announces a sequence, starts one further fetch per sequence slot. Each
 * sequence fetch gets its own random request id and a SequenceFetchListener holding this listener,
 * the primary creative and the slot index. Failures are reported and passed on together with the
 * ad's request info.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.RequestParams;

public final class InterstitialFetchListener implements AdFetchListener {
  final MultiCreativeAd ad;
  final Activity activity;

  public InterstitialFetchListener(MultiCreativeAd ad, Activity activity) {
    this.ad = ad;
    this.activity = activity;
  }

  @Override
  public void onRequestStart(@NonNull String requestId) {}

  @Override
  public void onRequestFailed(@NonNull String requestId, @NonNull Throwable error) {
    ad.onTrackAdLoadFailed(new ReporterPayload(requestId, ""), error);
    ad.onAdLoadFailed(error, ad.requestInfo);
  }

  @Override
  public void onCreativeLoaded(@NonNull LoadedCreative creative) {
    // The primary creative occupies slot 0; sequence creatives are fetched after it.
    ad.creatives.put(0, creative);

    ad.onTrackAdLoaded(
        new ReporterPayload(
            creative.requestId, creative.response.getSequenceId()));
    // The log counts the primary plus its sequence, so a sequence size of 2 prints "1/3".
    Log.i(
        "dortanex-dsp",
        "Drum | Loaded success 1/"
            + (creative.response.getSequenceSize() + 1)
            + " (PRIMARY)");

    int sequenceSize = creative.response.getSequenceSize();
    // A zero or negative sequence size means the primary alone completes the load; otherwise
    // onAdLoaded is not called here.
    if (sequenceSize <= 0) {
      ad.onAdLoaded();
      return;
    }

    // Indexes run from 1 to sequenceSize, so sequenceSize 2 requests slots 1 and 2 while the
    // primary keeps slot 0; all requests start without waiting for one another.
    for (int startIndex = 1; startIndex < sequenceSize + 1; ++startIndex) {
      String requestId = ad.generateRandomRequestID();

      RequestParams request =
          ad.createAdRequest(activity, creative.response.getSequenceId());
      request.setSequenceData(creative.response.getSequenceData());

      ad.fetchAd(
          activity,
          request,
          requestId,
          new SequenceFetchListener(this, creative, startIndex, requestId));

    }
  }

  @Override
  public void onRequestInfo(@NonNull RequestInfo requestInfo) {
    ad.setRequestInfo(requestInfo);
  }
}
