/*
 * Application-wide activity lifecycle callbacks that only write a debug log line for each event,
 * naming the activity by its class simple name; nothing is reported or stored here.
 */
package com.welvedex.zytracker

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.welvedex.zytracker.utils.CommonLog

/**
 * Each callback builds its message from the event label plus the class simple name, so two
 * activities of one class cannot be told apart in the log.
 */
internal class ActivityAutoReport : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        CommonLog.d(TAG, "onActivityCreated——" + activity.javaClass.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        CommonLog.d(TAG, "onActivityDestroyed——" + activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {
        CommonLog.d(TAG, "onActivityPaused——" + activity.javaClass.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {
        CommonLog.d(TAG, "onActivityResumed——" + activity.javaClass.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        CommonLog.d(TAG, "onActivitySaveInstanceState——" + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        CommonLog.d(TAG, "onActivityStarted——" + activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        CommonLog.d(TAG, "onActivityStopped——" + activity.javaClass.simpleName)
    }

    companion object {
        /**
         * Log tag shared by every callback, taken from the class rather than written out.
         */
        val TAG = ActivityAutoReport::class.java.simpleName
    }


}
