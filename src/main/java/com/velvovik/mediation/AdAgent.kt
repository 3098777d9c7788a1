package com.velvovik.mediation

import android.app.Activity
import android.content.Context
import android.util.Log
import errors.AdError
import shared.AdsGlobals
import com.velvovik.internal.content.ExceptionError
import com.velvovik.internal.mediation.MediationDefaults
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.api.AdAgentListener
import com.velvovik.mediation.core.LoadRequest
import com.velvovik.mediation.core.LoadableAd
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.sdk.base.TaskDispatcher

/**
 * The agent of a single ad unit that passes load and show events to its listener.
 * @param placementId Placement ID of the ad unit.
 */
abstract class AdAgent(placementId: String) :
    MediationAgent(placementId, MediationDefaults.newUnitInfo()), LoadableAd, ShowableAd {

    /**
     * Drives both isAdLoaded and isAdAvailable; cleared in destroy.
     */
    private var loaded = false
    /**
     * Chooses between onAdReadyToShow and onAdLoaded in notifyAdReady.
     */
    private var immediate = false
    private var listener: AdAgentListener? = null

    init {
        // Precision 2 is the default; load sets 1 when the request has a bid response.
        setRevenuePrecision(2)
    }

    fun failLoad(code: Int) {
        // The message is null and the index is -1.
        onAdFailedToLoad(null, code, -1)
    }

    /**
     * Informs the listener that the ad is loaded, or ready to be shown at once when immediate.
     */
    open fun notifyAdReady() {
        listener?.let {
            if (immediate) it.onAdReadyToShow(this)
            else it.onAdLoaded(this)
        }
    }

    /**
     * Informs the listener that the agent has error when load.
     * Without a listener the error is kept by the agent.
     * @param error Error information. `null` if no info.
     * @param code Error type code.
     */
    open fun onAdFailedToLoad(error: String?, code: Int, index: Int = -1) {
        // Read once so the null check and the callback use the same listener.
        val listener = listener
        if (listener != null) {
            listener.onAdFailed(this, AdError(code, error))
            return
        }
        // Kept on the agent so the failure is not lost when no listener is set yet.
        setLoadError(AdError(code, error))
    }

    /**
     * Sets the revenue of the loaded ad and notifies that it is loaded.
     * @param value Revenue value, multiplied by 1000 before it is set.
     * @param position position of the ad.
     */
    fun onRevenueLoaded(value: Double, position: Int) {
        // Example: 0.0015 becomes a cpm of 1.5.
        setCpm(value * 1000.0)
        setPosition(position)
        notifyReady()
    }

    /**
     * Performs loading an ad. Called from [load] after the request is applied.
     */
    abstract fun loadAd()

    /**
     * Notifies the listener that the ad has loaded.
     */
    fun notifyReady() {
        // Always onAdLoaded, even when immediate, unlike notifyAdReady.
        listener?.onAdLoaded(this)
    }

    open fun notifyAdClicked() {
        listener?.onAdClicked(this)
    }

    /**
     * Informs the listener that the ad has been shown.
     */
    fun notifyAdShown() {
        listener?.onAdShown(this)
    }

    /**
     * Notifies that the ad has been closed.
     */
    fun notifyAdClosed() {
        listener?.onAdClosed(this)
    }

    /**
     * Informs the listener that the ad failed to show.
     */
    fun notifyShowFailed(error: Throwable) {
        // Exceptions keep their cause; other Throwables keep only the message, with code 1.
        listener?.onAdFailed(this,
            if (error is Exception) ExceptionError("Failed to show", error)
            else AdError(1, error.message)
        )
    }

    /**
     * Runs [performLoad] through the task dispatcher; a thrown error fails the load.
     */
    protected fun scheduleLoad() {
        // Any Throwable from performLoad fails the load with code 0 and its toString as message.
        TaskDispatcher.execute {
            try {
                performLoad()
            } catch (error: Throwable) {
                onAdFailedToLoad(error.toString(), 0)
            }
        }
    }

    protected open fun performLoad() {
    }

    /**
     * Shows the ad on the given activity.
     * @param activity The activity on which the ad will be shown.
     */
    abstract fun showAd(activity: Activity)

    /**
     * Sets the state to loaded.
     */
    open fun markLoaded() {
        loaded = true
        markReady()
    }

    /**
     * Informs the listener that the ad is not ready.
     */
    fun notifyNotReady() {
        listener?.onAdFailed(this, AdError.NOT_READY)
    }

    fun setLoaded(value: Boolean) {
        loaded = value
    }

    fun setListener(value: AdAgentListener?) {
        this.listener = value
    }

    /**
     * Sets the state to show an ad immediately after the ad load.
     */
    fun setImmediate(value: Boolean) {
        this.immediate = value
    }

    fun isImmediate() = immediate

    @Suppress("MemberVisibilityCanBePrivate")
    fun logWarning(message: String) {
        Log.println(Log.WARN, "CAS.AI", logTag + ": " + message)
    }

    override fun isAdLoaded() = loaded

    /**
     * Sets the listener and shows the ad when the listener provides an activity.
     * @param listener An listener to be notified of impression and click events.
     */
    override fun show(listener: AdAgentListener) {
        // Without an activity the call returns without setting the listener or showing.
        val activity = listener.resolveActivity(this) ?: return
        setListener(listener)
        showAd(activity)
    }

    override fun load(request: LoadRequest) {
        // super.load runs first; the cpm from the request is then set here.
        super.load(request)
        setCpm(request.cpm())
        // Example: a bid response gives precision 1, otherwise 2.
        setRevenuePrecision(
            if (request.bidResponse != null) 1
            else 2
        )
        // loadAd runs last, after cpm and precision are set.
        loadAd()
    }

    override fun isAdAvailable() = loaded

    fun getActivity(): Activity? = ServiceLocator.contextService.activity

    fun getContext(): Context = ServiceLocator.contextService.appContext()

    override fun destroy() {
        if (AdsGlobals.settings.debugMode)
            Log.println(Log.VERBOSE, "CAS.AI", logTag + ": Destroy Ad Agent")
        // Cleared before super.destroy so isAdLoaded and isAdAvailable return false during
        // teardown.
        loaded = false
        super.destroy()
    }
}
