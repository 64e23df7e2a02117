/*
 * Writes messages to Logcat only when debug mode is on, under the default tag or a tag the caller
 * supplies.
 */
package com.peldebex.avchat.manager.log

import android.util.Log
import com.peldebex.avchat.manager.AVChatKitManager

object MLog {

    private const val Tag = "AVChatKit"
    /**
     * The flag is read once, when MLog is first used, so later config changes have no effect; a
     * missing config turns logging off.
     */
    private val debug = AVChatKitManager.avChatConfig?.debugState ?: false

    fun d(objMsg: Any) {
        d(Tag, objMsg)
    }

    fun d(tag: String?, objMsg: Any) {
        if (debug) {
            Log.d(tag, objMsg.toString())
        }
    }
}
