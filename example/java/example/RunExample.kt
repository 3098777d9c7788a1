package example

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import adserver.AdServer
import dortanex.tech.dsp.R
import dortanex.tech.dsp.presentation.activities.InterstitialAdActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the example under Robolectric: `RunExample <ads file>`. The ad-server stand-in serves the
 * file's ads on 127.0.0.1; this class plays the device and the user: it runs the main looper, opens
 * the activities the app starts, lets each creative play and taps close.
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {

    @Test
    fun run() {
        val server = AdServer(System.getProperty("ads"), 0)
        val host = Robolectric.buildActivity(ExampleActivity::class.java, Intent().putExtra("endpoint", server.url()))
            .setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        for (step in 0 until 400) {
            if (host.finished) break
            looper.idle()
            Thread.sleep(25)
            shadowOf(host).nextStartedActivity?.let { intent ->
                val ad = Robolectric.buildActivity(InterstitialAdActivity::class.java, intent).setup()
                // An ad with nothing to show finishes at once.
                if (!ad.get().isFinishing) {
                    val close = ad.get().findViewById<View>(R.id.close_button)!!.findViewById<View>(R.id.action_btn)!!
                    val screen = shadowOf(ad.get().findViewById<WebView>(R.id.creative_web_view))
                    var shown: String? = null
                    while (!close.isClickable) {
                        val markup = screen.lastLoadDataWithBaseURL?.data
                        if (markup != shown) println("Screen: $markup")
                        shown = markup
                        looper.idleFor(Duration.ofSeconds(1))
                    }
                    close.performClick()
                }
                ad.pause().stop().destroy()
            }
        }
        looper.idle()
        Thread.sleep(200)
        println("Ad server: ${server.hits("view")} view and ${server.hits("click")} click tracker hits")
        server.stop()
    }
}

fun main(args: Array<String>) {
    System.setProperty("ads", args[0])
    val result = JUnitCore.runClasses(RunExample::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
