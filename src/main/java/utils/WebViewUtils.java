/*
 * Turns on JavaScript and DOM storage in the given WebView's settings.
 */
package utils;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    /**
     * Suppresses the lint warning about enabling JavaScript for this method only.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }
}
