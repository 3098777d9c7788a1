// Stand-in for the HyprMX SDK, an outside ad service; not the real SDK.
package com.hyprmx.android.sdk.banner

import android.content.Context
import android.widget.FrameLayout
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType

/**
 * The view of a banner placement.
 */
class HyprMXBannerView(context: Context, private val placementName: String) : FrameLayout(context) {

    /**
     * Only a placement of type BANNER has an ad for it.
     */
    fun loadAd(listener: Placement.LoadListener) {
        val placement = HyprMX.getPlacement(placementName)
        if (placement.type == PlacementType.BANNER) placement.loadAd(listener) else listener.onAdLoaded(false)
    }
}
