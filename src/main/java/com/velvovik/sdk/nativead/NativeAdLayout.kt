package com.velvovik.sdk.nativead

import android.content.Context
import android.widget.FrameLayout
import com.velvovik.mediation.api.AdAgentListener

/**
 * A view that shows a native ad through its [renderer].
 */
open class NativeAdLayout(context: Context) : FrameLayout(context) {

    var renderer: Renderer? = null

    class Renderer(val content: Content?)

    /**
     * The ad content; it reports its events to the listener.
     */
    fun interface Content {
        fun setListener(listener: AdAgentListener)
    }
}
