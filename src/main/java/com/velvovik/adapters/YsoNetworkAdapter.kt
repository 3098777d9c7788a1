/*
 * Connects the YsoNetwork SDK with bidding-only ad loading. Initialization is treated as
 * synchronous, signals come from YsoNetwork.getSignal, and every banner, rewarded or interstitial
 * load needs a bid response. Each ad object is created first, passed to the matching YsoNetwork
 * load call as its callback, then returned.
 */
package com.velvovik.adapters

import com.velvovik.adapters.ysonetwork.YsoNetworkBannerAd
import com.velvovik.adapters.ysonetwork.YsoNetworkInterstitialAd
import com.velvovik.adapters.ysonetwork.YsoNetworkRewardedAd
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BannerLoadRequest
import com.velvovik.mediation.core.InitializationRequest
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.RewardedLoadRequest
import com.velvovik.mediation.core.SignalRequest
import com.ysocorp.ysonetwork.YsoNetwork
import com.ysocorp.ysonetwork.webview.YNWebViewActivity
import errors.AdError

class YsoNetworkAdapter : MediationAdapter() {

    override fun supportBidding(): Int {
        return 9223
    }

    override fun getSDKVersion(): String {
        return YsoNetwork.getSdkVersion()
    }

    override fun getAdapterVersion(): String {
        return "1.2.7.0"
    }

    override fun getActivityClass(): Class<*> {
        return YNWebViewActivity::class.java
    }

    override fun initAds(request: InitializationRequest) {
        try {
            // Success is reported as soon as initialize returns. Any Throwable, including errors,
            // becomes a code 0 failure carrying its toString text.
            YsoNetwork.initialize(request.context)
            request.onSuccess()
        } catch (e: Throwable) {
            request.onFailure(AdError(0, e.toString()))
        }
    }

    override fun isInitialized(): Boolean = YsoNetwork.isInitialize()

    override fun collectSignals(request: SignalRequest) {
        // A null signal fails the request with no message.
        val signal = YsoNetwork.getSignal()
        if (signal != null) {
            request.onSuccess(signal)
        } else {
            request.onFailure(AdError(0))
        }
    }

    /**
     * A missing bid response is reported on the request here, so each loadAd only returns null
     * when this gives false.
     */
    private fun validateBidResponse(request: AdLoadRequest): Boolean {
        if (request.bidResponse == null) {
            request.onFailure(AdError(0, "Supported requests with Bid response only"))
            return false
        }
        return true
    }

    override fun loadAd(request: BannerLoadRequest): MediationAd? {
        if (!validateBidResponse(request)) return null
        // The ad object is built before bannerLoad so the same instance the SDK reports to is the
        // one handed back.
        return YsoNetworkBannerAd(request).also {
            YsoNetwork.bannerLoad(request.unitId, request.bidResponse, it)
        }
    }

    override fun loadAd(request: RewardedLoadRequest): MediationAd? {
        if (!validateBidResponse(request)) return null
        // This is the same pattern as the banner, with the rewarded load call.
        return YsoNetworkRewardedAd(request).also {
            YsoNetwork.rewardedLoad(request.unitId, request.bidResponse, it)
        }
    }

    override fun loadAd(request: InterstitialLoadRequest): MediationAd? {
        if (!validateBidResponse(request)) return null
        // This is the same pattern as the banner, with the interstitial load call.
        return YsoNetworkInterstitialAd(request).also {
            YsoNetwork.interstitialLoad(request.unitId, request.bidResponse, it)
        }
    }

}
