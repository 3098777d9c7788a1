package com.velvovik.mediation

/**
 * Privacy settings of the app; consent results are applied to them through ServiceLocator.core.
 */
class PrivacySettings : UserPrivacy {

    /**
     * Consent by network id.
     */
    val consents = HashMap<Int, Boolean>()

    override var ccpa: Boolean? = null

    override var ageRestricted: Boolean? = null

    override fun getConsent(network: Int): Boolean? = consents[network]
}
