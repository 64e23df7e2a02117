/*
 * Holds one lazily built default Gson that the JSON extensions share.
 */
package com.peldebex.avchat.manager.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {
    val INSTANCE: Gson by lazy {
        GsonBuilder().create()
    }
}
