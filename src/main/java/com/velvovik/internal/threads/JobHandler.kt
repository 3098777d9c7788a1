/*
 * Runs Runnables on one Looper with optional delays and error handling. sendJob runs or posts
 * short delays directly; otherwise it sends a timed Message whose arg1 holds the delay and returns
 * a ScheduledJob handle. dispatchMessage passes each message that has a callback to runJob. runJob
 * runs it and, for an active ScheduledJob with a delay over 40 ms, sends it again with the same
 * delay, so it repeats until cancelled.
 */
package com.velvovik.internal.threads

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.velvovik.internal.LogUtils
import com.velvovik.internal.content.ExceptionError
import com.velvovik.internal.mediation.MediationDefaults
import com.velvovik.internal.services.ErrorEvent
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.base.ScheduledJob
import com.velvovik.sdk.base.TaskDispatcher

class JobHandler(looper: Looper) : Handler(looper) {

    /**
     * Delays below 50 ms run the action at once or post it without a handle.
     * Longer delays are stored in the message so that an active job can be scheduled again.
     */
    fun sendJob(delay: Int, action: Runnable): ScheduledJob? {
        if (delay < 50) {
            // A delay below 1 on the handler's own thread runs the action at once, while a delay
            // of 30 is still posted.
            if (delay < 1 && this.looper == Looper.myLooper()) {
                runJob(0, action)
            } else {
                this.post(action)
            }
            return null
        }
        val job: ScheduledJob
        if (action is ScheduledJob) {
            job = action
            job.attachHandler(this)
        } else {
            job = HandlerJob(action, this)
        }
        // The callback is the action itself, not the HandlerJob wrapper, so runJob can check
        // whether it is a ScheduledJob.
        val message = Message.obtain(this, action)
        message.arg1 = delay
        try {
            if (this.sendMessageAtTime(message, SystemClock.uptimeMillis() + delay)) {
                return job
            }
            Log.println(Log.ERROR, "CAS.AI", "Service: Send job failed. See warnings for information")
        } catch (e: IllegalStateException) {
            LogUtils.print("Service: Send job failed", ": " + Log.getStackTraceString(e), Log.ERROR, "CAS.AI")
        }
        return null
    }

    fun runJob(delay: Int, action: Runnable) {
        try {
            action.run()
            if (delay > 40 && action is ScheduledJob && action.isActive()) {
                sendJob(delay, action)
            }
        } catch (e: Throwable) {
            // In demo mode the exception is rethrown; otherwise it is logged and reported as an
            // error event.
            if (ServiceLocator.core.isDemoMode()) {
                throw e
            } else try {
                Log.println(Log.ERROR, "CAS.AI", "Service: Job exception" + ": " + Log.getStackTraceString(e))
                TaskDispatcher.dispatch(ErrorEvent(256, MediationDefaults.service, ExceptionError("Job", e)))
            } catch (ignored: Throwable) {}
        }
    }

    override fun dispatchMessage(msg: Message) {
        val callback = msg.callback
        if (callback != null) {
            runJob(msg.arg1, callback)
        }
    }
}
