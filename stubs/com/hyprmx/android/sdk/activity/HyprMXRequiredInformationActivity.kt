// Stand-in for the HyprMX SDK, an outside ad service.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import com.hyprmx.android.sdk.core.HyprMX

class HyprMXRequiredInformationActivity : Activity() {

    override fun onDestroy() {
        HyprMX.getPlacement(intent.getStringExtra("placement")!!).let { it.listener?.onAdClosed(it, true) }
        super.onDestroy()
    }
}
