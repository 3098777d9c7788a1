package com.velvovik.internal.threads

import android.os.Handler
import android.os.Looper
import com.velvovik.internal.consent.ConsentCallbackTask
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.base.TaskDispatcher

abstract class LooperCallback(@JvmField val handler: Handler = TaskDispatcher.callbackHandler()) : Runnable {

    /**
     * Off the handler's looper the consent data is applied first and the task re-posts itself,
     * so the result is delivered on the handler's looper.
     */
    final override fun run() {
        // On the handler's looper the result is delivered. Any other looper takes the else branch,
        // which re-posts this task.
        if (handler.looper == Looper.myLooper()) {
            // Only ConsentCallbackTask subclasses work here; any other subclass fails this cast
            // with ClassCastException.
            val data = this as ConsentCallbackTask
            ServiceLocator.consentService.notifyResult(data.listener, data.status, data.error)
        } else {
            val data = this as ConsentCallbackTask
            ServiceLocator.core.applyConsent(data.consentData)
            // The re-posted task runs on the handler's looper, so the first branch then delivers
            // the result.
            handler.post(this)
        }
    }
}
