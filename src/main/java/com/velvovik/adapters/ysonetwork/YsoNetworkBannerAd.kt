package com.velvovik.adapters.ysonetwork

import android.view.View
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import com.ysocorp.ysonetwork.YsoNetwork
import errors.AdError

/**
 * A YsoNetwork banner: the listener of its load, whose view it keeps once loaded.
 */
class YsoNetworkBannerAd(request: AdLoadRequest) : MediationAd(request), YsoNetwork.Listener {

    private val unitId = request.unitId

    private var view: View? = null

    override fun onLoad() {
        view = YsoNetwork.bannerView(unitId)
        notifyLoaded()
    }

    override fun onLoadFailed(error: String) = notifyLoadFailed(AdError(0, error))

    override fun getView(): View? = view

    override fun destroy() {
        view = null
    }
}
