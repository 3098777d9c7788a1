/*
 * Setters through which a request receives its identifier and the request info reported for it.
 */
package dortanex.tech.dsp.presentation.ads;

import androidx.annotation.NonNull;

import dortanex.tech.dsp.unfiled.RequestInfo;

public interface AdRequest {
  void setRequestId(@NonNull String adRequestId);

  void setRequestInfo(@NonNull RequestInfo requestInfo);
}
