/*
 * Static facade that forwards tracking calls to the one ITracker registered through init, writing
 * most calls to JkysLog first. Until init runs, every forwarding call is a no-op through the safe
 * call on sTrackerImpl, though the logging still happens. pushEvent(eventId) and pushPVEvent are
 * routed to trackEvent and trackPage rather than to the interface's own pushEvent and pushPVEvent.
 */
package com.welletix.utils

import com.welletix.jkysbase.JkysLog

class TrackerController {

    interface ITracker {
        /**
         * 存储自定义事件日志
         */
        fun pushCustomEvent(eventId: String, data: Map<String, String>)

        /**
         * 存储自定义事件日志
         */
        fun pushCustomEventStr(eventId: String, data: String)

        /**
         * 存储事件日志
         */
        fun pushEvent(eventId: String)

        /**
         * 存储事件日志
         */
        fun pushEvent(eventId: String, issynch: Boolean)

        /**
         * 存储事件日志
         */
        fun pushPVEvent(eventId: String)

        fun trackEvent(trackId: String, custom: String = "")
        /**
         * 控件埋点
         */
        fun trackLog(trackId: String, custom: String)


        /**
         * 页面埋点
         */
        fun trackPage(trackId: String, custom: String = "")
        /**
         * 视图埋点
         */
        fun trackViewStart(trackId: String, custom: String = "")
    }

    companion object {
        private val TAG = TrackerController::class.java.simpleName

        /**
         * Each init call replaces this, so only the last registered implementation receives
         * events.
         */
        private var sTrackerImpl: ITracker? = null

        fun init(trackerImpl: ITracker) {
            sTrackerImpl = trackerImpl
        }

        @JvmStatic
        fun pushCustomEvent(eventId: String, data: Map<String, String>) {
            // Entries are joined with no separator, so {a=1, b=2} logs as "a1b2"; the tracker
            // still receives the map itself.
            val dataStr = data.entries.joinToString("") { entry -> "${entry.key}${entry.value}" }
            JkysLog.i(TAG, "eventId:$eventId data:$dataStr")
            sTrackerImpl?.pushCustomEvent(eventId, data)
        }

        @JvmStatic
        fun pushCustomEventStr(eventId: String, data: String) {
            JkysLog.i(TAG, data)
            sTrackerImpl?.pushCustomEventStr(eventId, data)
        }

        @JvmStatic
        fun pushEvent(eventId: String) {
            JkysLog.i(TAG, "pushEvent eventId:$eventId ")
            trackEvent(eventId)
        }

        @JvmStatic
        fun pushEvent(eventId: String, issynch: Boolean) {
            JkysLog.i(TAG, "pushEvent eventId:$eventId isImmediatelyUpload:$issynch")
            sTrackerImpl?.pushEvent(eventId, issynch)
        }

        @JvmStatic
        fun pushPVEvent(eventId: String) {
            JkysLog.i(TAG, "eventId:$eventId")
            trackPage(eventId)
        }

        @JvmStatic
        @JvmOverloads
        fun trackEvent(trackId: String, custom: String = "") {
            sTrackerImpl?.trackEvent(trackId, custom)
        }

        @JvmStatic
        fun trackLog(trackId: String, custom: String = "") {
            JkysLog.i(TAG, "eventId:$trackId custom:$custom")
            sTrackerImpl?.trackLog(trackId, custom)

        }

        @JvmStatic
        @JvmOverloads
        fun trackPage(trackId: String, custom: String = "") {
            sTrackerImpl?.trackPage(trackId, custom)
        }

        @JvmStatic
        fun trackViewStart(trackId: String, custom: String = "") {
            sTrackerImpl?.trackViewStart(trackId, custom)
        }

        /**
         * Wraps the single pair in a one-entry map, so it reaches the tracker the same way as the
         * map overload.
         */
        @JvmOverloads
        @JvmStatic
        fun pushCustomEvent(eventId: String, key: String, value: String) {
            JkysLog.i(TAG, "eventId:$eventId key:$key value:$value")
            sTrackerImpl?.pushCustomEvent(eventId, mapOf(key to value))
        }
    }
}
