/*
 * Banner that shows ad HTML in a WebView it creates in show and reports its lifecycle over the
 * default EventBus. Callers set the uuid, ad config, ad response and settings through the setters
 * before calling show. The uuid travels with the attach, URL-click, close and detach events, and
 * the response also travels with attach and URL-click. The view starts GONE and becomes VISIBLE
 * only after show finds markup; going GONE blanks the WebView. Link taps come back from
 * BannerWebViewClient into handleWebViewUrl.
 */
package dortanex.tech.dsp.presentation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.AdWebViewClient;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;

import utils.AndroidUtils;
import utils.WebViewUtils;

public class DortanexBannerView extends RelativeLayout {
    @Nullable
    private String uuid;
    @Nullable
    private AdConfig adConfig;
    @Nullable
    private AdResponse adResponse;
    @NonNull
    private DortanexBannerSettings bannerSettings = DortanexBannerSettings.builder().build();
    /**
     * Stays null until show runs, which onVisibilityChanged checks for.
     */
    @Nullable
    private WebView webView;

    public DortanexBannerView(Context context) {
        super(context);
        init(context, null);
    }

    public DortanexBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DortanexBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        WebViewUtils.configure(webView);
        webView.setWebViewClient(createWebViewClient());
        return webView;
    }

    /**
     * Starts GONE. Registers with the default EventBus here, and the matching unregister runs only
     * in the task posted on detach.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.banner_layout, this, true);
        setVisibility(View.GONE);

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onSetViewEvent(ViewEvent event) {
    }

    private void setAdvertTitle() {
        if (adConfig == null) {
            return;
        }
        TextView title = findViewById(R.id.advert_title);
        // Objects.equals tolerates a null locale; any value other than "en", null included,
        // selects advert_ru.
        if (Objects.equals(adConfig.locale, "en")) {
            title.setText(R.string.advert_en);
        } else {
            title.setText(R.string.advert_ru);
        }
    }

    public void closeView() {
        // Can be called from any thread because the close event and the hiding run on the main
        // looper; hiding also triggers onVisibilityChanged, which blanks the WebView.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.getDefault().post(new DortanexBannerCloseEvent(uuid));
            setVisibility(View.GONE);
        });
    }

    public AdWebViewClient createWebViewClient() {
        return new BannerWebViewClient(this);
    }

    public boolean handleWebViewUrl(WebView view, String url) {
        // The URL-click event is posted before the link opens. The value from AndroidUtils.openUrl
        // becomes the shouldOverrideUrlLoading answer, so true means the WebView does not load the
        // URL itself.
        EventBus.getDefault().post(new UrlClickEvent(uuid, adResponse));
        return AndroidUtils.openUrl(getContext(), url);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().post(new AttachEvent(uuid, adResponse));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posting defers the detach event and the unregister to a later main-loop pass instead of
        // running them inside this callback; after that pass this view receives no more events.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.getDefault().post(new DetachEvent(uuid));
            EventBus.getDefault().unregister(this);
        });
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE blanks the page; INVISIBLE keeps it. Loading about:blank replaces the ad
        // content while keeping the WebView object.
        if (webView != null && visibility == View.GONE) {
            webView.loadUrl("about:blank");
        }
    }

    public void setAdConfig(@Nullable AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdResponse(@Nullable AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public void setBannerSettings(@NonNull DortanexBannerSettings bannerSettings) {
        this.bannerSettings = bannerSettings;
    }

    public void setUuid(@Nullable String uuid) {
        this.uuid = uuid;
    }

    public void show(Context context) {
        // Without a response or markup nothing changes, so a view that was never shown stays GONE.
        if (adResponse == null || adResponse.getMarkup() == null) {
            return;
        }

        // Each call creates a fresh WebView and adds it to the container.
        webView = createWebView(context);
        CardView container = findViewById(R.id.container);
        CircleActionButton actionButton = findViewById(R.id.action_button);
        Button infoButton = findViewById(R.id.info_button);

        ProgressBar progressBar = actionButton.findViewById(R.id.action_progress_bar);

        setAdvertTitle();
        container.addView(webView);
        // The markup is loaded as HTML against a fixed base URL, with encoding and history URL
        // left null.
        webView.loadDataWithBaseURL("https://ads.example/ad", adResponse.getMarkup(), "text/html", null, null);

        // applySizes(8, 2) gives an 8 dp close button in a 10 dp frame with the 1 dp ring
        // drawable, and a tap runs closeView. INVISIBLE rather than GONE keeps the button's space
        // in the layout.
        if (bannerSettings.isShowCloseButton()) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.applySizes(8, 2);
            Drawable progressDrawable = ContextCompat.getDrawable(context, R.drawable.circular_progress_bar_1dp);
            progressBar.setProgressDrawable(progressDrawable);
            actionButton.setOnClickListener(view -> closeView());
        } else {
            actionButton.setVisibility(View.INVISIBLE);
        }

        infoButton.setOnClickListener(v -> {
            // The dialog needs a support FragmentManager, so taps do nothing when the context
            // passed to show is not a FragmentActivity.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                AdInfoDialog adInfoDialog = new AdInfoDialog(adConfig);
                adInfoDialog.show(activity.getSupportFragmentManager(), adInfoDialog.getTag());
            }
        });

        setVisibility(View.VISIBLE);
    }
}
