// Stand-in for the HyprMX SDK, an outside ad service.
package com.hyprmx.android.sdk.placement

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXState

enum class PlacementType { INVALID, INTERSTITIAL, REWARDED, BANNER }

class Placement(val name: String, val type: PlacementType) {

    var listener: ShowListener? = null

    interface LoadListener {
        fun onAdLoaded(isAdAvailable: Boolean)
    }

    interface ShowListener {
        fun onAdStarted(placement: Placement)
        fun onAdClosed(placement: Placement, finished: Boolean)
    }

    /**
     * This stub reports an ad whenever the placement is valid and HyprMX is initialized, without
     * requesting one, unlike the real SDK, which fetches ads.
     */
    fun loadAd(listener: LoadListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onAdLoaded(type != PlacementType.INVALID &&
                    HyprMX.getInitializationState() == HyprMXState.INITIALIZATION_COMPLETE)
        }
    }

    fun showAd(listener: ShowListener) {
        this.listener = listener
        HyprMX.context.startActivity(Intent(HyprMX.context, HyprMXRequiredInformationActivity::class.java)
                .putExtra("placement", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        listener.onAdStarted(this)
    }
}

class HyprMXBannerView(context: Context, private val placement: String) : FrameLayout(context) {

    fun loadAd(listener: Placement.LoadListener) = HyprMX.getPlacement(placement).loadAd(listener)
}
