package com.velvovik.adapters.madex

import android.app.Activity
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationAd
import dortanex.tech.core.DortanexCore
import dortanex.tech.unfiled.AdException
import dortanex.tech.unfiled.MediationInfo
import dortanex.tech.unfiled.RewardedAdapterListener

/**
 * A Madex interstitial (type 1) or rewarded ad (type 3), loaded through DortanexCore. It is the
 * listener of its load and show, and reports them to its request and its listener.
 */
class MadexAd(request: AdLoadRequest, private val type: Int) : MediationAd(request), RewardedAdapterListener {

    private val unitId = request.unitId

    override fun onAdLoaded(info: MediationInfo) = notifyLoaded()

    override fun onAdLoadFailed(error: AdException) = notifyLoadFailed(MadexErrorMapper.toAdError(error))

    override fun onAdShown(info: MediationInfo) = notifyShown()

    override fun onClicked(info: MediationInfo) = notifyClicked()

    override fun onAdClosed() = notifyClosed()

    override fun onAdShowFailed(error: AdException) = notifyShowFailed(MadexErrorMapper.toAdError(error))

    override fun onVideoStarted() {
    }

    /**
     * A rewarded video that plays to its end earns the reward.
     */
    override fun onVideoCompleted() = notifyReward()

    override fun show(activity: Activity) {
        DortanexCore.showAd(activity, type, unitId)
    }
}
