package com.velvovik.adapters.hyprmx

import android.app.Activity
import com.hyprmx.android.sdk.placement.Placement
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import errors.AdError

/**
 * An interstitial or rewarded ad of a HyprMX placement. It starts loading when made and is the
 * listener of its load and show.
 */
class HyprMXFullscreenAd(private val placement: Placement, request: AdLoadRequest) :
        MediationAd(request), Placement.LoadListener, Placement.ShowListener {

    init {
        placement.loadAd(this)
    }

    /**
     * No ad available is no fill (3).
     */
    override fun onAdLoaded(isAdAvailable: Boolean) {
        if (isAdAvailable) notifyLoaded() else notifyLoadFailed(AdError(3, "No fill"))
    }

    override fun show(activity: Activity) {
        placement.showAd(this)
    }

    override fun onAdStarted(placement: Placement) = notifyShown()

    override fun onAdDisplayError(placement: Placement, error: String) = notifyShowFailed(AdError(0, error))

    override fun onAdRewarded(placement: Placement) = notifyReward()

    override fun onAdClosed(placement: Placement, finished: Boolean) = notifyClosed()
}
