package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.CallbackBase;

/**
 * Hands what BaseAd.deliverRequest gets on to the request's fetch callback.
 */
public final class ResultCallback extends CallbackBase {
  final RequestResultCallback requestCallback;

  public ResultCallback(RequestResultCallback requestCallback) {
    this.requestCallback = requestCallback;
  }

  @Override
  public void onResult(Object result) {
    requestCallback.request.callback.onResult(result);
  }
}
