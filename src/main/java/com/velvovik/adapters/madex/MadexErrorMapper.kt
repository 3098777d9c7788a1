package com.velvovik.adapters.madex

import android.util.Log
import com.velvovik.mediation.core.InitializationRequest
import dortanex.tech.unfiled.AdException
import errors.AdError

/**
 * Maps the errors of the Madex SDK to mediation errors.
 */
object MadexErrorMapper {

    /**
     * Logs a failed initialization with the SDK's code and the extra info of the request.
     */
    fun report(request: InitializationRequest, error: AdException?) {
        Log.println(Log.WARN, "CAS.AI", "Madex " + request.appID + ": init failed, code " +
                error?.code + ": " + error?.message + " " + error?.extInfo)
    }

    /**
     * A timeout is a network error (2), no content is no fill (3), an invalid application or unit
     * is a configuration error (10), anything else an internal error (0). The message stays.
     */
    fun toAdError(error: AdException?): AdError {
        val code = when (error?.code) {
            3 -> 2
            4 -> 3
            6 -> 10
            else -> 0
        }
        return AdError(code, error?.message)
    }
}
