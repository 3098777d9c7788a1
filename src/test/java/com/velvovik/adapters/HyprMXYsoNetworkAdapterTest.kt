/*
 * Robolectric tests for HyprMXAdapter and YsoNetworkAdapter. The test class is both the load
 * callback and the ad listener, and every callback appends a string to log. Each test drives init,
 * signals, loads and shows through the helpers init and play, then compares log with the exact
 * expected sequence. Because AdsGlobals is process-wide, a test that changes its settings resets
 * them before it ends.
 */
package com.velvovik.adapters

import android.app.Activity
import android.os.Looper
import ads.AdSize
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.placement.*
import com.hyprmx.android.sdk.placement.PlacementType.*
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.*
import com.ysocorp.ysonetwork.YsoNetwork
import errors.AdError
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import shared.AdsGlobals

@RunWith(RobolectricTestRunner::class)
class HyprMXYsoNetworkAdapterTest : LoadCallback, MediationAdListener {

    /**
     * Order matters because tests compare the whole list, so a new log call in any callback
     * changes every expected sequence.
     */
    private val log = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val hmx = HyprMXAdapter()
    private val yso = YsoNetworkAdapter()
    /**
     * Shared signal request whose handlers log either the token or the failure code.
     */
    private val signals = SignalRequest({ log.add("signal $it") }, { log.add("no signal ${it.code}") })

    override fun onAdLoaded(ad: MediationAd) { log.add("loaded") }
    override fun onAdFailedToLoad(error: AdError) { log.add("failed ${error.code} ${error.message}") }
    override fun onAdShown(ad: MediationAd) { log.add("shown") }
    override fun onAdClicked(ad: MediationAd) {}
    override fun onAdClosed(ad: MediationAd) { log.add("closed") }
    override fun onAdShowFailed(ad: MediationAd, error: AdError) {}
    override fun onUserEarnedReward(ad: MediationAd) { log.add("reward") }

    /**
     * Reuses the adapter's own init request, so values set on it earlier, such as privacy, carry
     * into this call. A success logs init null null, because the completion error is null.
     */
    private fun init(a: MediationAdapter, key: String? = null) = a.initRequest.run {
        context = activity
        appKey = key
        onComplete = { log.add("init ${it?.code} ${it?.message}") }
        a.initAds(this)
    }

