package com.velvovik.mediation.core

import android.content.Context
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.PrivacySettings
import errors.AdError
import shared.AdsGlobals

/**
 * Initializes a network adapter. The host fills it, then calls initAds with it; the adapter
 * completes it with [onSuccess] or [onFailure].
 */
class InitializationRequest {

    var network = ""
        private set

    var appID = ""

    var appKey: String? = null

    /**
     * Values read by [getSetting].
     */
    val settings = HashMap<String, String>()

    /**
     * Receives the result: `null` on success, otherwise the error.
     */
    var onComplete: ((AdError?) -> Unit)? = null

    var isInitialized = false
        private set

    /**
     * Setting it hands the context to ServiceLocator.contextService.
     */
    var context: Context
        get() = ServiceLocator.contextService.context
        set(value) = ServiceLocator.contextService.attach(value)

    val privacy: PrivacySettings
        get() = ServiceLocator.privacy

    val isDebugMode: Boolean
        get() = AdsGlobals.settings.debugMode

    fun setNetworkName(name: String) {
        network = name
    }

    fun getSetting(name: String): String? = settings[name]

    fun onSuccess() {
        isInitialized = true
        onComplete?.invoke(null)
    }

    fun onFailure(error: AdError) {
        onComplete?.invoke(error)
    }
}
