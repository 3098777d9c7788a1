package com.velvovik.adapters.ysonetwork

import android.app.Activity
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import com.ysocorp.ysonetwork.YsoNetwork
import errors.AdError

/**
 * A YsoNetwork interstitial: the listener of its load and show.
 */
open class YsoNetworkInterstitialAd(request: AdLoadRequest) : MediationAd(request), YsoNetwork.Listener {

    private val unitId = request.unitId

    override fun onLoad() = notifyLoaded()

    override fun onLoadFailed(error: String) = notifyLoadFailed(AdError(0, error))

    override fun show(activity: Activity) = YsoNetwork.show(activity, unitId, this)

    override fun onDisplay() = notifyShown()

    override fun onShowFailed(error: String) = notifyShowFailed(AdError(0, error))

    override fun onClose() = notifyClosed()
}
