/*
 * Runs the example from onCreate: three MediationAdapter subtypes go through initialize, while
 * dortanex is initialized and asked for a banner at once. A successful MadexAdapter init leads to
 * loadFullscreen, whose Fullscreen callbacks fill the shared fullscreen array and start showing
 * once both slots hold an ad. Each close moves show one index on, ending with the banner. The
 * Banner listener destroys the banner on its impression and sets finished when it is destroyed.
 */
package example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.velvovik.adapters.HyprMXAdapter
import com.velvovik.adapters.MadexAdapter
import com.velvovik.adapters.YsoNetworkAdapter
import com.velvovik.mediation.core.InitializationRequest
import com.velvovik.mediation.core.InterstitialLoadRequest
import com.velvovik.mediation.core.LoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdListener
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.RewardedLoadRequest
import com.velvovik.mediation.core.SignalRequest
import dortanex.tech.adapters.dortanex.DortanexAdapter
import dortanex.tech.unfiled.AdException
import dortanex.tech.unfiled.AdapterInitializationParameters
import dortanex.tech.unfiled.AnalyticPayload
import dortanex.tech.unfiled.AnalyticTracker
import dortanex.tech.unfiled.BannerAdapterListener
import dortanex.tech.unfiled.BannerAdapterParameters
import dortanex.tech.unfiled.BannerSettings
import dortanex.tech.unfiled.BannerView
import dortanex.tech.unfiled.MediationInfo
import errors.AdError

/**
 * The host app of the example. It initializes the adapters, loads an interstitial and a rewarded ad
 * through MadexAdapter once it is initialized and a banner through DortanexAdapter, shows each once
 * it is loaded and the one before it has closed, and prints every callback it gets. The ad server's
 * URL comes as "endpoint".
 */
class ExampleActivity : FragmentActivity() {

    private val publisher = "0f8c2d6a-5b1e-4e7a-9c3d-2a4b6c8d0e1f"
    private val madex = MadexAdapter()
    private val dortanex = DortanexAdapter()
    private lateinit var bannerView: BannerView
    private lateinit var serverParameters: Map<String, Any>
    /** The interstitial, then the rewarded ad, shown in this order once both have loaded. */
    private val fullscreen = arrayOfNulls<MediationAd>(2)

    /** True once the last ad is done with. */
    var finished = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bannerView = BannerView(this)
        setContentView(bannerView)
        // The launching intent must carry an "endpoint" extra; without one the !! throws a
        // NullPointerException and onCreate fails.
        val endpoint = intent.getStringExtra("endpoint")!!
        serverParameters = mapOf("PUBLISHER_URL" to endpoint, "CABINET" to "Example Shop", "LOCALE" to "en")

        initialize("HyprMX", HyprMXAdapter()) { it.appKey = "example-app-key" }
        initialize("YsoNetwork", YsoNetworkAdapter()) {}
        // Only this call passes a ready step, so the fullscreen loads wait for a successful Madex
        // init, while HyprMX and YsoNetwork keep the empty default.
        initialize("Madex", madex, ::loadFullscreen) {
            it.appID = publisher
            it.settings["endpoint"] = endpoint
        }

