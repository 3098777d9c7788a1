package com.velvovik.mediation.core

import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.UserPrivacy
import errors.AdError

/**
 * Base of a network adapter: initializes the network and loads its ads.
 */
abstract class MediationAdapter {

    /**
     * Made with the adapter, so the host fills it and then passes it to [initAds].
     */
    val initRequest = InitializationRequest()

    /**
     * The same object as [initRequest].
     */
    val config: InitializationRequest
        get() = initRequest

    val logTag: String
        get() = initRequest.network.ifEmpty { javaClass.simpleName }

    val contextService
        get() = ServiceLocator.contextService

    /**
     * Reads the public static constant [name] of the class as a String.
     */
    fun getConstValue(cls: Class<*>, name: String): String = cls.getField(name).get(null)?.toString() ?: ""

    abstract fun getSDKVersion(): String

    abstract fun getAdapterVersion(): String

    open fun getMinSDKVersion(): String? = null

    open fun getActivityClass(): Class<*>? = null

    open fun supportBidding(): Int = 0

    /**
     * Starts the network; completes [request] with onSuccess or onFailure.
     */
    abstract fun initAds(request: InitializationRequest)

    open fun isInitialized(): Boolean = initRequest.isInitialized

    open fun onDebugModeChanged(enabled: Boolean) {
    }

    open fun onUserPrivacyChanged(privacy: UserPrivacy) {
    }

    open fun onUserPrivacyChanged(privacy: PrivacySettings) {
    }

    open fun collectSignals(request: SignalRequest) {
        request.onFailure(AdError(0, "Signals not supported"))
    }

    /**
     * The base fails the request; an adapter returns its ad, or `null`, mostly after reporting a
     * failure: MadexAdapter returns `null` without a report when the request has no activity.
     */
    open fun loadAd(request: BannerLoadRequest): MediationAd? = notSupported(request)

    open fun loadAd(request: InterstitialLoadRequest): MediationAd? = notSupported(request)

    open fun loadAd(request: RewardedLoadRequest): MediationAd? = notSupported(request)

    private fun notSupported(request: AdLoadRequest): MediationAd? {
        request.onFailure(AdError(0, "Format not supported"))
        return null
    }

    open fun migrateToMediation(networkIndex: Int) {
    }
}
