package com.velvovik.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.AdSize
import com.velvovik.internal.BannerLayout
import com.velvovik.mediation.api.AdAgentListener
import com.velvovik.mediation.core.BannerAd
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.LoadRequest
import com.velvovik.sdk.nativead.NativeAdLayout

/**
 * The agent of a banner ad unit that shows its ad in a view.
 * @param placementId Placement ID of the ad unit.
 */
abstract class BannerAgent(placementId: String, isAutoSize: Boolean) : AdAgent(placementId), BannerAd {

    /**
     * Auto size defaults to true.
     */
    constructor(placementId: String) : this(placementId, true)

    var adSize: AdSize = AdSize.DEFAULT
        private set
    private var gravity = 0

    fun getGravity(): Int = gravity

    @Suppress("unused", "UNUSED_PARAMETER")
    fun setAutoSize(value: Boolean) {
    }

    /**
     * Gets the view that shows the ad.
     * @return View instance that shows ad.
     */
    abstract fun getContentView(): View?

    /**
     * Called in [createView] before [onAfterCreateView].
     */
    open fun onBeforeCreateView() {
    }

    /**
     * Called in [createView] after [onBeforeCreateView].
     */
    open fun onAfterCreateView() {
    }

    override fun showAd(activity: Activity) {
    }

    /**
     * Banners report readiness from createView, not here.
     */
    override fun notifyAdReady() {
    }

    override fun load(request: LoadRequest) {
        val adRequest = request.bannerRequest()
        // Size and gravity are stored before super.load so loadAd can read them.
        adSize = adRequest.adSize
        gravity = adRequest.gravity()
        super.load(request)
    }

    override fun isAdLoaded(): Boolean {
        // A banner counts as loaded only once it also has a content view.
        return super.isAdLoaded() && getContentView() != null
    }

    override fun createView(request: BannerRequest, listener: AdAgentListener): View {
        setListener(listener)
        (getContentView() as? NativeAdLayout)?.renderer?.content?.setListener(listener)
        onBeforeCreateView()
        onAfterCreateView()
        // Immediate banners skip onAdLoaded here.
        if (!isImmediate()) listener.onAdLoaded(this)
        // The content view must be non-null by now, or this throws NullPointerException.
        return getContentView()!!
    }

    fun createLayoutParams(): ViewGroup.LayoutParams {
        return BannerLayout.createLayoutParams(adSize, getContext(), gravity)
    }

    override fun notifyAdClicked() {
    }

    override fun isAdAvailable(): Boolean {
        // Available only while the content view is attached to a parent.
        return super.isAdAvailable() && getContentView()?.parent != null
    }

    open fun onViewShown() {
    }
}
