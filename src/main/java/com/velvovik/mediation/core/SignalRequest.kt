package com.velvovik.mediation.core

import errors.AdError

/**
 * Asks an adapter for its bidding signal; the result goes to the host's functions.
 */
class SignalRequest(private val success: (String) -> Unit, private val failure: (AdError) -> Unit) {

    fun onSuccess(signal: String) = success(signal)

    fun onFailure(error: AdError) = failure(error)
}
