/*
 * Wraps a HyprMX Placement: loading starts in init, the load result goes to the request, and show
 * events go to the listener through the MediationAd notify methods.
 */
package com.velvovik.adapters.hyprmx

import android.app.Activity
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import errors.AdError

/**
 * An interstitial or rewarded ad; it loads once made.
 */
class HyprMXFullscreenAd(private val placement: Placement, request: AdLoadRequest) :
        MediationAd(request), Placement.LoadListener, Placement.ShowListener {

    init {
        placement.loadAd(this)
    }

    override fun onAdLoaded(isAdAvailable: Boolean) =
            if (isAdAvailable) notifyLoaded() else notifyLoadFailed(AdError(3, "No fill"))

    override fun show(activity: Activity) = placement.showAd(this)

    override fun onAdStarted(placement: Placement) = notifyShown()

    override fun onAdClosed(placement: Placement, finished: Boolean) {
        // The reward is reported before the close, and only for a rewarded placement played to the
        // end; a finished interstitial only closes.
        if (finished && placement.type == PlacementType.REWARDED) notifyReward()
        notifyClosed()
    }
}
