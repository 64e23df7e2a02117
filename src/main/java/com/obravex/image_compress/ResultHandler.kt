/*
 * Base for handlers that answer a Flutter result from a background thread. reply and replyError
 * post the answer to the main looper and clear the stored result first, so any later reply sends
 * nothing.
 */
package com.obravex.image_compress

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel.Result

abstract class ResultHandler constructor(result: Result) {
    fun reply(data: Any?) {
        val res = result
        result = null
        handler.post { res?.success(data) }
    }

    fun replyError(code: String, message: String? = null, details: Any? = null) {
        val res = result
        result = null
        handler.post { res?.error(code, message, details) }
    }

    private var result: Result?

    init {
        this.result = result
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())
    }
}
