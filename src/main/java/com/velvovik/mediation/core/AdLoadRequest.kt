package com.velvovik.mediation.core

import android.app.Activity
import ads.AdSize
import errors.AdError

/**
 * Receives the load result of an [AdLoadRequest].
 */
interface LoadCallback {

    fun onAdLoaded(ad: MediationAd)

    fun onAdFailedToLoad(error: AdError)
}

/**
 * Asks an adapter for an ad of a unit. The ad reports its load result here, and so does a failure
 * found before any ad exists.
 */
open class AdLoadRequest(val unitId: String, val bidResponse: String?, val callback: LoadCallback) {

    fun onSuccess(ad: MediationAd) = callback.onAdLoaded(ad)

    fun onFailure(error: AdError) = callback.onAdFailedToLoad(error)
}

class BannerLoadRequest(unitId: String, bidResponse: String?, val adSize: AdSize, callback: LoadCallback) :
    AdLoadRequest(unitId, bidResponse, callback)

class InterstitialLoadRequest(unitId: String, bidResponse: String?, val activity: Activity?, callback: LoadCallback) :
    AdLoadRequest(unitId, bidResponse, callback)

class RewardedLoadRequest(unitId: String, bidResponse: String?, val activity: Activity?, callback: LoadCallback) :
    AdLoadRequest(unitId, bidResponse, callback)
