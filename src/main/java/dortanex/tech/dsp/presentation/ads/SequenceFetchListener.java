package dortanex.tech.dsp.presentation.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Fills one sequence slot after the primary. When every slot is answered the ad is loaded; a
 * failed slot holds null, which creteValidCreatives drops.
 */
public final class SequenceFetchListener implements AdFetchListener {
  final InterstitialFetchListener parent;
  final LoadedCreative primary;
  final int index;
  final String requestId;

  public SequenceFetchListener(
      InterstitialFetchListener parent, LoadedCreative primary, int index, String requestId) {
    this.parent = parent;
    this.primary = primary;
    this.index = index;
    this.requestId = requestId;
  }

  @Override
  public void onRequestStart(@NonNull String requestId) {}

  @Override
  public void onRequestFailed(@NonNull String requestId, @NonNull Throwable error) {
    parent.ad.onTrackAdLoadFailed(
        new ReporterPayload(this.requestId, primary.response.getSequenceId()), error);
    settle(null);
  }

  @Override
  public void onCreativeLoaded(@NonNull LoadedCreative creative) {
    parent.ad.onTrackAdLoaded(
        new ReporterPayload(this.requestId, primary.response.getSequenceId()));
    settle(creative);
  }

  /** The primary's request info stays the ad's. */
  @Override
  public void onRequestInfo(@NonNull RequestInfo requestInfo) {}

  private void settle(@Nullable LoadedCreative creative) {
    MultiCreativeAd ad = parent.ad;
    ad.creatives.put(index, creative);
    if (ad.creatives.size() == primary.response.getSequenceSize() + 1) {
      ad.onAdLoaded();
    }
  }
}
