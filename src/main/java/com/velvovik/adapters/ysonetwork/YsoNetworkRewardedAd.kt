package com.velvovik.adapters.ysonetwork

import com.velvovik.mediation.core.AdLoadRequest

/**
 * Closing it once shown earns the reward.
 */
class YsoNetworkRewardedAd(request: AdLoadRequest) : YsoNetworkInterstitialAd(request) {

    override fun onClose() {
        notifyReward()
        super.onClose()
    }
}
