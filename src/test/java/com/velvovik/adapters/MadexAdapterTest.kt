/*
 * Robolectric tests for MadexAdapter against a local AdServer that serves ads from a JSON
 * resource. Init and load results are recorded as strings in results. The SDK answers
 * asynchronously, so the helpers poll the main looper until a result arrives. tearDown stops the
 * server and resets the shared age restriction so privacy state does not leak into later tests.
 */
package com.velvovik.adapters

import android.os.Looper
import adserver.AdServer
import androidx.fragment.app.FragmentActivity
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.LoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdListener
import com.velvovik.mediation.core.RewardedLoadRequest
import dortanex.tech.dsp.presentation.activities.InterstitialAdActivity
import dortanex.tech.unfiled.AdException
import errors.AdError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MadexAdapterTest {

    /**
     * A well-formed UUID string used as the valid app ID.
     */
    private val publisher = "6c1f7b8e-0d2a-4c55-9a1e-3f1b2c4d5e6f"
    private val server = AdServer(javaClass.getResource("/dortanex-ads.json")!!.path, 0)
    private val results = mutableListOf<String>()
    private val callback = object : LoadCallback {
        override fun onAdLoaded(ad: MediationAd) {
            results.add("loaded")
        }

        override fun onAdFailedToLoad(error: AdError) {
            results.add("failed ${error.code} ${error.message}")
        }
    }

    @After
    fun tearDown() {
        server.stop()
        ServiceLocator.privacy.ageRestricted = null
    }

    private fun init(adapter: MadexAdapter, appId: String, endpoint: String = server.url()): AdError? {
        // The value -1 marks that no result has come yet. onComplete replaces it with null on
        // success or with the mapped error.
        var result: AdError? = AdError(-1)
        adapter.initRequest.context = RuntimeEnvironment.getApplication()
        adapter.initRequest.appID = appId
        adapter.initRequest.settings["endpoint"] = endpoint
        adapter.initRequest.onComplete = { result = it }
        adapter.initAds(adapter.initRequest)
        // The SDK reports on the main thread once it has resolved the endpoint's host.
        waitFor { result?.code != -1 }
        return result
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), and idles the main looper each
        // round so posted callbacks run. On timeout it returns silently and leaves the assertions
        // to fail.
        for (i in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun initChecksTheIdAndPrivacyThenInitializesTheSdk() {
        // A malformed ID is rejected with code 10.
        assertEquals(10, init(MadexAdapter(), "short")?.code)
        // With age restriction set, init fails with code 2 even when the ID is valid.
        ServiceLocator.privacy.ageRestricted = true
        assertEquals(2, init(MadexAdapter(), publisher)?.code)
        ServiceLocator.privacy.ageRestricted = null
        // A malformed endpoint fails the SDK's init; the failure is reported, then mapped.
        assertEquals("0 no protocol: not a url", init(MadexAdapter(), publisher, "not a url")?.run { "$code $message" })
        // The SDK's code 1 failure is logged exactly once before it is mapped to code 0.
        assertTrue(ShadowLog.getLogsForTag("CAS.AI").single().msg.endsWith("code 1: no protocol: not a url {}"))

        val adapter = MadexAdapter()
        // An empty ID becomes the zero UUID, which has the right length.
        assertNull(init(adapter, ""))
        assertTrue(adapter.isInitialized())

        var error: AdError? = null
        adapter.initRequest.onComplete = { error = it }
        // A host-resolution message maps to code 2, while SDK code 6 maps to code 10.
        adapter.onInitializeFailed(AdException(1, "Unable to resolve host: No address associated with hostname", HashMap()))
        assertEquals(2, error?.code)
        adapter.onInitializeFailed(AdException(6, HashMap()))
        assertEquals(10, error?.code)
    }

    @Test
    fun loadsFromTheEndpointAndShowsInTheInterstitialActivity() {
        val adapter = MadexAdapter()
        // Loading before init gives no ad object.
        assertNull(adapter.loadAd(InterstitialLoadRequest("interstitial-1", null, null, callback)))
        assertNull(init(adapter, publisher))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        adapter.loadAd(InterstitialLoadRequest("", null, activity, callback))
        // This failure is recorded synchronously, so no waitFor is needed before the check.
        assertEquals(listOf("failed 0 Load rejected"), results)
        // A rewarded unit asked for as an interstitial is a configuration error.
        adapter.loadAd(InterstitialLoadRequest("rewarded-1", null, activity, callback))
        // This failure arrives asynchronously, so the test waits for the second entry.
        waitFor { results.size >= 2 }
        assertEquals("failed 10 null", results[1])

        // The same unit requested as rewarded loads successfully.
        val ad = adapter.loadAd(RewardedLoadRequest("rewarded-1", null, activity, callback))!!
        waitFor { results.size >= 3 }
        assertEquals("loaded", results[2])
        // Only onAdShown records anything. The listener is set before show so the shown event
        // reaches it.
        ad.listener = object : MediationAdListener {
            override fun onAdShown(ad: MediationAd) { results.add("shown") }
            override fun onAdClicked(ad: MediationAd) {}
            override fun onAdClosed(ad: MediationAd) {}
            override fun onAdShowFailed(ad: MediationAd, error: AdError) {}
            override fun onUserEarnedReward(ad: MediationAd) {}
        }
        ad.show(activity)
        // A rewarded show still starts InterstitialAdActivity. Building that activity from the
        // captured intent runs its lifecycle, which reports shown.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InterstitialAdActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(InterstitialAdActivity::class.java, intent).setup()
        waitFor { results.size >= 4 }
        assertEquals("shown", results[3])
    }
}
