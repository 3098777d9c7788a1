package dortanex.tech.dsp.presentation.ads;

import androidx.annotation.Nullable;

import dortanex.tech.dsp.unfiled.AdResponse;

/**
 * A creative with the id of the request that fetched it.
 */
public final class LoadedCreative {
  public final String requestId;
  public final AdResponse response;

  public LoadedCreative(String requestId, AdResponse response) {
    this.requestId = requestId;
    this.response = response;
  }

  /** The markup to show, or null when the creative has none. */
  @Nullable
  public String getContent() {
    return response.getMarkup();
  }
}
