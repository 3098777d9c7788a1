package com.velvovik.internal.services

import com.velvovik.internal.consent.ConsentCallbackTask
import com.velvovik.sdk.base.TaskDispatcher
import errors.AdError

/**
 * Receives the result of a consent flow.
 */
fun interface ConsentListener {

    fun onConsentResult(status: Int, error: AdError?)
}

/**
 * Delivers consent results: [onResult] starts a [ConsentCallbackTask] on the worker, which applies
 * the data and then calls [notifyResult] on the callback looper.
 */
class ConsentService {

    fun onResult(listener: ConsentListener, status: Int, error: AdError?, data: Map<Int, Boolean>) {
        TaskDispatcher.execute(ConsentCallbackTask(listener, status, error, data))
    }

    fun notifyResult(listener: ConsentListener, status: Int, error: AdError?) {
        listener.onConsentResult(status, error)
    }
}
