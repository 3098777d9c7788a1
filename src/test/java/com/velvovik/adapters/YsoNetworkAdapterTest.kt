package com.velvovik.adapters

import android.webkit.WebView
import ads.AdSize
import com.velvovik.mediation.core.BannerLoadRequest
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.RewardedLoadRequest
import com.velvovik.mediation.core.SignalRequest
import com.ysocorp.ysonetwork.webview.YNWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In name order: the SDK stand-in stays initialized once a test initialized it. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class YsoNetworkAdapterTest {

    private val adapter = YsoNetworkAdapter()
    private val results = mutableListOf<String>()

    private fun init() {
        adapter.initRequest.context = RuntimeEnvironment.getApplication()
        adapter.initRequest.onComplete = { results.add("init ${it?.code} ${it?.message}") }
        adapter.initAds(adapter.initRequest)
    }

    @Test
    fun initFailsOnAThrowElseSucceedsAndGivesSignals() {
        val signals = SignalRequest({ results.add("signal") }, { results.add("no signal ${it.code}") })
        adapter.collectSignals(signals)
        Thread { init() }.apply { start() }.join()
        assertFalse(adapter.isInitialized())
        init()
        assertTrue(adapter.isInitialized())
        adapter.collectSignals(signals)
        assertEquals(listOf("no signal 0", "init 0 java.lang.IllegalStateException: YsoNetwork must " +
                "be initialized on the main thread", "init null null", "signal"), results)
    }

    @Test
    fun loadsOnlyFromBidResponsesAndShowsFullscreenAds() {
        init()
        val events = AdEvents()
        assertNull(adapter.loadAd(BannerLoadRequest("b", null, AdSize.DEFAULT, events)))
        val banner = BannerLoadRequest("b", "<p>banner</p>", AdSize.DEFAULT, events)
        val ad = adapter.loadAd(banner)!!
        ad.attach(banner)
        idle()
        assertTrue(ad.getView() is WebView)
        val inter = InterstitialLoadRequest("i", "<p>ad</p>", null, events)
        loadAndShow(adapter.loadAd(inter), inter, events, YNWebViewActivity::class.java)
        val rew = RewardedLoadRequest("r", "<p>ad</p>", null, events)
        loadAndShow(adapter.loadAd(rew), rew, events, YNWebViewActivity::class.java)
        assertEquals(listOf("failed 0 Supported requests with Bid response only", "loaded",
                "loaded", "shown", "closed", "loaded", "shown", "reward", "closed"), events.list)
    }
}
