package com.velvovik.internal.consent

import com.velvovik.internal.services.ConsentListener
import com.velvovik.internal.threads.LooperCallback
import errors.AdError

/**
 * Applies [consentData] off the callback looper, then hands [status] and [error] to [listener] on it.
 */
class ConsentCallbackTask(
    @JvmField val listener: ConsentListener,
    @JvmField val status: Int,
    @JvmField val error: AdError?,
    @JvmField val consentData: Map<Int, Boolean>
) : LooperCallback()
