package com.welvedex.zytracker

import android.app.Application

import com.welvedex.zytracker.data.bean.ScreenInfo

lateinit var trackerConfig : TrackerConfig

lateinit var trackerCallback : TrackerCallback

lateinit var appContext: Application

var isDebug = false

lateinit var screenInfo: ScreenInfo

const val LIB_TYPE = "android"
const val LIB_VERSION = "2.0.0"

const val ACTION_TYPE_PAGE = "PAGE"
const val ACTION_TYPE_VIEW = "VIEW"
const val ACTION_TYPE_EVENT = "EVENT"

const val ACTION_TYPE_DURATION = "DURATION"

const val TAG = "ZY_Tracker"

/**
 * Returns ZYTracker.uid only when it parses to a positive Long; "0", negative or non-numeric text
 * falls back to trackerCallback.
 */
fun getUserId() : String{
    if (ZYTracker.uid.isNotEmpty()) {
        var id = -1L
        try {
            id = ZYTracker.uid.toLong()
        } catch (e: Exception) {
        }
        if (id > 0) {
            return id.toString()
        }
    }
    // A negative callback id yields an empty string, while zero is returned as "0".
    return if (trackerCallback.getUserId() < 0) {
        ""
    } else
        trackerCallback.getUserId().toString()
}
