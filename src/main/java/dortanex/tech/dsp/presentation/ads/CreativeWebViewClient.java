package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.AdWebViewClient;

import v5.OpenMode;

public final class CreativeWebViewClient extends AdWebViewClient {
  final LoadedCreative creative;

  public CreativeWebViewClient(LoadedCreative creative) {
    this.creative = creative;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // With no open mode, or one that OpenMode.isInApp rejects, the base client decides. Otherwise
    // the URL loads in this WebView and true marks it handled.
    if (creative.response.getOpenMode() == null
        || !OpenMode.isInApp(creative.response.getOpenMode())) {
      return super.shouldOverrideUrlLoading(view, url);
    }
    view.loadUrl(url);
    return true;
  }
}
