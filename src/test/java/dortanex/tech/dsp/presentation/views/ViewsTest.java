/*
 * Checks the small presentation pieces: how the action buttons scale and clamp progress, and how
 * the Informer reveals its text and opens the publisher URL. It also checks how the web view
 * clients route links, either to an outside activity or into the same web view, and that the ad
 * info dialog keeps its message across activity recreation.
 */
package dortanex.tech.dsp.presentation.views;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.LayerDrawable;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.*;
import dortanex.tech.dsp.unfiled.*;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    @Test
    public void viewsShowProgressToggleAndRouteUrls() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CircleActionButton circle = new CircleActionButton(a);
        circle.setProgress(150);
        // Progress above 100 is clamped to 100.
        assertEquals(100, ((ProgressBar) circle.findViewById(R.id.action_progress_bar)).getProgress());
        SquareActionButton square = new SquareActionButton(a);
        square.setProgress(37);
        LayerDrawable layers = (LayerDrawable) square.findViewById(R.id.action_btn).getBackground();
        // The percentage becomes a drawable level on the 0 to 10000 scale, so 37 gives 3700.
        assertEquals(3700, layers.findDrawableByLayerId(R.id.progress_layer).getLevel());

        Informer info = new Informer(a);
        info.bindAd(a, new AdConfig("p", "u", "https://p.example/", "Acme", "android", false, "en"));
        TextView text = info.findViewById(R.id.infromer_text);
        info.findViewById(R.id.informer_button).performClick();
        assertEquals(VISIBLE, text.getVisibility());
        text.performClick();
        // The informer button reveals the text, and clicking the text opens the third AdConfig
        // argument as a URL.
        assertEquals("https://p.example/", shadowOf(a).getNextStartedActivity().getDataString());

        WebView web = new WebView(a);
        BannerWebViewClient banner = new BannerWebViewClient(new DortanexBannerView(a));
        assertTrue(banner.shouldOverrideUrlLoading(web, "https://l.example/"));
        // The banner client handles the link itself by starting an activity for that URL.
        assertEquals("https://l.example/", shadowOf(a).getNextStartedActivity().getDataString());
        LoadedCreative inApp = new LoadedCreative("r", new AdResponse(new JSONObject("{\"openMode\":\"inapp\"}")));
        assertTrue(new CreativeWebViewClient(inApp).shouldOverrideUrlLoading(web, "https://i.example/"));
        // With openMode set to inapp, the creative's client loads the link in the same web view
        // instead.
        assertEquals("https://i.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void infoDialogKeepsItsTextWhenTheActivityIsRecreated() throws Exception {
        // A FragmentActivity is needed because the info dialog is a DialogFragment.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DortanexBannerView banner = new DortanexBannerView(controller.get());
        banner.setAdConfig(new AdConfig("p", "u", "https://p.example/", "Acme", "android", false, "en"));
        banner.setAdResponse(new AdResponse(new JSONObject("{\"markup\":\"<p>ad</p>\"}")));
        banner.show(controller.get());
        banner.findViewById(R.id.info_button).performClick();
        for (int i = 0; i < 2; i++) {
            controller.get().getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            // The second pass checks the dialog restored after recreate. Its message joins the Ad
            // by prefix, the name and the publisher URL.
            assertEquals("Ad by Acme\nhttps://p.example/", shadowOf((AlertDialog) dialog.getDialog()).getMessage());
            controller.recreate();
        }
    }
}
