/*
 * Checks NetworkAdapter initialization through a subclass whose initMain passes a fixed message to
 * onInitialized. A null message completes the init request with no error, and a text completes it
 * with AdError code 7 carrying that text. The test also checks reflective constant lookup and that
 * log output depends on the global debug mode.
 */
package com.velvovik.mediation

import errors.AdError
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import shared.AdsGlobals

@RunWith(RobolectricTestRunner::class)
class NetworkAdapterTest {

    private class TestAdapter(private val message: String?) : NetworkAdapter("Test") {
        override val requiredVersion = ""
        override val verifyError = ""
        override val versionAndVerify = "1.0"
        override fun getAdapterVersion() = "1.0.0"
        override fun prepareSettings(info: MediationInfo) {}
        override fun initMain() = onInitialized(message)
        override fun initInterstitial(info: MediationInfo) = TODO()
        override fun initRewarded(info: MediationInfo) = TODO()
        override fun onUserPrivacyChanged(privacy: PrivacySettings) {}
    }

    private fun init(message: String?): AdError? {
        val adapter = TestAdapter(message)
        // The result starts non-null, so the null from init(null) proves onComplete ran before
        // initAds returned.
        var result: AdError? = AdError(-1)
        adapter.initRequest.onComplete = { result = it }
        adapter.initAds(adapter.config)
        return result
    }

    @Test
    fun initCompletesConfigAndLogs() {
        assertNull(init(null))
        val error = init("no key")!!
        assertEquals(7, error.code)
        assertEquals("no key", error.message)
        val adapter = TestAdapter(null)
        assertEquals(Int.MAX_VALUE.toString(), adapter.getConstValue("java.lang.Integer", "MAX_VALUE"))
        // An unknown class name gives an empty string rather than an exception.
        assertEquals("", adapter.getConstValue("no.such.Holder", "MAX_VALUE"))
        adapter.log("hidden")
        adapter.warning("warned")
        AdsGlobals.settings.debugMode = true
        adapter.log("shown")
        // The debug mode is switched back off because AdsGlobals.settings is global state.
        AdsGlobals.settings.debugMode = false
        // Only warned and the log made in debug mode reach the tag, each prefixed with the adapter
        // name. The first log, hidden, was dropped.
        assertEquals(listOf("Test: warned", "Test: shown"), ShadowLog.getLogsForTag("CAS.AI").map { it.msg })
    }
}
