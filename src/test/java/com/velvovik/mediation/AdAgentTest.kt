/*
 * Drives AdAgent and BannerAgent through small subclasses and a Recorder listener that logs each
 * callback as a string, or as the AdError itself for failures. TestAgent counts loadAd calls,
 * keeps the activity it was shown on and makes performLoad throw. The background load therefore
 * ends in onAdFailed, which releases the Recorder's latch for the test to await. The tests cover
 * how a LoadRequest sets CPM and precision, revenue reports, show and failure notifications, and
 * how a banner's content view decides loaded, available and layout params.
 */
package com.velvovik.mediation

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import ads.AdSize
import com.velvovik.internal.content.ExceptionError
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.api.AdAgentListener
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.LoadRequest
import com.velvovik.sdk.nativead.NativeAdLayout
import errors.AdError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdAgentTest {

    private class Recorder : AdAgentListener {
        val events = ArrayList<Any>()
        val failed = CountDownLatch(1)
        var activity: Activity? = null
        override fun onAdLoaded(agent: AdAgent) { events += "loaded" }
        override fun onAdReadyToShow(agent: AdAgent) { events += "ready" }
        /**
         * The latch lets the test wait for a failure reported from the load thread.
         */
        override fun onAdFailed(agent: AdAgent, error: AdError) { events += error; failed.countDown() }
        override fun onAdShown(agent: AdAgent) { events += "shown" }
        override fun onAdClicked(agent: AdAgent) { events += "clicked" }
        override fun onAdClosed(agent: AdAgent) { events += "closed" }
        /**
         * Returning null makes show skip showAd, as the first show in the second test checks.
         */
        override fun resolveActivity(agent: AdAgent) = activity
    }

    private class TestAgent : AdAgent("unit") {
        var loads = 0
        var shownOn: Activity? = null
        var worker: String? = null
        override fun loadAd() { loads++ }
        override fun showAd(activity: Activity) { shownOn = activity }
        /**
         * Records the worker thread name so the test can check where scheduleLoad runs the load,
         * then throws to reach the failure report.
         */
        override fun performLoad() {
            worker = Thread.currentThread().name
            throw IllegalStateException("boom")
        }
        fun schedule() = scheduleLoad()
    }

    private class TestBanner : BannerAgent("banner") {
        var view: View? = null
        override fun getContentView() = view
        override fun loadAd() {}
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun loadTakesCpmAndReportsResults() {
        val agent = TestAgent()
        agent.load(LoadRequest(1.5, "bid"))
        // With a bid string the precision is 1. The next request, without one, gives 2, sets the
        // CPM to its 2.0 and makes the second loadAd call.
        assertEquals(1, agent.getRevenuePrecision())
        agent.load(LoadRequest(2.0))
        assertEquals(listOf(2, 2.0, 2), listOf(agent.getRevenuePrecision(), agent.getCpm(), agent.loads))
        agent.onAdFailedToLoad("kept", 3)
        assertEquals(3, agent.getLoadError()!!.code)
        val rec = Recorder()
        agent.setListener(rec)
        // The revenue 0.0015 is stored as CPM 1.5, a factor of 1000, with position 4, and the
        // listener receives loaded first.
        agent.onRevenueLoaded(0.0015, 4)
        assertEquals(listOf(1.5, 4), listOf(agent.getCpm(), agent.getPosition()))
        agent.schedule()
        assertTrue(rec.failed.await(5, TimeUnit.SECONDS))
        assertEquals("CAS.AI", agent.worker)
        val error = rec.events[1] as AdError
        // The exception thrown by performLoad arrives as code 0, with the exception's toString as
        // the message.
        assertEquals(listOf("loaded", 0, "java.lang.IllegalStateException: boom"), listOf(rec.events[0], error.code, error.message))
    }

    @Test
    fun showReportsEventsOnResolvedActivity() {
        val agent = TestAgent()
        val rec = Recorder()
        agent.show(rec)
        assertNull(agent.shownOn)
        rec.activity = activity
        agent.show(rec)
        assertSame(activity, agent.shownOn)
        agent.notifyAdShown()
        agent.notifyAdClicked()
        agent.notifyAdClosed()
        val cause = IllegalStateException("gone")
        // A plain exception is wrapped in an ExceptionError that keeps it as the cause. An
        // OutOfMemoryError becomes code 1, and notifyNotReady passes the shared AdError.NOT_READY.
        agent.notifyShowFailed(cause)
        agent.notifyShowFailed(OutOfMemoryError("oom"))
        agent.notifyNotReady()
        assertEquals(listOf("shown", "clicked", "closed"), rec.events.take(3))
        assertSame(cause, (rec.events[3] as ExceptionError).cause)
        assertEquals(1, (rec.events[4] as AdError).code)
        assertSame(AdError.NOT_READY, rec.events[5])
        agent.markLoaded()
        assertTrue(agent.isAdAvailable())
        agent.destroy()
        assertFalse(agent.isAdLoaded())
    }

    @Test
    fun bannerTakesRequestAndCreatesView() {
        ServiceLocator.contextService.attach(activity)
        val banner = TestBanner()
        val request = BannerRequest(AdSize(300, 250), Gravity.TOP)
        banner.load(LoadRequest(1.0, null, request))
        assertSame(request.adSize, banner.adSize)
        assertEquals(Gravity.TOP, banner.getGravity())
        banner.markLoaded()
        // For a banner, markLoaded is not enough. isAdLoaded turns true only once getContentView
        // returns a view, and isAdAvailable also needs that view to have a parent.
        assertFalse(banner.isAdLoaded())
        var handed: AdAgentListener? = null
        val layout = NativeAdLayout(activity).apply { renderer = NativeAdLayout.Renderer { handed = it } }
        banner.view = layout
        assertTrue(banner.isAdLoaded())
        assertFalse(banner.isAdAvailable())
        val rec = Recorder()
        // createView returns the content view and hands the listener to the NativeAdLayout
        // renderer.
        assertSame(layout, banner.createView(request, rec))
        assertSame(rec, handed)
        banner.setImmediate(true)
        banner.createView(request, rec)
        // Only the call after setImmediate(true) reported loaded; the first createView added
        // nothing.
        assertEquals(listOf("loaded"), rec.events)
        FrameLayout(activity).addView(layout)
        assertTrue(banner.isAdAvailable())
        val params = banner.createLayoutParams() as FrameLayout.LayoutParams
        // The width is 300 dp in pixels: 300 times the display density, truncated, so 600 at
        // density 2.0.
        assertEquals((300 * activity.resources.displayMetrics.density).toInt(), params.width)
        assertEquals(Gravity.TOP, params.gravity)
    }
}
