// Stand-in for the HyprMX SDK, an outside ad service; not the real SDK.
package com.hyprmx.android.sdk.placement

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXState

enum class PlacementType { INVALID, INTERSTITIAL, REWARDED, BANNER }

/**
 * Loads on the main thread and shows in [HyprMXRequiredInformationActivity].
 */
class Placement(val name: String, val type: PlacementType) {

    private var available = false
    private var showing: ShowListener? = null

    interface LoadListener {
        fun onAdLoaded(isAdAvailable: Boolean)
    }

    interface ShowListener {
        fun onAdStarted(placement: Placement)
        fun onAdDisplayError(placement: Placement, error: String)
        fun onAdRewarded(placement: Placement)
        fun onAdClosed(placement: Placement, finished: Boolean)
    }

    /**
     * An ad is available for a known placement once the SDK is initialized.
     */
    fun loadAd(listener: LoadListener) {
        Handler(Looper.getMainLooper()).post {
            available = type != PlacementType.INVALID &&
                    HyprMX.getInitializationState() == HyprMXState.INITIALIZATION_COMPLETE
            listener.onAdLoaded(available)
        }
    }

    /**
     * Starts the ad activity; a loaded ad shows once.
     */
    fun showAd(listener: ShowListener) {
        if (!available) return listener.onAdDisplayError(this, "No ad available")
        available = false
        showing = listener
        HyprMX.context.startActivity(Intent(HyprMX.context, HyprMXRequiredInformationActivity::class.java)
                .putExtra("placement", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Called by the ad activity once it is on screen.
     */
    fun onShown() {
        showing?.onAdStarted(this)
    }

    /**
     * Called by the ad activity when it closes; a rewarded ad rewards first.
     */
    fun onClosed() {
        val listener = showing ?: return
        showing = null
        if (type == PlacementType.REWARDED) listener.onAdRewarded(this)
        listener.onAdClosed(this, true)
    }
}
