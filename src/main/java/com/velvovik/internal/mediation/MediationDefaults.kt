package com.velvovik.internal.mediation

import com.velvovik.mediation.MediationInfo

/**
 * Default values of the mediation.
 */
object MediationDefaults {

    /**
     * Source name of the SDK service in error events.
     */
    const val service = "Service"

    val emptyInfo = MediationInfo()

    fun newUnitInfo() = MediationInfo()
}
