package com.velvovik.adapters.ysonetwork

import com.velvovik.mediation.core.AdLoadRequest

/**
 * A YsoNetwork rewarded ad: closing it once shown earns the reward.
 */
class YsoNetworkRewardedAd(request: AdLoadRequest) : YsoNetworkInterstitialAd(request) {

    override fun onClose() {
        notifyReward()
        super.onClose()
    }
}
