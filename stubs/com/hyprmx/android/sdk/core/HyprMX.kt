// Stand-in for the HyprMX SDK, an outside ad service.
package com.hyprmx.android.sdk.core

import android.content.Context
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import java.util.UUID

enum class HyprMXState { NOT_INITIALIZED, INITIALIZATION_COMPLETE }

class InitResult(val isSuccess: Boolean, val message: String?)

interface HyprMXIf {
    interface HyprMXInitializationListener {
        fun onInitialized(result: InitResult)
    }
}

object HyprMX {

    val placements = HashMap<String, Placement>()
    lateinit var context: Context
    var consent: ConsentStatus? = null
    var ageRestricted: Boolean? = null
    var mediator: String? = null
    private var token: String? = null

    fun setMediationProvider(vararg names: String) {
        mediator = names.joinToString(" ")
    }

    /**
     * This stub succeeds for any non-empty distributor id and calls the listener before returning,
     * while the real SDK reports its result after contacting its servers.
     */
    fun initialize(context: Context, distributorId: String, listener: HyprMXIf.HyprMXInitializationListener) {
        this.context = context.applicationContext
        val ok = distributorId.isNotEmpty()
        token = if (ok) UUID.randomUUID().toString() else null
        listener.onInitialized(InitResult(ok, if (ok) null else "Invalid distributor id"))
    }

    fun setConsentStatus(status: ConsentStatus) {
        consent = status
    }

    fun setAgeRestrictedUser(restricted: Boolean) {
        ageRestricted = restricted
    }

    fun getInitializationState() =
            if (token != null) HyprMXState.INITIALIZATION_COMPLETE else HyprMXState.NOT_INITIALIZED

    fun sessionToken() = token

    fun getPlacement(name: String) = placements[name] ?: Placement(name, PlacementType.INVALID)
}
