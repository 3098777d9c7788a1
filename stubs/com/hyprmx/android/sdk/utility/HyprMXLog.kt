// Stand-in for the HyprMX SDK, an outside ad service; not the real SDK.
package com.hyprmx.android.sdk.utility

import android.util.Log

object HyprMXLog {

    private var enabled = false

    fun enableDebugLogs(enable: Boolean) {
        enabled = enable
    }

    /**
     * Logs under the tag "HyprMX" while debug logs are enabled.
     */
    fun d(message: String) {
        if (enabled) Log.d("HyprMX", message)
    }
}

object HyprMXProperties {
    const val version = "6.4.2"
}
