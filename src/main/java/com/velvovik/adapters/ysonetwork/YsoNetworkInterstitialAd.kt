/*
 * A base YsoNetwork ad that serves as its own YsoNetwork.Listener, turning load and show callbacks
 * into MediationAd notifications; subclasses reuse unitId.
 */
package com.velvovik.adapters.ysonetwork

import android.app.Activity
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import com.ysocorp.ysonetwork.YsoNetwork
import errors.AdError

/**
 * The listener of its own load and show.
 */
open class YsoNetworkInterstitialAd(request: AdLoadRequest) : MediationAd(request), YsoNetwork.Listener {

    protected val unitId = request.unitId

    override fun onLoad() = notifyLoaded()

    /**
     * Any load failure string becomes code 3, with that string as the message.
     */
    override fun onLoadFailed(error: String) = notifyLoadFailed(AdError(3, error))

    override fun show(activity: Activity) = YsoNetwork.show(activity, unitId, this)

    override fun onDisplay() = notifyShown()

    override fun onClose() = notifyClosed()
}
