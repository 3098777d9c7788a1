// Stand-in for the YsoNetwork SDK, an outside ad service; not the real SDK.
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

/**
 * Loads ads from bid responses: the bid response of a unit is the HTML markup of its ad.
 */
object YsoNetwork {

    private val markups = HashMap<String, String>()
    private val showing = HashMap<String?, Listener>()
    private lateinit var context: Context
    private var signal: String? = null

    /**
     * What the load calls take; it also hears the show events of its unit.
     */
    interface Listener {
        fun onLoad()
        fun onLoadFailed(error: String)
        fun onDisplay() {}
        fun onShowFailed(error: String) {}
        fun onClose() {}
    }

    fun getSdkVersion() = "1.2.7"

    /**
     * Must be called on the main thread.
     */
    fun initialize(context: Context) {
        check(Looper.myLooper() == Looper.getMainLooper()) { "YsoNetwork must be initialized on the main thread" }
        this.context = context.applicationContext
        signal = UUID.randomUUID().toString()
    }

    fun isInitialize() = ::context.isInitialized

    /**
     * The bidding signal, null until initialized.
     */
    fun getSignal() = signal

    fun bannerLoad(unitId: String, bidResponse: String?, listener: Listener) = load(unitId, bidResponse, listener)

    fun interstitialLoad(unitId: String, bidResponse: String?, listener: Listener) = load(unitId, bidResponse, listener)

    fun rewardedLoad(unitId: String, bidResponse: String?, listener: Listener) = load(unitId, bidResponse, listener)

    /**
     * Keeps the markup of the unit and reports on the main thread.
     */
    private fun load(unitId: String, bidResponse: String?, listener: Listener) {
        Handler(Looper.getMainLooper()).post {
            if (!isInitialize()) {
                listener.onLoadFailed("YsoNetwork is not initialized")
            } else if (bidResponse.isNullOrEmpty()) {
                listener.onLoadFailed("Empty bid response")
            } else {
                markups[unitId] = bidResponse
                listener.onLoad()
            }
        }
    }

    /**
     * A web view showing the loaded banner of the unit.
     */
    fun bannerView(unitId: String): View = WebView(context).apply {
        loadData(markups.remove(unitId) ?: "", "text/html", "UTF-8")
    }

    /**
     * Starts [YNWebViewActivity] with the unit's ad; a loaded ad shows once.
     */
    fun show(activity: Activity, unitId: String, listener: Listener) {
        val markup = markups.remove(unitId) ?: return listener.onShowFailed("No ad loaded for $unitId")
        showing[unitId] = listener
        activity.startActivity(Intent(activity, YNWebViewActivity::class.java)
                .putExtra("unit", unitId).putExtra("markup", markup))
    }

    /**
     * The listener of the unit being shown, taken by the ad activity.
     */
    fun takeListener(unitId: String?) = showing.remove(unitId)
}
