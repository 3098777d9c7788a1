package com.velvovik.internal.services

import com.velvovik.mediation.PrivacySettings

/**
 * Holds the SDK services; each is created where it is first used.
 */
object ServiceLocator {

    val privacy by lazy { PrivacySettings() }

    val core by lazy { CoreService() }

    val contextService by lazy { ContextService() }

    val consentService by lazy { ConsentService() }
}
