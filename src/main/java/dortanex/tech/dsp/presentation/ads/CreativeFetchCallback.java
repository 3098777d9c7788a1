/*
 * Passes one creative request's results to an AdFetchListener on the UI thread. A loaded creative
 * is paired with its request id, and on success that id also becomes the ad's current request id.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.CallbackBase;
import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Hands the results of one creative fetch to its AdFetchListener on the UI thread.
 */
public final class CreativeFetchCallback extends CallbackBase {
  final MultiCreativeAd ad;
  final AdFetchListener listener;
  final String requestId;
  final Activity activity;

  public CreativeFetchCallback(
      MultiCreativeAd ad, AdFetchListener listener, String requestId, Activity activity) {
    this.ad = ad;
    this.listener = listener;
    this.requestId = requestId;
    this.activity = activity;
  }

  @Override
  public void onResult(Object result) {
    activity.runOnUiThread(() -> {
      // RequestInfo comes first when the server sent one, before the creative or failure.
      if (result instanceof RequestInfo) {
        listener.onRequestInfo((RequestInfo) result);
      } else if (result instanceof AdResponse) {
        // Only a successful response sets the ad's request id; failures leave the earlier one in
        // place.
        ad.setRequestId(requestId);
        listener.onCreativeLoaded(new LoadedCreative(requestId, (AdResponse) result));
      } else {
        // Anything that is neither RequestInfo nor AdResponse is cast to a Throwable here.
        listener.onRequestFailed(requestId, (Throwable) result);
      }
    });
  }
}
