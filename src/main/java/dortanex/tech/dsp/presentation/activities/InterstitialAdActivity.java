/*
 * Shows an interstitial's creatives full screen and talks to its ad only through EventBus events
 * that carry the ad's uuid. onCreate announces itself with InterstitialCreatedEvent and expects
 * the matching CreativesReadyEvent to arrive during that post; if no creatives arrive, it posts a
 * show failure and finishes. Each creative loads into one WebView while a ProgressTicker runs, and
 * the ticker's finish calls onTimerFinished to move to the next creative. After the last creative,
 * the close button and the back key close the activity with an InterstitialCloseEvent.
 */
package dortanex.tech.dsp.presentation.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.CreativeWebViewClient;
import dortanex.tech.dsp.presentation.ads.LoadedCreative;
import dortanex.tech.dsp.presentation.views.Informer;
import dortanex.tech.dsp.presentation.views.SquareActionButton;

import utils.AndroidUtils;
import utils.WebViewUtils;

import v5.OpenMode;

/**
 * Started with the ad's uuid under "ID": shows its creatives one after another, each with its own
 * progress bar; closing works once the last one has run.
 */
public class InterstitialAdActivity extends Activity {
  /**
   * Display time of each creative in milliseconds; with three creatives, closing becomes possible
   * after 15000 ms.
   */
  static final long CREATIVE_MILLIS = 5000;

  String uuid;
  CreativesReadyEvent ready;
  final List<ProgressBar> progressBars = new ArrayList<>();
  int currentIndex;
  ProgressTicker ticker;
  WebView webView;
  SquareActionButton closeButton;
  /**
   * Set only after the last creative finishes, and it gates the back key.
   */
  boolean closable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    uuid = getIntent().getStringExtra("ID");
    // Registering before the post is what lets onCreativesReady fill ready while the post is
    // running.
    EventBus.getDefault().register(this);
    // The ad answers on this thread with CreativesReadyEvent.
    EventBus.getDefault().post(new InterstitialCreatedEvent(uuid));
    // ready stays null if no ad with this uuid answered.
    if (ready == null || ready.creatives.isEmpty()) {
      EventBus.getDefault().post(new InterstitialShowFailEvent(uuid, null, "No creatives to show"));
      finish();
      return;
    }
    setContentView(ready.view);
    webView = findViewById(R.id.creative_web_view);
    WebViewUtils.configure(webView);
    LinearLayout bars = findViewById(R.id.progress_bars);
    // One bar per creative. A width of 0 with weight 1 makes the bars share the row evenly, and
    // each bar starts full at 100.
    for (int i = 0; i < ready.creatives.size(); i++) {
      ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
      bar.setProgress(100);
      bars.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
      progressBars.add(bar);
    }
    ((Informer) findViewById(R.id.informer)).bindAd(this, ready.adConfig);
    closeButton = findViewById(R.id.close_button);
    // Setting a listener makes the button clickable, so it goes first.
    closeButton.setOnClickListener(v -> close());
    closeButton.setClickable(false);
    showCreative(0);
  }

  @Subscribe
  public void onCreativesReady(CreativesReadyEvent event) {
    // Events meant for other ads' activities are ignored.
    if (event.uuid.equals(uuid)) {
      ready = event;
    }
  }

  // The ad reports the first creative as shown itself.
  private void showCreative(int index) {
    currentIndex = index;
    LoadedCreative creative = ready.creatives.get(index);
    webView.setWebViewClient(new LinkClient(creative));
    webView.loadDataWithBaseURL("https://ads.example/ad", creative.getContent(), "text/html", null, null);
    // Creatives after the first post their view event here.
    if (index > 0) {
      EventBus.getDefault().post(new InterstitialViewEvent(uuid, creative.response));
    }
    ticker = new ProgressTicker(this, CREATIVE_MILLIS, 100, CREATIVE_MILLIS);
    ticker.start();
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public static List<ProgressBar> getProgressBars(InterstitialAdActivity activity) {
    return activity.progressBars;
  }

  /**
   * Empties the bar of the creative that just ended and moves the close button's progress by
   * integer division: with 3 creatives it goes 33, 66, then 100.
   */
  public void onTimerFinished() {
    progressBars.get(currentIndex).setProgress(0);
    closeButton.setProgress((currentIndex + 1) * 100 / ready.creatives.size());
    if (currentIndex + 1 < ready.creatives.size()) {
      showCreative(currentIndex + 1);
      return;
    }
    closable = true;
    closeButton.setClickable(true);
  }

  private void close() {
    EventBus.getDefault().post(new InterstitialCloseEvent(uuid));
    finish();
  }

  @Override
  public void onBackPressed() {
    // super is not called, so the back key does nothing until the last creative has run.
    if (closable) {
      close();
    }
  }

  @Override
  protected void onDestroy() {
    // ticker is still null when onCreate finished early without showing anything.
    if (ticker != null) {
      ticker.cancel();
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  // A URL that CreativeWebViewClient takes over is a click; unless in-app it opens outside.
  private final class LinkClient extends WebViewClient {
    final LoadedCreative creative;
    final CreativeWebViewClient client;

    LinkClient(LoadedCreative creative) {
      this.creative = creative;
      this.client = new CreativeWebViewClient(creative);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false leaves the WebView to load a URL that CreativeWebViewClient does not take
      // over.
      if (!client.shouldOverrideUrlLoading(view, url)) {
        return false;
      }
      // The click is reported even in in-app mode. In that mode nothing is opened here, and
      // returning true also stops the WebView from navigating.
      EventBus.getDefault().post(new InterstitialClickEvent(uuid, creative.response));
      String openMode = creative.response.getOpenMode();
      if (openMode == null || !OpenMode.isInApp(openMode)) {
        AndroidUtils.openUrl(InterstitialAdActivity.this, url);
      }
      return true;
    }
  }
}
