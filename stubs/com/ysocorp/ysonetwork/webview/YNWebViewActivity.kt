// Stand-in for the YsoNetwork SDK, an outside ad service; not the real SDK.
package com.ysocorp.ysonetwork.webview

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.ysocorp.ysonetwork.YsoNetwork

/**
 * Shows the markup of the extra "markup" until closed, telling the listener of the extra "unit".
 */
class YNWebViewActivity : Activity() {

    private var listener: YsoNetwork.Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            loadData(intent.getStringExtra("markup") ?: "", "text/html", "UTF-8")
        })
        listener = YsoNetwork.takeListener(intent.getStringExtra("unit"))
        listener?.onDisplay()
    }

    override fun onDestroy() {
        listener?.onClose()
        super.onDestroy()
    }
}
