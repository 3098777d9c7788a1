// Stand-in for the HyprMX SDK, an outside ad service.
package com.hyprmx.android.sdk.utility

object HyprMXLog {

    var debug = false

    fun enableDebugLogs(enable: Boolean) {
        debug = enable
    }
}

object HyprMXProperties {
    const val version = "6.4.2"
}
