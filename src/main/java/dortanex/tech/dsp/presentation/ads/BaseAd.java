/*
 * BaseAd is the base of one ad of a unit. Subclasses build a RequestParams and an HttpRequest and
 * pass them to fetchAd with a fetch callback. The request runs on a shared single-thread executor,
 * and deliverRequest turns the server's JSON answer into RequestInfo, AdResponse or a Throwable
 * for that callback. Listener events go to the activity's UI thread through toListener, while
 * tracker reports stay on the calling thread. canShowAd follows the loaded flag, which onAdLoaded
 * sets and destroyAd clears.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import b5.HttpRequest;

import dortanex.tech.adapters.dortanex.AnalyticListener;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdListener;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.CallbackBase;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.RequestParams;

/**
 * An ad of one unit. It fetches from the ad server at adConfig.publisherUrl, tells its listener on
 * the UI thread and its analytic reporter on the calling thread.
 */
public abstract class BaseAd implements AdRequest {
  /** Runs every ad request and tracker hit off the main thread, one after another. */
  private static final Executor NETWORK = Executors.newSingleThreadExecutor();

  /**
   * A random id per instance; the activity events are matched against it to find their ad.
   */
  public final String uuid = UUID.randomUUID().toString();
  @NonNull protected final AdConfig adConfig;
  /**
   * A weak reference, so a pending ad does not keep the activity alive.
   */
  @NonNull protected final WeakReference<Activity> activity;
  /** The layout the ad is shown with. */
  protected final int view;
  /**
   * While null, toListener posts nothing and events are dropped.
   */
  @Nullable protected AdListener listener;
  @Nullable protected RequestInfo requestInfo;
  @Nullable private AnalyticListener analyticReporter;
  @Nullable private String requestId;
  private boolean hasConsent;
  /**
   * Set on the calling thread by onAdLoaded, before the listener is told, and cleared by
   * destroyAd.
   */
  private boolean loaded;

  public BaseAd(@NonNull AdConfig adConfig, @NonNull Activity activity) {
    this.adConfig = adConfig;
    this.activity = new WeakReference<>(activity);
    this.view = getLayoutId();
  }

  public abstract int getAdType();

  public abstract int getLayoutId();

  public abstract void showAd(@NonNull Activity activity);

  public abstract void fetchAd(@NonNull Activity activity);

  public void loadAd(@NonNull Activity activity) {
    // Loading is exactly fetching; subclasses decide how fetchAd(activity) builds and sends the
    // request.
    fetchAd(activity);
  }

  public void destroyAd() {
    loaded = false;
  }

  /** True once loaded, until destroyed. */
  public boolean canShowAd() {
    return loaded;
  }

  public void setListener(@Nullable AdListener listener) {
    this.listener = listener;
  }

  public void setAnalyticReporter(@Nullable AnalyticListener analyticReporter) {
    this.analyticReporter = analyticReporter;
  }

  public void setHasConsent(boolean hasConsent) {
    this.hasConsent = hasConsent;
  }

  @Override
  public void setRequestId(@NonNull String adRequestId) {
    requestId = adRequestId;
  }

  @Override
  public void setRequestInfo(@NonNull RequestInfo requestInfo) {
    this.requestInfo = requestInfo;
  }

  public String generateRandomRequestID() {
    // Each call returns a new random id; nothing here stores it.
    return UUID.randomUUID().toString();
  }

  public RequestParams createAdRequest(@NonNull Activity activity, @Nullable String sequenceId) {
    // Consent and the app's package name come from the current state, so setHasConsent must be
    // called before a request is built for it to count.
    return new RequestParams(adConfig, getAdType(), hasConsent, activity.getPackageName(), sequenceId);
  }

  public HttpRequest createRequest(@NonNull Activity activity, @NonNull RequestParams requestParams) {
    // The body is the request params as JSON, sent to the unit's publisherUrl.
    return new HttpRequest(adConfig.publisherUrl, requestParams.toJson());
  }

