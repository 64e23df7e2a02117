package com.peldebex.avchat.manager.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object SessionWrapper {
    /** True in the app's main process (the one named after the package); the call kit starts only there. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        val pid = Process.myPid()
        val name = am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: return true
        return name == context.packageName
    }
}
