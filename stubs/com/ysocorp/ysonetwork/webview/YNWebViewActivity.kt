// Stand-in for the YsoNetwork SDK, an outside ad service.
package com.ysocorp.ysonetwork.webview

import android.app.Activity
import android.os.Bundle
import com.ysocorp.ysonetwork.YsoNetwork

class YNWebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(YsoNetwork.adView(intent.getStringExtra("unit")!!))
    }

    override fun onDestroy() {
        YsoNetwork.showing?.onClose()
        super.onDestroy()
    }
}
