package dortanex.tech.dsp.unfiled;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web links (http and https) are taken over by the ad; anything else loads in the WebView.
 */
public class AdWebViewClient extends WebViewClient {
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return url.startsWith("http://") || url.startsWith("https://");
  }
}
