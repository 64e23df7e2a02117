package com.peldebex.mobile.upgrade.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.security.MessageDigest

object ZYUpgradeUtils {

    /**
     * True in the process named after the package (the app's main process).
     */
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        val pid = Process.myPid()
        val name = am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: return true
        return name == context.packageName
    }

    /**
     * SHA-256 of the app's first signing certificate, as upper-case hex pairs joined by ':'; null if it can't be
     * read.
     */
    @Suppress("DEPRECATION")
    fun getCertificateSHA256Fingerprint(context: Context): String? {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val cert = info.signatures?.firstOrNull()?.toByteArray() ?: return null
            MessageDigest.getInstance("SHA-256").digest(cert).joinToString(":") { "%02X".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
