package com.velvovik.internal

import java.lang.ref.WeakReference

/**
 * Holds a weak reference that can be cleared.
 */
class ReferenceHolder(@JvmField var reference: WeakReference<*>?)
