// Stand-in for the HyprMX SDK, an outside ad service; not the real SDK.
package com.hyprmx.android.sdk.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.UUID

enum class HyprMXState { NOT_INITIALIZED, INITIALIZING, INITIALIZATION_COMPLETE, INITIALIZATION_FAILED }

class InitResult(val isSuccess: Boolean, val message: String?)

interface HyprMXIf {

    interface HyprMXInitializationListener {
        fun onInitialized(result: InitResult)
    }
}

/**
 * Initializes on the main thread, then knows the placements it was told of by [addPlacement].
 */
object HyprMX {

    private val placements = HashMap<String, Placement>()
    private var state = HyprMXState.NOT_INITIALIZED
    private var token: String? = null

    var consent = ConsentStatus.CONSENT_STATUS_UNKNOWN
        private set
    var ageRestricted: Boolean? = null
        private set
    var mediator: String? = null
        private set

    /**
     * The application context given to [initialize].
     */
    lateinit var context: Context
        private set

    fun setMediationProvider(name: String, sdkVersion: String, adapterVersion: String) {
        mediator = "$name $sdkVersion $adapterVersion"
    }

    /**
     * Reports to the listener on the main thread; an empty distributor id fails.
     */
    fun initialize(context: Context, distributorId: String, listener: HyprMXIf.HyprMXInitializationListener) {
        this.context = context.applicationContext
        state = HyprMXState.INITIALIZING
        HyprMXLog.d("Initializing $distributorId for $mediator")
        Handler(Looper.getMainLooper()).post {
            val ok = distributorId.isNotEmpty()
            state = if (ok) HyprMXState.INITIALIZATION_COMPLETE else HyprMXState.INITIALIZATION_FAILED
            token = if (ok) UUID.randomUUID().toString() else null
            listener.onInitialized(InitResult(ok, if (ok) null else "Invalid distributor id"))
        }
    }

    fun setConsentStatus(status: ConsentStatus) {
        consent = status
    }

    fun setAgeRestrictedUser(restricted: Boolean) {
        ageRestricted = restricted
    }

    fun getInitializationState() = state

    /**
     * The token of this session, null until initialized.
     */
    fun sessionToken() = token

    fun addPlacement(name: String, type: PlacementType) {
        placements[name] = Placement(name, type)
    }

    /**
     * An unknown name gives a placement of type INVALID.
     */
    fun getPlacement(name: String) = placements[name] ?: Placement(name, PlacementType.INVALID)
}
