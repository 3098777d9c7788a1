/*
 * The four callbacks report the stages of a creative fetch. A fetch whose server sends request
 * info reports it before its creative or failure.
 */
package dortanex.tech.dsp.presentation.ads;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Follows one creative fetch, on the UI thread.
 */
public interface AdFetchListener {
  void onRequestStart(@NonNull String requestId);

  void onRequestFailed(@NonNull String requestId, @NonNull Throwable error);

  void onCreativeLoaded(@NonNull LoadedCreative creative);

  /**
   * Arrives before the creative or failure of the same request.
   */
  void onRequestInfo(@NonNull RequestInfo requestInfo);
}
