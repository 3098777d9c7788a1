/*
 * Loads an interstitial or rewarded ad from a fresh AdServer fed a temporary one-ad file, then
 * calls the adapter's show. It then builds InterstitialAdActivity from the intent that show
 * started, so the tests can drive its ticker, web view and buttons. A proxy records the name of
 * every listener and tracker call, in order.
 */
package dortanex.tech.dsp.presentation.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import adserver.AdServer;
import dortanex.tech.adapters.dortanex.DortanexAdapter;
import dortanex.tech.dsp.R;
import dortanex.tech.unfiled.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
  List<String> calls = new ArrayList<>();
  RewardedAdapterListener l = (RewardedAdapterListener) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] {RewardedAdapterListener.class, AnalyticTracker.class}, (p, m, a) -> calls.add(m.getName()) ? null : null);
  DortanexAdapter ad = new DortanexAdapter();
  Intent intent;

  InterstitialAdActivity show(String json, boolean rewarded) throws Exception {
    Path ads = Files.writeString(Files.createTempFile("ads", ".json"),
        "{\"ads\":[{\"publisherId\":\"p\",\"unitId\":\"u\"," + json + "}]}");
    AdServer server = new AdServer(ads.toString(), 0);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // The CABINET value appears in the informer as Ad by Acme.
    AdapterParameters params = new AdapterParameters(Map.of("PUBLISHER_URL", server.url(), "CABINET", "Acme"), "u", false, true);
    ad.setAnalyticTracker((AnalyticTracker) l);
    ad.initialize(host, new AdapterInitializationParameters(Map.of("app_id", "p")), () -> {});
    if (rewarded) ad.loadRewarded(host, params, l); else ad.loadInterstitial(host, params, l);
    for (int i = 0; i < 500 && !calls.contains("onAdLoaded"); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The server is stopped before showing, so everything the activity displays, including the
    // sequence creative two, was fetched during the load.
    server.stop();
    if (rewarded) ad.showRewarded(host, params, l); else ad.showInterstitial(host, params, l);
    // Robolectric records the activity started on host, and its intent then builds the real
    // InterstitialAdActivity.
    intent = shadowOf(host).getNextStartedActivity();
    return Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
  }

  @Test
  public void showsCreativesInOrder() throws Exception {
    InterstitialAdActivity a = show("\"type\":1,\"markup\":\"one\",\"sequence\":[\"two\"]", false);
    assertEquals("one", shadowOf(a.webView).getLastLoadDataWithBaseURL().data);
    assertEquals("Ad by Acme", ((TextView) a.findViewById(R.id.infromer_text)).getText().toString());
    shadowOf(a.ticker).invokeTick(3000);
    assertEquals(60, a.progressBars.get(0).getProgress());
    // Resumed with 3000 of 10000 ms left: it runs 3000 ms, and progress is of the whole 10000.
    ProgressTicker resumed = new ProgressTicker(a, 10000, 100, 3000);
    resumed.onTick(2000);
    // onTick(2000) gives 2000 / 10000 = 20 percent, not a share of the 3000 ms.
    assertEquals(asList(3000L, 20), asList(shadowOf(resumed).getMillisInFuture(), a.progressBars.get(0).getProgress()));
    shadowOf(a.ticker).invokeFinish();
    // Finishing the first creative loads the sequence creative into the same web view.
    assertEquals("two", shadowOf(a.webView).getLastLoadDataWithBaseURL().data);
    assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, "https://l.example/"));
    // The action button stays unclickable while a creative is still running; it works after the
    // last one finishes.
    assertFalse(a.findViewById(R.id.action_btn).isClickable());
    shadowOf(a.ticker).invokeFinish();
    a.findViewById(R.id.action_btn).performClick();
    assertEquals(asList("onTrackAdLoaded", "onTrackAdLoaded", "onAdLoaded", "onTrackAdShown", "onAdShown",
        "onTrackAdShown", "onTrackAdClicked", "onClicked", "onAdClosed"), calls);

    // Reopened after destroy: nothing to show.
    ad.destroyInterstitial();
    calls.clear();
    Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
    // The reopened activity still reports onAdShown before the show fails.
    assertEquals(asList("onAdShown", "onTrackAdShowFailed", "onAdShowFailed"), calls);
  }

  @Test
  public void rewardedCompletesAfterLastCreative() throws Exception {
    InterstitialAdActivity a = show("\"type\":3,\"markup\":\"one\"", true);
    a.onBackPressed();
    // Back is ignored while the creative runs; once it finishes, back closes the ad.
    assertFalse(a.isFinishing());
    shadowOf(a.ticker).invokeFinish();
    a.onBackPressed();
    // subList(4) skips the load and show events, and the rewarded flow then adds video start,
    // completion and close.
    assertEquals(asList("onVideoStarted", "onVideoCompleted", "onAdClosed"), calls.subList(4, calls.size()));
  }
}
