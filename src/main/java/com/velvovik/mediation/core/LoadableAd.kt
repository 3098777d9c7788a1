package com.velvovik.mediation.core

import android.view.View
import com.velvovik.mediation.api.AdAgentListener

/**
 * An ad that loads.
 */
interface LoadableAd {

    fun load(request: LoadRequest)

    fun isAdLoaded(): Boolean

    fun isAdAvailable(): Boolean

    fun destroy()
}

/**
 * An ad shown on the activity its listener resolves.
 */
interface ShowableAd {

    fun show(listener: AdAgentListener)
}

/**
 * An ad shown in a view.
 */
interface BannerAd {

    fun createView(request: BannerRequest, listener: AdAgentListener): View
}
