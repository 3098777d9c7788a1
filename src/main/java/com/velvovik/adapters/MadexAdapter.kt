/*
 * Connects the DortanexCore SDK for interstitial and rewarded ads only. initAds checks the
 * publisher ID and refuses age-restricted or CCPA users, sets custom parameters and calls
 * DortanexCore.initialize with this adapter as listener. The success and failure callbacks
 * complete the stored initRequest. Each load asks canLoadAd first, then registers a new MadexAd on
 * the singleton as its interstitial or rewarded listener before starting the load with the
 * request's activity.
 */
package com.velvovik.adapters

import com.velvovik.adapters.madex.MadexAd
import com.velvovik.adapters.madex.MadexErrorMapper
import com.velvovik.mediation.core.InitializationRequest
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.RewardedLoadRequest
import errors.AdError
import sdk.SdkInfo
import dortanex.tech.core.InitializationListener
import dortanex.tech.core.DortanexCore
import dortanex.tech.dsp.presentation.activities.InterstitialAdActivity
import dortanex.tech.unfiled.AdException

/**
 * Supports only interstitial and rewarded ads, each loaded through the DortanexCore singleton.
 */
class MadexAdapter : MediationAdapter(), InitializationListener {

    override fun getSDKVersion(): String = DortanexCore.getSdkVersion()

    override fun getAdapterVersion(): String = "1.7.1.0"

    override fun getMinSDKVersion(): String = "1.7.1"

    override fun getActivityClass(): Class<*> {
        return InterstitialAdActivity::class.java
    }

    override fun initAds(request: InitializationRequest) {
        // An empty app ID falls back to a fixed default. Any other ID must be exactly 36
        // characters, so a 35-character ID fails with code 10.
        val publisherId = request.appID.ifEmpty { "00000000-0000-0000-0000-000000000000" }
        if (publisherId.length != 36) {
            request.onFailure(AdError(10, "Publisher ID has invalid size"))
            return
        }
        val privacy = initRequest.privacy
        // Either flag being true ends initialization with code 2. Null flags count as not
        // restricted.
        if (privacy.ageRestricted == true || privacy.ccpa == true) {
            request.onFailure(
                AdError(
                    2,
                    "Madex Ads does not provide monetization under the COPPA or CCPA restrictions."
                )
            )
            return
        }
        onDebugModeChanged(SdkInfo.settings.debugMode)
        // Request settings override the built-in endpoint and cabinet values.
        val endpoint = request.getSetting("endpoint") ?: "https://madex.world"
        val cabinet = request.getSetting("cabinet") ?: "Madex"

        // Custom parameters are set before initialize so the SDK starts with them.
        DortanexCore.setCustomParams("PUBLISHER_URL", endpoint)
        DortanexCore.setCustomParams("CABINET", cabinet)
        DortanexCore.setCustomParams("LOCALE", "en")
        DortanexCore.initialize(publisherId, this)
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        DortanexCore.enableDebug(enabled)
    }

    override fun isInitialized(): Boolean {
        return DortanexCore.isInitialized()
    }

    override fun onInitializeSuccess() {
        initRequest.onSuccess()
    }

    override fun onInitializeFailed(e: AdException?) {
        // The exception is reported to the mapper first, then converted into the failure.
        MadexErrorMapper.report(initRequest, e)
        val message = e?.message
        // A null exception or message skips this branch and goes to the mapper. A
        // hostname-resolution message becomes code 2 and keeps the SDK text.
        if (message?.contains("No address associated with hostname") == true) {
            // Network error
            initRequest.onFailure(
                AdError(2, message)
            )
        } else {
            initRequest.onFailure(MadexErrorMapper.toAdError(e))
        }
    }

    override fun loadAd(request: InterstitialLoadRequest): MediationAd? {
        // Without an activity the load returns null and reports no failure on the request.
        val activity = request.activity ?: return null
        // If the SDK refuses the unit, the request fails with code 0 and no load starts.
        if (DortanexCore.canLoadAd(1, request.unitId)) {
            // The MadexAd is both the returned ad and the SDK listener. It is registered before
            // loadAd so load callbacks reach it.
            val listener = MadexAd(request, 1)
            DortanexCore.setInterstitialListener(listener)
            DortanexCore.loadAd(activity, 1, request.unitId)
            return listener
        } else {
            request.onFailure(AdError(0, "Load rejected"))
            return null
        }
    }

    override fun loadAd(request: RewardedLoadRequest): MediationAd? {
        val activity = request.activity ?: return null
        // This mirrors the interstitial path, with the rewarded listener setter and type value.
        if (DortanexCore.canLoadAd(3, request.unitId)) {
            val listener = MadexAd(request, 3)
            DortanexCore.setRewardedListener(listener)
            DortanexCore.loadAd(activity, 3, request.unitId)
            return listener
        } else {
            request.onFailure(AdError(0, "Load rejected"))
            return null
        }
    }
}
