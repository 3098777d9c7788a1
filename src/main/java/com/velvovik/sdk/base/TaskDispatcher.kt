package com.velvovik.sdk.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.velvovik.internal.services.ErrorEvent
import com.velvovik.internal.threads.JobHandler

/**
 * Runs SDK work on a worker looper and delivers callbacks on the main looper.
 */
object TaskDispatcher {

    private val worker by lazy {
        JobHandler(HandlerThread("CAS.AI").apply { start() }.looper)
    }

    private val callback by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Receives the error events of jobs.
     */
    @Volatile
    var errorListener: ((ErrorEvent) -> Unit)? = null

    /**
     * Runs the action on the worker: at once when called there, otherwise posted.
     */
    fun execute(action: Runnable) {
        worker.sendJob(0, action)
    }

    fun dispatch(event: ErrorEvent) {
        errorListener?.invoke(event)
    }

    fun callbackHandler(): Handler = callback
}
