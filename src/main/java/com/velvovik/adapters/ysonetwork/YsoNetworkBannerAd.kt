package com.velvovik.adapters.ysonetwork

import android.view.View
import com.velvovik.mediation.core.AdLoadRequest
import com.ysocorp.ysonetwork.YsoNetwork

/**
 * Loads as the interstitial does, then keeps the ad's view.
 */
class YsoNetworkBannerAd(request: AdLoadRequest) : YsoNetworkInterstitialAd(request) {

    private var view: View? = null

    override fun onLoad() {
        view = YsoNetwork.adView(unitId)
        super.onLoad()
    }

    override fun getView() = view
}
