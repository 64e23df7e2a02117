/*
 * Tells whether a string is a JSON object with a call_type key. Text that fails to parse is logged
 * and yields false.
 */
package com.peldebex.avchat.txavchat.ext

import android.util.Log

import org.json.JSONObject

fun String.isCallingData(): Boolean {
    return try {
        val json = JSONObject(this)
        return when {
            json.has("call_type") -> return true
            else -> false
        }
    } catch (e: Exception) {
        Log.i("V2TIMSignalingListener", "isCallingData json parse error")
        false
    }
}