    /** Lets [ad] load, then shows it when [shownBy] names the activity that it opens. */
    private fun play(ad: MediationAd?, shownBy: MediationAdapter? = null) {
        // Idles the main looper so the posted load callbacks run and the load result is logged
        // before the listener is attached.
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        ad!!.listener = this
        // Banners pass no shownBy, so they are only loaded here and never shown.
        val cls = shownBy?.getActivityClass()?.asSubclass(Activity::class.java) ?: return
        ad.show(activity)
        // Runs the activity that show launched through setup and destroy, and that run produces
        // the shown, reward and closed entries that the tests expect.
        Robolectric.buildActivity(cls, Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().destroy()
    }

    @Test
    fun hyprMXInit() {
        // With no key the first init fails with code 10, which is the first expected log entry.
        init(hmx)
        AdsGlobals.settings.debugMode = true
        // Consent 16 and age restriction are set before the keyed init, so they should reach the
        // HyprMX state checked below.
        hmx.initRequest.privacy.consents[16] = true
        hmx.initRequest.privacy.ageRestricted = false
        init(hmx, "key")
        assertEquals("[true, CONSENT_GIVEN, false, cas_ai 1.0.0 6.4.2.1, true]",
                "${listOf(HyprMXLog.debug, HyprMX.consent, HyprMX.ageRestricted, HyprMX.mediator, hmx.isInitialized())}")
        // An empty key fails differently from a null key, with code 0 instead of 10, and leaves
        // the adapter uninitialized, which is the trailing false.
        init(hmx, "")
        assertEquals(listOf("init 10 HyprMX app key is missing", "init null null", "init 0 Invalid distributor id", "false"),
                log + "${hmx.isInitialized()}")
        // Turns the global debug flag off again so later tests do not start in debug mode.
        AdsGlobals.settings.debugMode = false
    }

    @Test
    fun hyprMXConsentFollowsConsent16AndCcpa() {
        val privacy = PrivacySettings()
        // Each pair is consent 16 and CCPA, and a null consent clears the map so the key is
        // absent.
        val seen = listOf(null to null, false to null, true to true, null to true).map { (consent, ccpa) ->
            consent?.let { privacy.consents[16] = it } ?: privacy.consents.clear()
            privacy.ccpa = ccpa
            hmx.onUserPrivacyChanged(privacy)
            HyprMX.consent
        }
        // Unset consent gives unknown. A true CCPA value gives declined even when consent 16 is
        // true, and so does a false consent 16.
        assertEquals("[CONSENT_STATUS_UNKNOWN, CONSENT_DECLINED, CONSENT_DECLINED, CONSENT_DECLINED]", "$seen")
    }

    @Test
    fun hyprMXSignals() {
        // The empty key fails init, so collecting signals logs code 0; the valid key then yields
        // the SDK's session token.
        for (key in listOf("", "key")) {
            init(hmx, key)
            hmx.collectSignals(signals)
        }
        assertEquals(listOf("no signal 0", "signal ${HyprMX.sessionToken()!!}"), log.filter { "signal" in it })
    }

    @Test
    fun hyprMXLoads() {
        init(hmx, "key")
        // Registers one placement per type by ID so the adapter can find each of them.
        for ((id, type) in listOf("i" to INTERSTITIAL, "r" to REWARDED, "b" to BANNER)) HyprMX.placements[id] = Placement(id, type)
        play(hmx.loadAd(InterstitialLoadRequest("i", null, null, this)), hmx)
        play(hmx.loadAd(RewardedLoadRequest("r", null, null, this)), hmx)
        // An empty placement ID fails with code 0, and a rewarded request for interstitial
        // placement i fails with code 10.
        hmx.loadAd(InterstitialLoadRequest("", null, null, this))
        hmx.loadAd(RewardedLoadRequest("i", null, null, this))
        // A 320x49 banner fails as an unsupported format, while the default size then loads.
        hmx.loadAd(BannerLoadRequest("b", null, AdSize(320, 49), this))
        val banner = hmx.loadAd(BannerLoadRequest("b", null, AdSize.DEFAULT, this))
        play(banner)
        // A loaded banner exposes its view without being shown.
        assertNotNull(banner!!.getView())
        assertEquals(listOf("init null null", "loaded", "shown", "closed", "loaded", "shown", "reward", "closed",
                "failed 0 Placement is invalid", "failed 10 Placement type is not match", "failed 0 Format not supported",
                "loaded"), log)
    }

    @Test
    fun ysoInit() {
        // Init off the main thread is reported as a code 0 failure that carries the
        // IllegalStateException. join makes that entry come first in the log.
        Thread { init(yso) }.apply { start() }.join()
        // The same call on the main thread succeeds and leaves the adapter initialized.
        init(yso)
        assertTrue(yso.isInitialized())
        yso.collectSignals(signals)
        assertEquals(listOf("init 0 java.lang.IllegalStateException: Not on the main thread",
                "init null null", "signal ${YsoNetwork.getSignal()!!}"), log)
    }

    @Test
    fun ysoLoads() {
        init(yso)
        // Without the second argument the banner fails with the bid-response-only error, and with
        // it the banner loads.
        yso.loadAd(BannerLoadRequest("b", null, AdSize.DEFAULT, this))
        play(yso.loadAd(BannerLoadRequest("b", "b", AdSize.DEFAULT, this)))
        // The interstitial and the rewarded ad, each given the second argument, load and are
        // shown. Only the rewarded one logs reward before closed.
        play(yso.loadAd(InterstitialLoadRequest("i", "i", null, this)), yso)
        play(yso.loadAd(RewardedLoadRequest("r", "r", null, this)), yso)
        assertEquals(listOf("init null null", "failed 0 Supported requests with Bid response only", "loaded",
                "loaded", "shown", "closed", "loaded", "shown", "reward", "closed"), log)
    }
}
