/*
 * Checks that the consent service applies a result's consent map on a TaskDispatcher task and only
 * afterwards delivers status and error to the listener through the main looper. Running a
 * ConsentCallbackTask directly delivers without applying the map. Both tests read and write the
 * shared ServiceLocator state.
 */
package com.velvovik.internal.threads

import android.os.Looper
import com.velvovik.internal.consent.ConsentCallbackTask
import com.velvovik.internal.services.ConsentListener
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.base.TaskDispatcher
import errors.AdError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LooperCallbackTest {

    private val results = ArrayList<Any?>()
    /**
     * Storing Looper.myLooper() with each result lets the first test prove that delivery happened
     * on the main looper.
     */
    private val listener = ConsentListener { status, error -> results.addAll(listOf(status, error, Looper.myLooper())) }

    @Test
    fun consentResultIsAppliedThenDeliveredOnCallbackLooper() {
        val error = AdError(5)
        ServiceLocator.consentService.onResult(listener, 2, error, mapOf(16 to true))
        val drained = CountDownLatch(1)
        // Relies on the dispatcher running tasks in order: once this later task runs, consent 16
        // has already been applied.
        TaskDispatcher.execute { drained.countDown() }
        drained.await(5, TimeUnit.SECONDS)
        assertEquals(true, ServiceLocator.privacy.getConsent(16))
        assertEquals(0, results.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2, error, Looper.getMainLooper()), results)
    }

    @Test
    fun taskRunOnCallbackLooperOnlyDelivers() {
        // Run directly, the task calls the listener but leaves consent 7 unset.
        ConsentCallbackTask(listener, 1, null, mapOf(7 to false)).run()
        assertNull(ServiceLocator.privacy.getConsent(7))
        assertEquals(1, results[0])
    }
}
