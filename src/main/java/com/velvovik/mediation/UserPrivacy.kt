package com.velvovik.mediation

/**
 * The user's privacy choices as adapters read them.
 */
interface UserPrivacy {

    /**
     * Consent for the network of the given id, `null` when unknown.
     */
    fun getConsent(network: Int): Boolean?

    val ccpa: Boolean?

    val ageRestricted: Boolean?
}
