package dortanex.tech.dsp.presentation.activities;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServer;
import dortanex.tech.adapters.dortanex.DortanexAdapter;
import dortanex.tech.dsp.R;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.AnalyticTracker;
import dortanex.tech.unfiled.RewardedAdapterListener;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
  private final List<String> calls = new ArrayList<>();
  /** Listener and tracker both. */
  private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] {RewardedAdapterListener.class, AnalyticTracker.class}, (p, m, a) -> {
        calls.add(m.getName());
        return null;
      });
  private final DortanexAdapter adapter = new DortanexAdapter();
  private AdServer server;
  private Intent intent;
  private InterstitialAdActivity activity;

  /** Loads the one ad through the adapter from the stand-in server and opens what it shows. */
  private void loadAndShow(String ad, boolean rewarded) throws Exception {
    File ads = File.createTempFile("ads", ".json");
    Files.write(ads.toPath(), ("{\"ads\":[{\"publisherId\":\"pub\",\"unitId\":\"unit\"," + ad + "}]}").getBytes());
    server = new AdServer(ads.getPath(), 0);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    AdapterParameters params =
        new AdapterParameters(Map.of("PUBLISHER_URL", server.url(), "CABINET", "Acme"), "unit", false, true);
    RewardedAdapterListener l = (RewardedAdapterListener) listener;
    adapter.setAnalyticTracker((AnalyticTracker) listener);
    adapter.initialize(host, new AdapterInitializationParameters(Map.of("app_id", "pub")), () -> {});
    if (rewarded) {
      adapter.loadRewarded(host, params, l);
    } else {
      adapter.loadInterstitial(host, params, l);
    }
    for (int i = 0; i < 500 && !calls.contains("onAdLoaded"); i++) {
      Thread.sleep(10);
      shadowOf(getMainLooper()).idle();
    }
    if (rewarded) {
      adapter.showRewarded(host, params, l);
    } else {
      adapter.showInterstitial(host, params, l);
    }
    intent = shadowOf(host).getNextStartedActivity();
    activity = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void showsTheSequenceInOrderAndReportsEachStep() throws Exception {
    loadAndShow("\"type\":1,\"markup\":\"one\",\"sequence\":[\"two\"]", false);
    ShadowWebView web = shadowOf(activity.webView);
    assertEquals("one", web.getLastLoadDataWithBaseURL().data);
    assertEquals("Ad by Acme", ((TextView) activity.findViewById(R.id.infromer_text)).getText().toString());
    shadowOf(activity.ticker).invokeTick(3000);
    assertEquals(60, activity.progressBars.get(0).getProgress());
    shadowOf(activity.ticker).invokeFinish();
    assertEquals(0, activity.progressBars.get(0).getProgress());
    assertEquals("two", web.getLastLoadDataWithBaseURL().data);

    assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://land.example/"));
    assertEquals("https://land.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    View close = activity.findViewById(R.id.action_btn);
    assertFalse(close.isClickable());
    shadowOf(activity.ticker).invokeFinish();
    close.performClick();
    assertTrue(activity.isFinishing());
    assertEquals(asList("onTrackAdLoaded", "onTrackAdLoaded", "onAdLoaded", "onTrackAdShown", "onAdShown",
        "onTrackAdShown", "onTrackAdClicked", "onClicked", "onAdClosed"), calls);

    // Opened again once the ad is destroyed: nothing to show.
    adapter.destroyInterstitial();
    calls.clear();
    Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
    assertEquals(asList("onAdShown", "onTrackAdShowFailed", "onAdShowFailed"), calls);
  }

  @Test
  public void rewardedCompletesOnlyOnceEveryCreativeRan() throws Exception {
    loadAndShow("\"type\":3,\"markup\":\"one\"", true);
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    shadowOf(activity.ticker).invokeFinish();
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(asList("onAdShown", "onVideoStarted", "onVideoCompleted", "onAdClosed"),
        calls.subList(3, calls.size()));
  }
}
