package com.velvovik.internal.services

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * Keeps the context and activity that the host gives the SDK (through InitializationRequest.context).
 */
class ContextService {

    private var activityRef: WeakReference<Activity>? = null
    private var app: Context? = null

    /**
     * The last activity given, held weakly.
     */
    val activity: Activity?
        get() = activityRef?.get()

    /**
     * The activity when there is one, otherwise the application context.
     */
    val context: Context
        get() = activity ?: appContext()

    /**
     * @throws IllegalStateException when no context was given yet.
     */
    fun appContext(): Context = checkNotNull(app) { "No context given to the SDK" }

    fun attach(context: Context) {
        if (context is Activity) activityRef = WeakReference(context)
        app = context.applicationContext ?: context
    }
}
