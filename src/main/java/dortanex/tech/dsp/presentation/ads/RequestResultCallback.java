/*
 * Passes a CallbackBase result on to BaseAd.deliverRequest for the wrapped task's ad and request
 * data, with itself wrapped in a ResultCallback.
 */
package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.CallbackBase;

public final class RequestResultCallback extends CallbackBase {
  final AdRequestTask request;

  public RequestResultCallback(AdRequestTask request) {
    this.request = request;
  }

  @Override
  public void onResult(Object message) {
    // The result is cast to String, so a result of any other type throws ClassCastException.
    this.deliver((String) message);
  }

  public void deliver(String payload) {
    BaseAd.deliverRequest(request.ad, request.requestData, new ResultCallback(this));
  }
}
