package com.peldebex.avchat.manager.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity that was resumed last (the one on top), so the call kit can tell whether its call screen is
 * showing and where to start screens from.
 */
object LifecycleManager : Application.ActivityLifecycleCallbacks {

    private var top: WeakReference<Activity>? = null

    @JvmStatic
    fun init(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    val topActivity: Activity?
        @JvmName("topActivity") get() = top?.get()

    @JvmStatic
    fun getTopActivity(): Activity? = topActivity

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        top = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
