/*
 * Gathers small device and app queries into one stateless object: screen sizes from the default
 * display, OS version, phone identifiers, package state from the package manager, foreground
 * checks and process identity. Each method reads a system service or the package manager afresh on
 * every call, so no state is shared between them. Many methods catch exceptions and return an
 * empty string, -1, 0, false or null instead of throwing. The navigation bar height is found by
 * subtracting the usable window height from the full physical height, so getDpi and
 * getScreenHeight are meant to be read together.
 */
package com.welvedex.zytracker.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import java.io.PrintWriter
import java.io.StringWriter

object SysUtil {
    private val TAG = SysUtil::class.java.simpleName

    /**
     * Uses the deprecated Display.width, which gives the app's usable area and not necessarily the
     * full physical panel.
     */
    fun getDisplayMetricsWidth(mContext: Context): Int {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        return display.width
    }

    fun getDisplayMetricsHeight(mContext: Context): Int {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        return display.height
    }

    //SDK INT
    val versionSDKINT: Int
        get() = Build.VERSION.SDK_INT

    //SDK KEY
    val versionRelease: String
        get() = Build.VERSION.RELEASE

    ////IMSI
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMSI(context: Context): String {
        var subscriberId = ""
        try {
            // Without READ_PHONE_STATE the method returns the empty string before touching
            // TelephonyManager, so callers cannot tell a denied permission from an absent ID.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return ""
            }
            // A null subscriber ID from the platform fails the assignment to the non-null local
            // and is caught, so the result stays the empty string.
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // 取出IMSI
            subscriberId = telephonyManager.subscriberId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return subscriberId
    }

    ////IMEI
    @SuppressLint("MissingPermission")
    fun getIMEI(context: Context): String {
        // Like getIMSI, a null ID or any exception leaves the empty string.
        return try {
            // No permission check comes before this call, unlike getIMSI; a SecurityException from
            // getDeviceId is caught and becomes the empty string.
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.deviceId ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * True only when context is non-null, packageName is non-empty, the package manager knows the
     * package and its ApplicationInfo.enabled flag is set. GET_UNINSTALLED_PACKAGES also matches
     * packages uninstalled with their data kept. A missing package throws NameNotFoundException,
     * which is swallowed into false.
     */
    fun getPkgAvailable(context: Context?, packageName: String): Boolean {
        var res = false
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                val packageInfo =
                    context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                res = packageInfo.enabled
            } catch (e: Exception) {
            }
        }
        return res
    }

    ////VersionCode
    fun getVersionCode(context: Context): Int {
        // -1 is returned when the lookup throws; the legacy int versionCode field is read.
        var versionCode = -1
        try {
            versionCode =
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
        }
        return versionCode
    }

    ////versionName
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        var ret = ""
        try {
            // A null versionName fails the assignment to the non-null ret and is caught, so the
            // result stays empty.
            ret = packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Returns null both when the package has no launcher activity and when the lookup throws.
     */
    fun getLaunchIntentForPackage(context: Context, pkgname: String): Intent? {
        val packageManager = context.packageManager
        var intent: Intent? = null
        try {
            intent = packageManager.getLaunchIntentForPackage(pkgname)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return intent
    }

    /**
     * Matches only a process whose name equals the package name, so a secondary process such as
     * "pkg:remote" never counts. One matching process at foreground or visible importance is
     * enough to return true. A null runningAppProcesses list counts as not showing.
     */
    fun isApplicationShowing(context: Context, packageName: String): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        var showing = false
        if (processInfos != null) {
            for (i in processInfos) {
                // a process of the package that is in the foreground or visible
                if (i.processName == packageName) {
                    if (i.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || i.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        showing = true
                    }
                }
            }
        }
        return showing
    }

    /**
     * Renders the full trace, including causes, into a string. The StringWriter is read inside
     * use, before the PrintWriter closes.
     */
    fun getStackTrace(throwable: Throwable): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        return printWriter.use {
            throwable.printStackTrace(it)
            writer.toString()
        }
    }

    // 当前进程是否为主进程
    fun isMainProcess(context: Context): Boolean {
        // True in the process named by the manifest's application process name; false in any
        // secondary process, such as one declared with android:process.
        return getMainProcessName(context) == ProcessUtil.getCurrentProcessName(context)
    }

    /**
     * Falls back to the package name when the lookup throws, which is also the default process
     * name when the manifest sets none.
     */
    private fun getMainProcessName(context: Context): String {
        val packageName = context.packageName
        return try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            applicationInfo.processName
        } catch (e: Exception) {
            e.printStackTrace()
            packageName
        }
    }

    fun isSystemApp(context: Context): Boolean {
        // Masks the single FLAG_SYSTEM bit, so any nonzero result means the app is installed as
        // part of the system image.
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) > 0
    }

    /**
     * 获取屏幕上下总高度
     */
    fun getDpi(context: Context): Int {
        var dpi = 0
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display =
            windowManager.defaultDisplay
        val displayMetrics =
            DisplayMetrics()
        // Despite its name, this returns the real full display height in pixels, including system
        // bars, by calling Display.getRealMetrics through reflection; on any failure it returns 0.
        return try {
            val c = Class.forName("android.view.Display")
            val method =
                c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, displayMetrics)
            dpi = displayMetrics.heightPixels
            dpi
        } catch (e: Exception) {
            e.printStackTrace()
            dpi
        }
    }

    /**
     * getMetrics leaves out areas such as the navigation bar on many devices, so this can be
     * smaller than getDpi.
     */
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics =
            DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 底部虚拟方向键高度
     */
    fun getBottomStatusHeight(context: Context): Int {
        // For example, a real height of 2340 and a usable height of 2214 give 126 pixels; if
        // getDpi fails it returns 0, and the difference turns negative.
        return getDpi(context) - getScreenHeight(context)
    }
}
