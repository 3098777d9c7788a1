package com.velvovik.internal.content

import errors.AdError

/**
 * An error caused by a Throwable, which it keeps as [cause].
 */
class ExceptionError(message: String, val cause: Throwable) : AdError(0, "$message: $cause")
