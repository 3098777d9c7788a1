package dortanex.tech.dsp.presentation.ads;

import b5.HttpRequest;

import dortanex.tech.dsp.unfiled.CallbackBase;

/**
 * One ad request of an ad, run off the main thread; callback is the fetch callback that gets its
 * results.
 */
public final class AdRequestTask implements Runnable {
  final BaseAd ad;
  final HttpRequest requestData;
  final CallbackBase callback;

  public AdRequestTask(BaseAd ad, HttpRequest requestData, CallbackBase callback) {
    this.ad = ad;
    this.requestData = requestData;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The message names the address; the request itself is sent by BaseAd.deliverRequest.
    new RequestResultCallback(this).onResult(requestData.url);
  }
}
