/*
 * A HyprMX banner that starts loading only in attach, building its HyprMXBannerView from the
 * context that contextService gives and the request's unitId; getView is null until then.
 */
package com.velvovik.adapters.hyprmx

import com.hyprmx.android.sdk.placement.HyprMXBannerView
import com.hyprmx.android.sdk.placement.Placement
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import errors.AdError

/**
 * Made without a request, it loads when the adapter attaches one.
 */
class HyprMXBannerAd : MediationAd(), Placement.LoadListener {

    private var view: HyprMXBannerView? = null

    override fun attach(request: AdLoadRequest) {
        // super.attach comes first, so the request is set before loadAd can report back through
        // notifyLoaded.
        super.attach(request)
        view = HyprMXBannerView(ServiceLocator.contextService.context, request.unitId).also { it.loadAd(this) }
    }

    override fun onAdLoaded(isAdAvailable: Boolean) =
            if (isAdAvailable) notifyLoaded() else notifyLoadFailed(AdError(3, "No fill"))

    override fun getView() = view
}
