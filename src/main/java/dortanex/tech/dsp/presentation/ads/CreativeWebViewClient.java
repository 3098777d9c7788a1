package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.AdWebViewClient;

import v5.b_2;

public final class CreativeWebViewClient extends AdWebViewClient {
  final LoadedCreative creative;

  public CreativeWebViewClient(LoadedCreative creative) {
    this.creative = creative;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // With no open mode, or one for which b_2.b returns false, the base client decides. Otherwise
    // the URL loads in this WebView and true marks it handled.
    if (creative.response.getOpenMode() == null
        || !b_2.b(creative.response.getOpenMode())) {
      return super.shouldOverrideUrlLoading(view, url);
    }
    view.loadUrl(url);
    return true;
  }
}
