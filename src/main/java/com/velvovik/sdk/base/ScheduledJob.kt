package com.velvovik.sdk.base

import android.os.Handler

/**
 * A job that JobHandler repeats while it is active.
 */
interface ScheduledJob : Runnable {

    fun attachHandler(handler: Handler?)

    fun isActive(): Boolean

    fun cancel()
}
