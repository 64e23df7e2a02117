package com.peldebex.avchat.manager.utils

import android.content.Context
import android.os.Handler

/** One handler on the main thread shared by the call kit's timeouts. */
object Handlers {
    private var shared: Handler? = null

    @JvmStatic
    @Synchronized
    fun sharedHandler(context: Context): Handler =
        shared ?: Handler(context.mainLooper).also { shared = it }
}
