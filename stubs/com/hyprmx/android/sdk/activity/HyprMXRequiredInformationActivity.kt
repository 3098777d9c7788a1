// Stand-in for the HyprMX SDK, an outside ad service; not the real SDK.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.os.Bundle
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.placement.Placement

/**
 * Shows the ad of the placement named by the extra "placement" until it is closed.
 */
class HyprMXRequiredInformationActivity : Activity() {

    private lateinit var placement: Placement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        placement = HyprMX.getPlacement(intent.getStringExtra("placement") ?: "")
        placement.onShown()
    }

    override fun onDestroy() {
        placement.onClosed()
        super.onDestroy()
    }
}