  /**
   * Sends the request off the main thread. The callback gets the RequestInfo when the server
   * gives one, then the AdResponse or the error.
   */
  public void fetchAd(@NonNull HttpRequest request, @NonNull CallbackBase callback) {
    NETWORK.execute(new AdRequestTask(this, request, callback));
  }

  static void deliverRequest(BaseAd ad, HttpRequest requestData, ResultCallback callback) {
    try {
      // An unreadable body throws JSONException, and a transport failure throws IOException; the
      // catch below sends either one to the callback as the result.
      JSONObject answer = new JSONObject(requestData.execute());
      JSONObject info = answer.optJSONObject("requestInfo");
      if (info != null) {
        callback.onResult(new RequestInfo(info));
      }
      // A top-level "error" key wins over any ad: {"error":"no fill"} gives the callback an
      // Exception with the message "no fill".
      if (answer.has("error")) {
        callback.onResult(new Exception(answer.getString("error")));
      } else {
        // When "ad" is missing, getJSONObject throws JSONException, which also reaches the
        // callback through the catch.
        callback.onResult(new AdResponse(answer.getJSONObject("ad")));
      }
    } catch (IOException | JSONException e) {
      Log.i("dortanex-dsp", "Request of " + ad.uuid + " failed: " + e.getMessage());
      callback.onResult(e);
    }
  }

  public void trackView(List<String> urls) {
    hit(urls);
  }

  public void trackClick(List<String> urls) {
    hit(urls);
  }

  private static void hit(List<String> urls) {
    // Each URL is queued as its own task behind any pending request on the same executor. Failures
    // are only logged and never reach the listener or tracker.
    for (String url : urls) {
      NETWORK.execute(() -> {
        try {
          new HttpRequest(url, null).execute();
        } catch (IOException e) {
          Log.i("dortanex-dsp", "Tracker " + url + " failed: " + e.getMessage());
        }
      });
    }
  }

  private void toListener(Runnable call) {
    if (listener == null) {
      return;
    }
    // Runs the call on the activity's UI thread, even when this method is called from there.
    activity.get().runOnUiThread(call);
  }

  public void onAdLoaded() {
    // Marked loaded right away, before the listener callback runs on the UI thread.
    loaded = true;
    toListener(() -> listener.onAdLoaded());
  }

  public void onAdLoadFailed(Throwable error, @Nullable RequestInfo requestInfo) {
    toListener(() -> listener.onAdLoadFailed(error, requestInfo));
  }

  public void onAdShown() {
    toListener(() -> listener.onAdShown());
  }

  public void onAdClicked() {
    toListener(() -> listener.onAdClicked());
  }

  public void onAdClosed() {
    toListener(() -> listener.onAdClosed());
  }

  public void onAdShowFailed(Throwable error) {
    toListener(() -> listener.onAdShowFailed(error));
  }

  public void onTrackAdLoaded(ReporterPayload payload) {
    // Tracker reports run on the calling thread and do nothing when no reporter is set.
    if (analyticReporter != null) {
      analyticReporter.onTrackAdLoaded(payload);
    }
  }

  public void onTrackAdLoadFailed(ReporterPayload payload, Throwable error) {
    if (analyticReporter != null) {
      analyticReporter.onTrackAdLoadFailed(payload, error);
    }
  }

  public void onTrackAdShown(ReporterPayload payload) {
    if (analyticReporter != null) {
      analyticReporter.onTrackAdShown(payload);
    }
  }

  public void onTrackAdClicked(ReporterPayload payload) {
    if (analyticReporter != null) {
      analyticReporter.onTrackAdClicked(payload);
    }
  }

  public void onTrackAdShowFailed(ReporterPayload payload, Throwable error) {
    if (analyticReporter != null) {
      analyticReporter.onTrackAdShowFailed(payload, error);
    }
  }
}
