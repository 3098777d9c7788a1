package com.velvovik.mediation.core

import android.app.Activity
import android.view.View
import errors.AdError

/**
 * Receives the show events of a [MediationAd].
 */
interface MediationAdListener {

    fun onAdShown(ad: MediationAd)

    fun onAdClicked(ad: MediationAd)

    fun onAdClosed(ad: MediationAd)

    fun onAdShowFailed(ad: MediationAd, error: AdError)

    fun onUserEarnedReward(ad: MediationAd)
}

/**
 * An ad that an adapter's loadAd returns. It reports its load result to [request] and its show
 * events to [listener].
 */
abstract class MediationAd(request: AdLoadRequest? = null) {

    var request: AdLoadRequest? = request
        private set

    var listener: MediationAdListener? = null

    /**
     * The adapter calls it with the request that it made this ad for; an ad made without a request
     * starts loading here.
     */
    open fun attach(request: AdLoadRequest) {
        this.request = request
    }

    fun notifyLoaded() {
        request?.onSuccess(this)
    }

    fun notifyLoadFailed(error: AdError) {
        request?.onFailure(error)
    }

    fun notifyShown() {
        listener?.onAdShown(this)
    }

    fun notifyClicked() {
        listener?.onAdClicked(this)
    }

    fun notifyClosed() {
        listener?.onAdClosed(this)
    }

    fun notifyShowFailed(error: AdError) {
        listener?.onAdShowFailed(this, error)
    }

    fun notifyReward() {
        listener?.onUserEarnedReward(this)
    }

    /**
     * Shows a fullscreen ad on the activity.
     */
    open fun show(activity: Activity) {
    }

    /**
     * The view of a banner ad, `null` for other formats.
     */
    open fun getView(): View? = null
}
