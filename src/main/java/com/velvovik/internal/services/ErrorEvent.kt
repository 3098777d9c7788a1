package com.velvovik.internal.services

import errors.AdError

/**
 * An error of an SDK part ([source]), sent through TaskDispatcher.dispatch.
 */
class ErrorEvent(val type: Int, val source: String, val error: AdError)