        dortanex.setAnalyticTracker(Tracker())
        // This completion only prints; loadBanner below is called straight away without waiting
        // for it.
        dortanex.initialize(this, AdapterInitializationParameters(HashMap<String, Any>(mapOf("app_id" to publisher)))) {
            println("DortanexAdapter: onInitializationFinished, initialized ${dortanex.isInitialized}")
        }
        dortanex.loadBanner(this, bannerParameters(), Banner())
    }

    /** Initializes [adapter] with the settings that [fill] gives, then calls [ready] if that succeeded. */
    private fun initialize(name: String, adapter: MediationAdapter, ready: () -> Unit = {}, fill: (InitializationRequest) -> Unit) {
        // The adapter's own initRequest is filled in place, and the base isInitialized later reads
        // its flag.
        val request = adapter.initRequest
        // Setting context attaches this activity to ServiceLocator.contextService, which holds it
        // weakly and keeps its application context, before fill and initAds run.
        request.context = this
        fill(request)
        // onComplete must be set before initAds, since InitializationRequest invokes it only when
        // set and an adapter that completes at once would otherwise go unheard. Signals are
        // collected after either outcome; ready runs only when error is null.
        request.onComplete = { error ->
            println("$name: init " + if (error == null) "succeeded" else "failed: ${describe(error)}")
            adapter.collectSignals(SignalRequest({ println("$name: signal $it") }, { println("$name: no signal: ${describe(it)}") }))
            if (error == null) ready()
        }
        adapter.initAds(request)
    }

    /** Madex rejects a load before its init has succeeded. */
    private fun loadFullscreen() {
        // Each Fullscreen gets the fullscreen slot its ad goes into, 0 for the interstitial and 1
        // for the rewarded ad, which fixes the show order.
        madex.loadAd(InterstitialLoadRequest("example-interstitial", null, this, Fullscreen("interstitial", 0)))
        madex.loadAd(RewardedLoadRequest("example-rewarded", null, this, Fullscreen("rewarded", 1)))
    }

    /**
     * Each call copies serverParameters into a new HashMap, so loadBanner and showBanner get
     * separate maps but the same bannerView.
     */
    private fun bannerParameters() =
        BannerAdapterParameters(HashMap(serverParameters), "example-banner", true, true, BannerSettings(true), bannerView)

    /** Shows the fullscreen ad at [index], or the banner after the last one. */
    private fun show(index: Int) {
        // Indices 0 and 1 show the fullscreen ads; index 2, reached when the rewarded ad closes,
        // equals fullscreen.size and shows the banner instead.
        if (index < fullscreen.size) {
            fullscreen[index]!!.show(this)
        } else {
            dortanex.showBanner(this, bannerParameters(), Banner())
        }
    }

    private fun describe(error: AdError) = "code ${error.code}, ${error.message}"

    private fun describe(error: AdException) = "code ${error.code}, ${error.message}, ${error.extInfo}"

    private fun describe(info: MediationInfo) = "${info.adapterName}, currency ${info.currency}"

    /**
     * One instance per fullscreen ad acts as its LoadCallback and, once loaded, as its
     * MediationAdListener; index is its slot in fullscreen.
     */
    private inner class Fullscreen(val name: String, val index: Int) : LoadCallback, MediationAdListener {

        override fun onAdLoaded(ad: MediationAd) {
            println("Madex $name: loaded")
            // The listener is set before the ad can be shown, so shown, close and reward events
            // reach this object.
            ad.listener = this
            fullscreen[index] = ad
            // Example: if the interstitial loads first, slot 1 is still null and nothing shows;
            // when the rewarded ad then loads, both slots are set and show(0) starts the
            // interstitial. A failed load is only printed, so its slot stays null.
            if (fullscreen.all { it != null }) show(0)
        }

        override fun onAdFailedToLoad(error: AdError) = println("Madex $name: failed to load: ${describe(error)}")

        override fun onAdShown(ad: MediationAd) = println("Madex $name: shown")

        override fun onAdClicked(ad: MediationAd) = println("Madex $name: clicked")

        override fun onAdClosed(ad: MediationAd) {
            println("Madex $name: closed")
            // Closing slot 0 shows slot 1, and closing slot 1 shows the banner.
            show(index + 1)
        }

        override fun onAdShowFailed(ad: MediationAd, error: AdError) = println("Madex $name: show failed: ${describe(error)}")

        override fun onUserEarnedReward(ad: MediationAd) = println("Madex $name: reward earned")
    }

    private inner class Banner : BannerAdapterListener {

        override fun onAdLoaded(info: MediationInfo) = println("Dortanex banner: loaded (${describe(info)})")

        override fun onAdLoadFailed(error: AdException) = println("Dortanex banner: failed to load: ${describe(error)}")

        override fun onAdShown(info: MediationInfo) = println("Dortanex banner: shown (${describe(info)})")

        override fun onImpression(info: MediationInfo) {
            println("Dortanex banner: impression (${describe(info)})")
            // The first impression destroys the banner; onBannerDestroy is where the run is then
            // marked finished.
            dortanex.destroyBanner()
        }

        override fun onClicked(info: MediationInfo) = println("Dortanex banner: clicked (${describe(info)})")

        override fun onAdClosed() = println("Dortanex banner: closed")

        override fun onBannerDestroy(info: MediationInfo) {
            println("Dortanex banner: destroyed (${describe(info)})")
            // RunExample polls finished to end its loop.
            finished = true
        }

        override fun onAdShowFailed(error: AdException) = println("Dortanex banner: show failed: ${describe(error)}")
    }

    private class Tracker : AnalyticTracker {

        override fun onTrackAdLoaded(payload: AnalyticPayload) = println("Tracker: loaded, request ${payload.requestId}")

        override fun onTrackAdLoadFailed(payload: AnalyticPayload, error: AdException) =
            println("Tracker: load failed, request ${payload.requestId}: code ${error.code}")

        override fun onTrackAdShown(payload: AnalyticPayload) = println("Tracker: shown, request ${payload.requestId}")

        override fun onTrackAdClicked(payload: AnalyticPayload) = println("Tracker: clicked, request ${payload.requestId}")

        override fun onTrackAdShowFailed(payload: AnalyticPayload, error: AdException) =
            println("Tracker: show failed, request ${payload.requestId}: code ${error.code}")
    }
}
