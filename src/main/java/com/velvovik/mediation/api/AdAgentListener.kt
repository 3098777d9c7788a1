package com.velvovik.mediation.api

import android.app.Activity
import com.velvovik.mediation.AdAgent
import errors.AdError

/**
 * Receives the load and show events of an [AdAgent] and gives the activity to show on.
 */
interface AdAgentListener {

    fun onAdLoaded(agent: AdAgent)

    fun onAdReadyToShow(agent: AdAgent)

    fun onAdFailed(agent: AdAgent, error: AdError)

    fun onAdShown(agent: AdAgent)

    fun onAdClicked(agent: AdAgent)

    fun onAdClosed(agent: AdAgent)

    fun resolveActivity(agent: AdAgent): Activity?
}
