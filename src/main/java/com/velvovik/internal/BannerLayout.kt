package com.velvovik.internal

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.AdSize

object BannerLayout {

    /**
     * Layout params of the size in pixels, placed by gravity.
     */
    fun createLayoutParams(size: AdSize, context: Context, gravity: Int): ViewGroup.LayoutParams {
        val density = context.resources.displayMetrics.density
        return FrameLayout.LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), gravity)
    }
}
