package com.velvovik.mediation

import com.velvovik.mediation.core.LoadRequest
import errors.AdError

/**
 * The state of a mediated ad unit: its cpm, revenue precision, position, load error and readiness.
 * @param placementId Placement ID of the ad unit.
 */
abstract class MediationAgent(val placementId: String, val unitInfo: MediationInfo) {

    private var cpm = 0.0
    private var precision = 0
    private var position = -1
    private var loadError: AdError? = null
    private var ready = false

    open val logTag: String
        get() = javaClass.simpleName + " " + placementId

    fun getCpm(): Double = cpm

    fun setCpm(value: Double) {
        cpm = value
    }

    fun getRevenuePrecision(): Int = precision

    fun setRevenuePrecision(value: Int) {
        precision = value
    }

    fun getPosition(): Int = position

    fun setPosition(value: Int) {
        position = value
    }

    fun getLoadError(): AdError? = loadError

    fun setLoadError(error: AdError?) {
        loadError = error
    }

    fun isReady(): Boolean = ready

    fun markReady() {
        ready = true
        loadError = null
    }

    /**
     * Starts a new load: the last result is cleared.
     */
    open fun load(request: LoadRequest) {
        ready = false
        loadError = null
    }

    open fun destroy() {
        ready = false
    }
}
