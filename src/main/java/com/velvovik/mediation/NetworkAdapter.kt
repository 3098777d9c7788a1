package com.velvovik.mediation

import android.content.Context
import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.EmptySuper
import androidx.annotation.WorkerThread
import errors.AdError
import ads.AdSize
import ads.AdsManager
import shared.AdsGlobals
import com.velvovik.internal.mediation.MediationDefaults
import com.velvovik.internal.mediation.NetworkRegistry
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.bidding.BidAgent
import com.velvovik.mediation.core.InitializationRequest
import com.velvovik.mediation.core.MediationAdapter
import kotlin.reflect.KClass

/**
 * Mediation Network Adapter
 */
abstract class NetworkAdapter() : MediationAdapter() {

    /**
     * @param net Network name passed to the adapter config.
     */
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    constructor(net: String) : this() {
        // The network name is set before any other config access by the subclass.
        config.setNetworkName(net)
    }

    override fun getMinSDKVersion(): String? = requiredVersion.ifEmpty { null }

    /**
     * Required version of the network dependency, empty when there is none.
     */
    abstract val requiredVersion: String

    override fun getSDKVersion(): String = versionAndVerify

    abstract val verifyError: String

    /**
     * Version of the network SDK, returned as [getSDKVersion].
     */
    abstract val versionAndVerify: String

    /**
     * Java class of [networkClass].
     */
    override fun getActivityClass(): Class<*>? = networkClass.java

    open val networkClass: KClass<*>
        get() = this::class

    open val isEarlyInit: Boolean
        get() = false

    /**
     * The application ID stored in the adapter config.
     */
    fun getAppID(): String = config.appID

    fun setAppID(value: String) {
        config.appID = value
    }

    val privacySettings: PrivacySettings
        get() = ServiceLocator.privacy

    /**
     * User ID, or an empty string when there is none.
     */
    val userID: String
        get() = AdsGlobals.identity.userId() ?: ""

    /**
     * Reads a constant of the class with the given name.
     * @param className class name to get a value from the constant.
     * @param constName name of constant value to get it.
     * @return a constant value as String type, or an empty string on failure.
     */
    fun getConstValue(className: String, constName: String): String {
        return try {
            // Any failure, including a missing class or constant, yields an empty string instead
            // of throwing.
            getConstValue(Class.forName(className), constName)
        } catch (ignored: Throwable) {
            ""
        }
    }

    abstract fun prepareSettings(info: MediationInfo)

    /**
     * Calls [initMain] by default.
     */
    @EmptySuper
    override fun initAds(request: InitializationRequest) {
        // The request is not used by default; subclasses overriding initAds need not call super.
        initMain()
    }

    abstract fun initMain()

    open fun initMainFromSecondProcess(context: Context) {
    }

    abstract fun initInterstitial(info: MediationInfo): AdAgent

    abstract fun initRewarded(info: MediationInfo): AdAgent

    open fun initAppOpenAd(settings: String, manager: AdsManager): AppOpenAdAgent? {
        return null
    }

    /**
     * Not implemented by default.
     */
    open fun initBanner(info: MediationInfo, size: AdSize): BannerAgent {
        throw NotImplementedError()
    }

    override fun migrateToMediation(networkIndex: Int) {
        super.migrateToMediation(networkIndex)
        // The index overload forwards with version 0 and the default empty info.
        migrateToMediation(NetworkRegistry.byIndex(networkIndex).netName(), 0, MediationDefaults.emptyInfo)
    }

    @WorkerThread
    open fun migrateToMediation(network: String, version: Int, info: MediationInfo) {
    }

    @WorkerThread
    @Suppress("UNUSED_PARAMETER")
    @EmptySuper
    open fun initBidding(format: Int, info: MediationInfo, size: AdSize?): BidAgent? {
        // Returning null means the adapter offers no bidding for this format.
        return null
    }

    abstract override fun onUserPrivacyChanged(privacy: PrivacySettings)

    override fun onUserPrivacyChanged(privacy: UserPrivacy) {
        // A UserPrivacy that is not a PrivacySettings fails this cast with ClassCastException.
        onUserPrivacyChanged(privacy as PrivacySettings)
    }

    fun isDemoAdMode(): Boolean = ServiceLocator.core.isDemoMode()

    fun getSettings() = AdsGlobals.settings

    @WorkerThread
    fun lockInitializeNetwork(network: String) {
    }

    /**
     * Completes the initialization of the network: `null` is success, otherwise the error.
     */
    fun onInitCompleted(error: AdError?) {
        // A null error completes the config with success; any error marks it failed.
        if (error == null)
            config.onSuccess()
        else config.onFailure(error)
    }

    /**
     * A non-null message completes the initialization with an error of code 7.
     */
    fun onInitialized(s: String? = null, code: Int = 0) {
        onInitCompleted(if (s != null) AdError(7, s) else null)
    }

    @WorkerThread
    @CallSuper
    open fun onInitializeTimeout() {
    }

    @WorkerThread
    fun unlockInitializeNetwork(network: String) {
    }

    /**
     * Always false.
     */
    fun isAvoidAndroid8ANRAllowed(): Boolean {
        return false
    }

    /**
     * Prints a warning with the adapter log tag.
     */
    fun warning(message: String) {
        // Warnings are printed regardless of debug mode, unlike log.
        Log.println(Log.WARN, "CAS.AI", logTag + ": " + message)
    }

    /**
     * Prints a message with the adapter log tag, only in debug mode.
     */
    fun log(message: String) {
        if (AdsGlobals.settings.debugMode)
            Log.println(Log.DEBUG, "CAS.AI", logTag + ": " + message)
    }
}
