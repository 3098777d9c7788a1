/*
 * Runs DortanexAdapter against a local AdServer loaded from the dortanex-ads.json resource, and
 * points each request at it through the PUBLISHER_URL setting. One dynamic proxy implements the
 * banner and rewarded listeners and the analytic tracker. Listener and tracker calls therefore
 * land in a single ordered events list that the tests compare. Loads happen off the test thread
 * and report through the main looper, so await polls while idling that looper. The tests cover
 * initialization, a banner's load, show, tracker hits, click, close and destroy, how fetch
 * failures map to error codes, and shows that fail.
 */
package dortanex.tech.adapters.dortanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.AnalyticTracker;
import dortanex.tech.unfiled.BannerAdapterListener;
import dortanex.tech.unfiled.BannerAdapterParameters;
import dortanex.tech.unfiled.BannerSettings;
import dortanex.tech.unfiled.BannerView;
import dortanex.tech.unfiled.RewardedAdapterListener;

@RunWith(RobolectricTestRunner.class)
public class DortanexAdapterTest {
    /**
     * Must match a publisherId in the ads file; unknown-publisher gets error 6 in the fetch test.
     */
    private static final String PUBLISHER = "6c1f7b8e-0d2a-4c55-9a1e-3f1b2c4d5e6f";

    private final DortanexAdapter adapter = new DortanexAdapter();
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the recorder so that a test can inspect the last error's extra info.
     */
    private AdException lastError;
    private AdServer server;
    private Activity activity;
    /** Records every listener and tracker call as its name, with ":code" for an AdException. */
    private final Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {BannerAdapterListener.class, RewardedAdapterListener.class, AnalyticTracker.class},
            (proxy, method, args) -> {
                String event = method.getName();
                // Calls to methods without arguments give args as null.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof AdException) {
                        lastError = (AdException) arg;
                        // Appending the code makes failures distinguishable, as in
                        // onAdLoadFailed:6.
                        event += ":" + lastError.getCode();
                    }
                }
                events.add(event);
                return null;
            });

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port. Each test gets its own server, which tearDown
        // stops.
        server = new AdServer(new File(getClass().getResource("/dortanex-ads.json").toURI()).getPath(), 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.setAnalyticTracker((AnalyticTracker) recorder);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void initialize(String publisherId) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("app_id", publisherId);
        // The completion callback records finished even when the app id is null, as
        // initializeKeepsAppId shows.
        adapter.initialize(activity, new AdapterInitializationParameters(settings), () -> events.add("finished"));
    }

    private BannerAdapterParameters params(String unitId, BannerView container) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("PUBLISHER_URL", server.url());
        return new BannerAdapterParameters(settings, unitId, false, true, new BannerSettings(true), container);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
        // that posted callbacks run. On a timeout the assertion prints the events so far.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    @Test
    public void initializeKeepsAppId() {
        initialize(null);
        assertFalse(adapter.isInitialized());
        initialize(PUBLISHER);
        assertTrue(adapter.isInitialized());
        assertEquals(List.of("finished", "finished"), events);
    }

    @Test
    public void bannerLoadsShowsTracksClosesAndDestroys() throws Exception {
        initialize(PUBLISHER);
        BannerView container = new BannerView(activity);
        activity.setContentView(container);
        BannerAdapterParameters params = params("banner-1", container);
        BannerAdapterListener listener = (BannerAdapterListener) recorder;
        adapter.loadBanner(activity, params, listener);
        await(() -> events.contains("onAdLoaded"));

        adapter.showBanner(activity, params, listener);
        // showBanner puts a DortanexBannerView as the container's first child.
        DortanexBannerView banner = (DortanexBannerView) container.getChildAt(0);
        await(() -> server.hits("view") == 1);
        // Each tracker event comes just before its matching listener event, and onImpression comes
        // last.
        assertEquals(List.of("finished", "onTrackAdLoaded", "onAdLoaded", "onTrackAdShown", "onAdShown",
                "onImpression"), events);

        WebView webView = (WebView) ((ViewGroup) banner.findViewById(R.id.container)).getChildAt(0);
        // The creative's web view client takes over the link and returns true, and the click
        // tracker is then hit once.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://advertiser.example/"));
        await(() -> server.hits("click") == 1);
        banner.findViewById(R.id.action_button).findViewById(R.id.action_btn).performClick();
        adapter.destroyBanner();
        // The second destroyBanner adds no second onBannerDestroy, and the banner ends up removed
        // from its parent.
        adapter.destroyBanner();
        await(() -> events.contains("onBannerDestroy"));
        assertNull(banner.getParent());
        // subList(6) skips the six events already checked after the show.
        assertEquals(List.of("onTrackAdClicked", "onClicked", "onAdClosed", "onBannerDestroy"),
                events.subList(6, events.size()));
    }

    @Test
    public void fetchErrorsGoThroughMapError() throws Exception {
        BannerAdapterListener listener = (BannerAdapterListener) recorder;
        initialize("unknown-publisher");
        adapter.loadBanner(activity, params("banner-1", null), listener);
        // The local server answers an unknown publisher with Invalid application id, which maps to
        // code 6.
        await(() -> events.contains("onAdLoadFailed:6"));
        initialize(PUBLISHER);
        adapter.loadBanner(activity, params("interstitial-1", null), listener);
        // A banner load for a unit set up for another ad type gets the Incorrect unitID answer,
        // which also maps to code 6.
        await(() -> events.stream().filter("onAdLoadFailed:6"::equals).count() == 2);
        adapter.loadBanner(activity, params("no-such-unit", null), listener);
        // An unmatched unit gets No content, code 4, and the error keeps the requestID from the
        // answer's requestInfo in its extra info.
        await(() -> events.contains("onAdLoadFailed:4"));
        assertTrue(lastError.getExtInfo().get("requestID") instanceof String);

        // These are the messages that HttpRequest throws: a timeout maps to 3, and anything else
        // maps to 1 with the message kept.
        assertEquals(3, DortanexAdapter.mapError(
                new Exception("Error receiving a response. The request timed out."), null).getCode());
        AdException other = DortanexAdapter.mapError(new Exception("Error receiving a response. HTTP 500"), null);
        assertEquals(1, other.getCode());
        assertEquals("Error receiving a response. HTTP 500", other.getMessage());
    }

    @Test
    public void showWithoutAdOrContainerFailsAndDestroyClears() throws Exception {
        initialize(PUBLISHER);
        RewardedAdapterListener listener = (RewardedAdapterListener) recorder;
        AdapterParameters params = params("interstitial-1", null);
        // No interstitial is loaded yet, so the show fails with code 1; these become events 1 and
        // 2, after finished.
        adapter.showInterstitial(activity, params, listener);
        adapter.loadBanner(activity, params("banner-1", null), (BannerAdapterListener) recorder);
        await(() -> events.contains("onAdLoaded"));
        // A banner show with a null container also fails with code 1, the second of the three
        // failures.
        adapter.showBanner(activity, params("banner-1", null), (BannerAdapterListener) recorder);

        adapter.loadInterstitial(activity, params, listener);
        await(() -> events.stream().filter("onAdLoaded"::equals).count() == 2);
        adapter.destroyInterstitial();
        // After destroyInterstitial the loaded ad is gone, so this third show failure ends the
        // list.
        adapter.showInterstitial(activity, params, listener);
        assertEquals(List.of("onTrackAdShowFailed:1", "onAdShowFailed:1"), events.subList(1, 3));
        assertEquals(3, events.stream().filter("onAdShowFailed:1"::equals).count());
        assertEquals(List.of("onTrackAdShowFailed:1", "onAdShowFailed:1"), events.subList(events.size() - 2, events.size()));
    }
}
