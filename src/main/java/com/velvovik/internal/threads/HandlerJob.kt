/*
 * Tracks one delayed Runnable, held through a weak reference, and the Handler it was posted to;
 * the job counts as active only while both are still set.
 */
package com.velvovik.internal.threads

import android.os.Handler
import com.velvovik.internal.ReferenceHolder
import com.velvovik.sdk.base.ScheduledJob
import java.lang.ref.WeakReference

class HandlerJob(work: Runnable, @JvmField var handler: Handler?) : ScheduledJob {

    @JvmField
    val workRef = ReferenceHolder(WeakReference(work))

    override fun attachHandler(handler: Handler?) {
        this.handler = handler
    }

    override fun isActive(): Boolean = (workRef.reference?.get() as Runnable?) != null && handler != null

    override fun run() {
        (workRef.reference?.get() as Runnable?)?.run()
        workRef.reference = null
        handler = null
    }

    override fun cancel() {
        val work = workRef.reference?.get() as Runnable?
        if (work != null) {
            // The pending callback is removed before the references are dropped, so a queued
            // message for this work is discarded.
            handler?.removeCallbacks(work)
            workRef.reference = null
        }
        handler = null
    }
}
