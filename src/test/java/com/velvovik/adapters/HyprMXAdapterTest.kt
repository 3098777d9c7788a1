package com.velvovik.adapters

import android.app.Activity
import android.os.Looper
import ads.AdSize
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.placement.PlacementType
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BannerLoadRequest
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.LoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdListener
import com.velvovik.mediation.core.RewardedLoadRequest
import com.velvovik.mediation.core.SignalRequest
import errors.AdError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import shared.AdsGlobals

/** Records load results and show events in order. */
class AdEvents : LoadCallback, MediationAdListener {
    val list = mutableListOf<String>()
    override fun onAdLoaded(ad: MediationAd) { list.add("loaded") }
    override fun onAdFailedToLoad(error: AdError) { list.add("failed ${error.code} ${error.message}") }
    override fun onAdShown(ad: MediationAd) { list.add("shown") }
    override fun onAdClicked(ad: MediationAd) { list.add("clicked") }
    override fun onAdClosed(ad: MediationAd) { list.add("closed") }
    override fun onAdShowFailed(ad: MediationAd, error: AdError) { list.add("show failed") }
    override fun onUserEarnedReward(ad: MediationAd) { list.add("reward") }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Attaches the request as a host does, then shows the ad and closes the activity it starts. */
fun loadAndShow(ad: MediationAd?, request: AdLoadRequest, events: AdEvents, cls: Class<out Activity>) {
    ad!!.attach(request)
    idle()
    ad.listener = events
    ad.show(Robolectric.buildActivity(Activity::class.java).setup().get())
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    Robolectric.buildActivity(cls, intent).setup().destroy()
}

@RunWith(RobolectricTestRunner::class)
class HyprMXAdapterTest {

    private val results = mutableListOf<AdError?>()
    private val privacy = ServiceLocator.privacy
    private val adapter = HyprMXAdapter().apply {
        initRequest.context = RuntimeEnvironment.getApplication()
        initRequest.onComplete = { results.add(it) }
    }

    private fun init(key: String?) {
        adapter.initRequest.appKey = key
        adapter.initAds(adapter.initRequest)
        idle()
    }

    @After
    fun tearDown() {
        AdsGlobals.settings.debugMode = false
        privacy.consents.clear()
        privacy.ccpa = null
        privacy.ageRestricted = null
    }

    @Test
    fun initSetsLogsPrivacyAndProviderThenCompletesWithTheSdk() {
        init(null)
        assertTrue(results.isEmpty())
        AdsGlobals.settings.debugMode = true
        privacy.consents[16] = true
        privacy.ageRestricted = true
        adapter.initRequest.settings["cas_mediation"] = "host"
        adapter.initRequest.appKey = "key"
        adapter.initAds(adapter.initRequest)
        assertEquals(ConsentStatus.CONSENT_GIVEN, HyprMX.consent)
        assertEquals(true, HyprMX.ageRestricted)
        assertEquals("host 1.0.0 6.4.2.1", HyprMX.mediator)
        assertFalse(ShadowLog.getLogsForTag("HyprMX").isEmpty())
        assertFalse(adapter.isInitialized())
        idle()
        assertEquals(listOf<AdError?>(null), results)
        assertTrue(adapter.isInitialized())
        init("")
        assertEquals("Invalid distributor id", results[1]!!.message)
        assertEquals(0, results[1]!!.code)
        assertFalse(adapter.isInitialized())
    }

    @Test
    fun consentIsDeclinedByDeclineOrCcpaOptOut() {
        for ((consent, ccpa, status) in listOf(
                Triple(true, true, ConsentStatus.CONSENT_DECLINED),
                Triple(false, null, ConsentStatus.CONSENT_DECLINED),
                Triple(null, null, ConsentStatus.CONSENT_STATUS_UNKNOWN),
                Triple(null, true, ConsentStatus.CONSENT_DECLINED))) {
            if (consent == null) privacy.consents.clear() else privacy.consents[16] = consent
            privacy.ccpa = ccpa
            adapter.onUserPrivacyChanged(privacy)
            assertEquals(status, HyprMX.consent)
        }
    }

    @Test
    fun signalsCarryTheSessionTokenOnceInitialized() {
        val signals = mutableListOf<String?>()
        val request = SignalRequest({ signals.add(it) }, { signals.add("failed ${it.code}") })
        init("")
        adapter.collectSignals(request)
        init("key")
        adapter.collectSignals(request)
        assertNotNull(HyprMX.sessionToken())
        assertEquals(listOf("failed 0", HyprMX.sessionToken()), signals)
    }

    @Test
    fun loadsFullscreenAdsOfTheirPlacementTypeAndBannersOf50OrMore() {
        init("key")
        HyprMX.addPlacement("inter", PlacementType.INTERSTITIAL)
        HyprMX.addPlacement("rew", PlacementType.REWARDED)
        HyprMX.addPlacement("ban", PlacementType.BANNER)
        val events = AdEvents()
        val inter = InterstitialLoadRequest("inter", null, null, events)
        loadAndShow(adapter.loadAd(inter), inter, events, HyprMXRequiredInformationActivity::class.java)
        val rew = RewardedLoadRequest("rew", null, null, events)
        loadAndShow(adapter.loadAd(rew), rew, events, HyprMXRequiredInformationActivity::class.java)
        assertNull(adapter.loadAd(InterstitialLoadRequest("none", null, null, events)))
        assertNull(adapter.loadAd(RewardedLoadRequest("inter", null, null, events)))
        assertNull(adapter.loadAd(BannerLoadRequest("ban", null, AdSize(320, 49), events)))
        val banner = BannerLoadRequest("ban", null, AdSize.DEFAULT, events)
        val ad = adapter.loadAd(banner)!!
        ad.attach(banner)
        idle()
        assertNotNull(ad.getView())
        assertEquals(listOf("loaded", "shown", "closed", "loaded", "shown", "reward", "closed",
                "failed 0 Placement is invalid", "failed 10 Placement type is not match",
                "failed 0 Format not supported", "loaded"), events.list)
    }
}
