/*
 * Tests JobHandler on Robolectric's main looper. Delayed jobs run only when the test advances the
 * looper clock with idleFor, so the timing is deterministic.
 */
package com.velvovik.internal.threads

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.velvovik.internal.content.ExceptionError
import com.velvovik.internal.services.ErrorEvent
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.base.ScheduledJob
import com.velvovik.sdk.base.TaskDispatcher
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobHandlerTest {

    /**
     * A job that stays active for two runs, used to check that sendJob stops repeating it once
     * isActive turns false.
     */
    private class Repeating : ScheduledJob {
        var runs = 0
        override fun attachHandler(handler: Handler?) {}
        override fun isActive() = runs < 2
        override fun cancel() {}
        override fun run() { runs++ }
    }

    private val handler = JobHandler(Looper.getMainLooper())
    private val looper = shadowOf(Looper.getMainLooper())

    private fun idle(millis: Long) = looper.idleFor(Duration.ofMillis(millis))

    @Test
    fun sendJobRunsPostsOrRepeats() {
        var runs = 0
        // A zero delay runs the job at once and returns no job object.
        assertNull(handler.sendJob(0) { runs++ })
        assertEquals(1, runs)
        handler.sendJob(10) { runs++ }
        assertEquals(1, runs)
        // The 10 ms job waits until the looper clock has advanced by 10 ms.
        idle(10)
        assertEquals(2, runs)
        val repeating = Repeating()
        assertSame(repeating, handler.sendJob(100, repeating))
        // Although 500 ms pass, the job stops at two runs because isActive becomes false after the
        // second run.
        idle(500)
        assertEquals(2, repeating.runs)
        val job = handler.sendJob(100) { runs++ } as HandlerJob
        // Cancelling before the delay passes keeps the job from running at all.
        job.cancel()
        idle(200)
        assertEquals(2, runs)
    }

    @Test
    fun throwingJobIsDispatchedOrRethrownInDemoMode() {
        val events = ArrayList<ErrorEvent>()
        // The event is delivered during the zero-delay sendJob, so the listener can be cleared
        // right away without leaving a stale one for later tests.
        TaskDispatcher.errorListener = { events += it }
        val cause = IllegalStateException("bad")
        handler.sendJob(0) { throw cause }
        TaskDispatcher.errorListener = null
        // The error is asserted as type 256 and wraps the thrown exception as its cause.
        assertEquals(256, events[0].type)
        assertSame(cause, (events[0].error as ExceptionError).cause)
        ServiceLocator.core.demoMode = true
        // In demo mode the exception propagates out of sendJob instead of reaching the listener.
        assertThrows(IllegalStateException::class.java) { handler.sendJob(0) { throw cause } }
        ServiceLocator.core.demoMode = false
    }

    @Test
    fun sendJobOnQuitLooperGivesNoJob() {
        val thread = HandlerThread("quit").apply { start() }
        val handler = JobHandler(thread.looper)
        thread.quit()
        thread.join()
        // Posting to a looper that has quit gives no job.
        assertNull(handler.sendJob(100) {})
    }
}
