/*
 * Abstract application base that installs multidex while the base context is attached, publishes
 * the created instance through a static field, and hands a service to NotificationUtil for
 * foreground start, printing and swallowing any exception.
 */
package com.welletix

import android.app.Service
import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.welletix.jkysbase.NotificationUtil

abstract class BaseApplication : MultiDexApplication() {

    companion object {
        /**
         * Assigned only in onCreate, so reading it before then throws because it is lateinit.
         */
        lateinit var INSTANCE: BaseApplication
    }

    /**
     * 是否冷启动
     */
    var coldStart = true

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this@BaseApplication)

    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
    }

    open fun startForegroundTask(service: Service) {
        try {
            NotificationUtil.getInstance().startForeground(service)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
