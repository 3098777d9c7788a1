package com.velvovik.internal.services

/**
 * Demo mode and applying consent results to [ServiceLocator.privacy].
 */
class CoreService {

    /**
     * In demo mode job errors are rethrown instead of being reported.
     */
    @JvmField
    var demoMode = false

    fun isDemoMode(): Boolean = demoMode

    /**
     * Applies consent by network id to the privacy settings the adapters read.
     */
    fun applyConsent(data: Map<Int, Boolean>) {
        ServiceLocator.privacy.consents.putAll(data)
    }
}
