/*
 * Sends a tracking event string to TrackerController through a chain of format handlers tried in
 * list order. The first handler that returns true consumes the event and the rest are skipped. A
 * string that none of the three handlers accepts is dropped silently.
 */
package com.welletix.jkyslog

import android.text.TextUtils
import com.welletix.utils.TrackerController

object TelescopeAdapter {

    /**
     * Order matters: a "___"-separated name reaches SplitFormatHandler before the timestamp check,
     * so a name containing both is split and its time entries are dropped.
     */
    private val formatHandlerList = listOf(
        SplitFormatHandler,
        TimeFormatHandler,
        NormalFormatHandler
    )

    fun pushEvent(eventName: String) {
        for (handler in formatHandlerList) {
            if (handler.handleEvent(eventName)) {
                return
            }
        }
    }

    interface FormatPushEventHandler {
        fun handleEvent(eventName: String): Boolean
    }

    /**
     * 分割trackerValue
     */
    object SplitFormatHandler : FormatPushEventHandler {
        override fun handleEvent(eventName: String): Boolean {
            // For example, "open___id:5___time:x" gives the event name "open" and the params
            // {id=5}.
            val hit = eventName.split(Regex("___"))
            if (hit.size > 1) {
                val valueEventName = hit[0].trim()
                val params = HashMap<String, String>()
                for (index in 1 until hit.size) {
                    // The limit of 2 keeps later colons in the value, so "k:a:b" yields key "k"
                    // and value "a:b". Parts without a colon are ignored, and a repeated key keeps
                    // its last value.
                    val splits = hit[index].split(Regex(":"), 2).toTypedArray()
                    if (splits.size != 2 || TextUtils.equals("time", splits[0])) continue
                    params[splits[0]] = splits[1]
                }
                // If every part was dropped, the event is still sent as a plain event with just
                // its name.
                if (params.isEmpty()) {
                    TrackerController.pushEvent(valueEventName)
                } else {
                    TrackerController.pushCustomEvent(valueEventName, params)
                }
                return true
            }
            return false
        }

    }

    /**
     * eventName中带有固定的时间格式
     */
    object TimeFormatHandler : FormatPushEventHandler {

        override fun handleEvent(eventName: String): Boolean {
            val timeReg = Regex("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}:\\d{2}")
            // The timestamp is removed and the remainder trimmed, so names that differ only in
            // their time collapse into one event.
            if (timeReg.containsMatchIn(eventName)) {
                var valueEventName = eventName
                valueEventName = valueEventName.replace(timeReg, "")
                valueEventName = valueEventName.trim()
                TrackerController.pushEvent(valueEventName)
                return true
            }

            return false
        }

    }

    /**
     * 将-分割的字符串事件
     */
    object NormalFormatHandler : FormatPushEventHandler {

        override fun handleEvent(eventName: String): Boolean {
            // matches needs the whole string to fit: word groups joined by at least one hyphen, so
            // "home-click" passes but "home" alone does not.
            val typicalEvent = Regex("[\\d\\w]+(-[\\d\\w]+)+")
            if (typicalEvent.matches(eventName)) {
                TrackerController.pushEvent(eventName)
                return true
            }
            return false
        }

    }
}
