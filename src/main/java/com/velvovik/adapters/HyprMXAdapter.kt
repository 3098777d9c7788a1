/*
 * Connects the HyprMX SDK to the mediation layer. initAds checks the app key and OS level, applies
 * debug, privacy and mediation-provider settings, then starts HyprMX.initialize with this adapter
 * as listener, and onInitialized later completes the stored initRequest. Rewarded and interstitial
 * loads look up the HyprMX placement for the unit ID and check its type before wrapping it in
 * HyprMXFullscreenAd. Banners 50 or more tall go to HyprMXBannerAd. Bidding signals are the HyprMX
 * session token.
 */
package com.velvovik.adapters

import android.os.Build
import com.velvovik.adapters.hyprmx.HyprMXBannerAd
import com.velvovik.adapters.hyprmx.HyprMXFullscreenAd
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BannerLoadRequest
import com.velvovik.mediation.core.InitializationRequest
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.RewardedLoadRequest
import com.velvovik.mediation.core.SignalRequest
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXIf
import com.hyprmx.android.sdk.core.HyprMXState
import com.hyprmx.android.sdk.core.InitResult
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import errors.AdError
import sdk.SdkInfo

class HyprMXAdapter : MediationAdapter(),
        HyprMXIf.HyprMXInitializationListener {

    override fun getSDKVersion() = getConstValue(HyprMXProperties::class.java, "version")

    private fun toConsentStatus(privacy: PrivacySettings): ConsentStatus {
        // Consent and the CCPA flag combine, and a true CCPA flag always yields DECLINED. For
        // example, consent true with ccpa null gives CONSENT_GIVEN, consent null with ccpa null
        // gives UNKNOWN, and consent true with ccpa true gives DECLINED.
        return when (privacy.getConsent(16)) {
            true -> if (privacy.ccpa != true) ConsentStatus.CONSENT_GIVEN else ConsentStatus.CONSENT_DECLINED
            false -> ConsentStatus.CONSENT_DECLINED
            null -> if (privacy.ccpa != true) ConsentStatus.CONSENT_STATUS_UNKNOWN else ConsentStatus.CONSENT_DECLINED
        }
    }

    override fun initAds(request: InitializationRequest) {
        // A missing app key fails the request before any SDK call. The early return works because
        // onFailure and initAds both return Unit.
        val appKey = request.appKey ?: return request.onFailure(AdError(10, "HyprMX app key is missing"))
        // Devices below API 28 are rejected here, so HyprMX is never touched on them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            request.onFailure(AdError(2, "HyprMX requires Android OS version API 28 or newer"))
            return
        }
        val context = contextService.context
        // Debug logging and privacy are applied before initialize so the SDK starts with them
        // already set.
        onDebugModeChanged(request.isDebugMode)
        onUserPrivacyChanged(request.privacy)
        // Each of the three provider values comes from the request settings when present, else
        // from the built-in defaults.
        HyprMX.setMediationProvider(
                request.getSetting("cas_mediation") ?: "cas_ai",
                request.getSetting("cas_mediation_sdk_ver") ?: SdkInfo.sdkVersion,
                request.getSetting("cas_mediation_ver") ?: getAdapterVersion()
        )
        // Completion is asynchronous and arrives in onInitialized through this adapter.
        HyprMX.initialize(context, appKey, this)
    }

    override fun onInitialized(result: InitResult) {
        if (result.isSuccess) {
            // Privacy is read again from initRequest once the SDK reports success, then the
            // request is completed.
            onUserPrivacyChanged(initRequest.privacy)
            initRequest.onSuccess()
        } else {
            // On failure the SDK's message is passed on with code 0.
            initRequest.onFailure(AdError(0, result.message))
        }
    }

    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        HyprMX.setConsentStatus(toConsentStatus(privacy))
        // Age restriction is forwarded only when known. A null value makes no call.
        privacy.ageRestricted?.let {
            HyprMX.setAgeRestrictedUser(it)
        }
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        HyprMXLog.enableDebugLogs(enabled)
    }

    /**
     * Only the complete state counts, so any earlier initialization state reports false.
     */
    override fun isInitialized() = HyprMX.getInitializationState() == HyprMXState.INITIALIZATION_COMPLETE

    override fun collectSignals(request: SignalRequest) {
        // A null token fails the signal request with no message.
        val token = HyprMX.sessionToken()
        if (token != null) {
            request.onSuccess(token)
        } else {
            request.onFailure(AdError(0))
        }
    }

    /**
     * Failures are reported on the request itself, so callers only need to return null. For
     * example, a rewarded request whose placement is an interstitial fails with the type-mismatch
     * error.
     */
    private fun findPlacement(
            request: AdLoadRequest,
            type: PlacementType
    ): Placement? {
        val placement: Placement = HyprMX.getPlacement(request.unitId)
        if (placement.type == PlacementType.INVALID) {
            request.onFailure(AdError(0, "Placement is invalid"))
            return null
        }
        if (placement.type != type) {
            request.onFailure(AdError(10, "Placement type is not match"))
            return null
        }
        return placement
    }

    override fun loadAd(request: BannerLoadRequest): MediationAd? {
        // For example, a height of 32 goes to the base class, while 50 or 90 use HyprMXBannerAd.
        if (request.adSize.height < 50) {
            // Sizes lower than 50 are left to the base implementation
            return super.loadAd(request)
        }
        // The banner is attached to the request before it is returned.
        return HyprMXBannerAd().also { it.attach(request) }
    }

    override fun loadAd(request: RewardedLoadRequest): MediationAd? {
        val placement = findPlacement(request, PlacementType.REWARDED) ?: return null
        // Rewarded and interstitial share one ad class. The checked placement tells them apart.
        return HyprMXFullscreenAd(placement, request)
    }

    override fun loadAd(request: InterstitialLoadRequest): MediationAd? {
        val placement = findPlacement(request, PlacementType.INTERSTITIAL) ?: return null
        return HyprMXFullscreenAd(placement, request)
    }

    override fun getMinSDKVersion() = "6.4.2"

    override fun getAdapterVersion() = "6.4.2.1"

    override fun supportBidding(): Int {
        return 8199
    }

    override fun getActivityClass(): Class<*> {
        return HyprMXRequiredInformationActivity::class.java
    }
}
