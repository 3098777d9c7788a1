/*
 * Routes link navigation in the banner's WebView. Both overloads reduce the request to a URL
 * string, and the banner is asked to handle the URL only when the inherited AdWebViewClient check
 * returns true; the banner's answer then decides whether the WebView skips loading it.
 */
package dortanex.tech.dsp.presentation.views;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import dortanex.tech.dsp.unfiled.AdWebViewClient;

public final class BannerWebViewClient extends AdWebViewClient {
    final DortanexBannerView banner;

    public BannerWebViewClient(DortanexBannerView banner) {
        super();
        this.banner = banner;
    }

    private boolean handleUrlLoading(WebView view, String url) {
        // Call the super class's shouldOverrideUrlLoading method to get the result
        boolean result = super.shouldOverrideUrlLoading(view, url);
        if (result) {
            return banner.handleWebViewUrl(view, url);
        } else {
            return false;
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlLoading(view, url);
    }
}
