package dortanex.tech.dsp.presentation.views;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.CreativeWebViewClient;
import dortanex.tech.dsp.presentation.ads.LoadedCreative;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void actionButtonsShowProgress() {
        CircleActionButton circle = new CircleActionButton(activity);
        ProgressBar bar = circle.findViewById(R.id.action_progress_bar);
        View container = circle.findViewById(R.id.action_button_container);
        circle.setProgress(150);
        assertEquals(100, bar.getProgress());
        assertNotNull(container.getBackground());
        circle.setProgress(0);
        assertEquals(GONE, bar.getVisibility());
        assertNull(container.getBackground());
        // Only a raw 0 hides: -5 shows an empty bar.
        circle.setProgress(-5);
        assertEquals(VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getProgress());

        SquareActionButton square = new SquareActionButton(activity);
        LayerDrawable layers = (LayerDrawable) square.findViewById(R.id.action_btn).getBackground();
        square.setProgress(37);
        assertEquals(3700, layers.findDrawableByLayerId(R.id.progress_layer).getLevel());
        square.setProgress(250);
        assertEquals(10000, layers.findDrawableByLayerId(R.id.progress_layer).getLevel());
    }

    @Test
    public void informerTogglesItsTextAndOpensThePublisher() {
        Informer informer = new Informer(activity);
        informer.bindAd(activity, new AdConfig("p", "u", "https://pub.example/", "Acme", "android", false, "en"));
        TextView text = informer.findViewById(R.id.infromer_text);
        View button = informer.findViewById(R.id.informer_button);
        assertEquals(INVISIBLE, text.getVisibility());
        button.performClick();
        assertEquals(VISIBLE, text.getVisibility());
        button.performClick();
        assertEquals(INVISIBLE, text.getVisibility());
        text.performClick();
        assertEquals("https://pub.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        Informer hidden = new Informer(activity);
        hidden.bindAd(activity, new AdConfig("p", "u", "https://pub.example/", "", "android", false, "en"));
        assertEquals(GONE, hidden.findViewById(R.id.informer_layout).getVisibility());
    }

    @Test
    public void webViewClientsRouteTheUrlsTheyOverride() throws Exception {
        WebView web = new WebView(activity);
        DortanexBannerView banner = new DortanexBannerView(activity);
        banner.setUuid("banner");
        BannerWebViewClient bannerClient = new BannerWebViewClient(banner);
        assertFalse(bannerClient.shouldOverrideUrlLoading(web, "about:blank"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(bannerClient.shouldOverrideUrlLoading(web, "https://land.example/"));
        assertEquals("https://land.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        AdResponse inApp = new AdResponse(new JSONObject("{\"openMode\":\"inapp\"}"));
        assertTrue(new CreativeWebViewClient(new LoadedCreative("r", inApp)).shouldOverrideUrlLoading(web, "https://in.example/"));
        assertEquals("https://in.example/", shadowOf(web).getLastLoadedUrl());
    }
}
