package com.velvovik.mediation.core

import android.view.Gravity
import ads.AdSize

/**
 * Asks an agent to load at the given cpm, from a bid response when there is one.
 */
class LoadRequest(
    private val cpm: Double,
    val bidResponse: String? = null,
    private val banner: BannerRequest = BannerRequest(AdSize.DEFAULT)
) {

    fun cpm(): Double = cpm

    fun bannerRequest(): BannerRequest = banner
}

/**
 * Size and gravity of a banner.
 */
class BannerRequest(val adSize: AdSize, private val gravity: Int = Gravity.CENTER) {

    fun gravity(): Int = gravity
}
