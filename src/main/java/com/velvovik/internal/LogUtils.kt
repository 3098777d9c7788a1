package com.velvovik.internal

import android.util.Log

object LogUtils {

    /**
     * Prints the message followed by its details.
     */
    fun print(message: String, details: String, priority: Int, tag: String) {
        Log.println(priority, tag, message + details)
    }
}
