/*
 * Base for ads that gather several creatives keyed by slot index. Fetches go through
 * CreativeFetchCallback with a caller-supplied listener, and stored creatives are filtered by
 * content before display and cleared on destroy.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.RequestParams;

public abstract class MultiCreativeAd extends BaseAd {
  @NonNull protected final HashMap<Integer, LoadedCreative> creatives = new HashMap<>();

  public MultiCreativeAd(@NonNull AdConfig adConfig, @NonNull Activity activity) {
    super(adConfig, activity);
  }

  /**
   * Skips null entries and creatives without content; the result follows the HashMap's iteration
   * order, not insertion order.
   */
  public ArrayList<LoadedCreative> creteValidCreatives() {
    ArrayList<LoadedCreative> validCreatives = new ArrayList<>();
    for (LoadedCreative creative : creatives.values()) {
      if (creative != null && creative.getContent() != null) {
        validCreatives.add(creative);
      }
    }
    return validCreatives;
  }

  @Override
  public void destroyAd() {
    super.destroyAd();
    creatives.clear();
  }

  @Override
  public void fetchAd(@NonNull Activity activity) {
    // The single-argument fetch always starts a primary request, with a null sequence id and an
    // InterstitialFetchListener.
    fetchAd(activity, createAdRequest(activity, null),
        generateRandomRequestID(), new InterstitialFetchListener(this, activity));
  }

  public void fetchAd(@NonNull Activity activity, @NonNull RequestParams adRequest, @NonNull String adRequestId,
      @NonNull AdFetchListener listener) {
    // The listener hears onRequestStart before the request is built and sent.
    listener.onRequestStart(adRequestId);
    fetchAd(
        createRequest(activity, adRequest),
        new CreativeFetchCallback(this, listener, adRequestId, activity));
  }
}
