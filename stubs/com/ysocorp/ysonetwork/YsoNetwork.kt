// Stand-in for the YsoNetwork SDK, an outside ad service.
package com.ysocorp.ysonetwork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.ysocorp.ysonetwork.webview.YNWebViewActivity
import java.util.UUID

object YsoNetwork {

    private val markups = HashMap<String, String>()
    private lateinit var context: Context
    private var signal: String? = null
    var showing: Listener? = null

    interface Listener {
        fun onLoad()
        fun onLoadFailed(error: String)
        fun onDisplay()
        fun onClose()
    }

    fun getSdkVersion() = "1.2.7"

    fun initialize(context: Context) {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not on the main thread" }
        this.context = context.applicationContext
        signal = UUID.randomUUID().toString()
    }

    fun isInitialize() = ::context.isInitialized

    fun getSignal() = signal

    fun bannerLoad(id: String, bid: String?, l: Listener) = load(id, bid, l)

    fun interstitialLoad(id: String, bid: String?, l: Listener) = load(id, bid, l)

    fun rewardedLoad(id: String, bid: String?, l: Listener) = load(id, bid, l)

    /**
     * This stub makes no request: any non-empty bid becomes the unit's markup and loads, while the
     * real SDK fetches ads over the network.
     */
    private fun load(id: String, bid: String?, l: Listener) {
        Handler(Looper.getMainLooper()).post {
            if (!isInitialize() || bid.isNullOrEmpty()) return@post l.onLoadFailed("No ad for $id")
            markups[id] = bid
            l.onLoad()
        }
    }

    fun adView(id: String): View = WebView(context).apply { loadData(markups.remove(id)!!, "text/html", null) }

    fun show(activity: Activity, id: String, l: Listener) {
        showing = l
        activity.startActivity(Intent(activity, YNWebViewActivity::class.java).putExtra("unit", id))
        l.onDisplay()
    }
}
