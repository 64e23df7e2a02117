/*
 * Gathers device and app facts for the tracker: build properties, a serial number read through
 * reflection, CPU count and ABIs, screen state, the app version and a persistent device id.
 * Everything sits in a companion object, so callers use it without an instance, and VERSION_NAME
 * keeps the version name between calls. Emulator detection runs through isEmulator,
 * checkIfIsPhoneCpu and readCpuInfo in that order, and isPhysicalDevice is its negation.
 * getDeviceId delegates to getZyUUID, which creates and stores an id in shared preferences on
 * first use.
 */
package com.welvedex.zytracker.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import java.io.BufferedReader
import java.io.InputStreamReader

class DeviceUtil {
    companion object {

        private var VERSION_NAME = ""
        private var DEVICE_UUID: String? = null

        val _PLATFORM = "ANDROID"
        var OS = "ANDROID"


        /**
         * Returns the same id on every call as long as the app's preferences are kept, since
         * getZyUUID reads it back from there.
         */
        fun getDeviceId(context: Context): String {
            return getZyUUID(context)
        }

        val SDkInt: Int
            get() = Build.VERSION.SDK_INT

        val deviceName: String
            get() = Build.MODEL

        val osVer: String
            get() = Build.VERSION.RELEASE

        /**
         * Gives the same Build.MODEL value as deviceName.
         */
        val deviceModel: String
            get() = Build.MODEL

        /**
         * Reads the ro.serialno system property by reflection on the hidden SystemProperties
         * class; any failure is printed and an empty string is returned.
         */
        val serialNumber: String
            @SuppressLint("PrivateApi")
            get() {
                var ret = ""
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val get = c.getMethod("get", String::class.java)
                    // A null result from invoke fails the cast to String and ends in the catch,
                    // which also gives an empty string.
                    ret = get.invoke(c, "ro.serialno") as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return ret
            }

        val deviceManufacturer: String
            get() = Build.MANUFACTURER

        val deviceBand: String
            get() = Build.BRAND

        /**
         * 如果是模拟器则返回true
         */
        fun isEmulator(context: Context): Boolean {
            // A real phone can resolve the dialer
            val intent = Intent()
            intent.data = Uri.parse("tel:123456")
            intent.action = Intent.ACTION_DIAL
            // A null component means no installed activity handles ACTION_DIAL for a tel: URI.
            val componentName: ComponentName? = intent.resolveActivity(context.packageManager)
            val canResolvePhoneNumber = componentName != null
            // One matching build property is enough; && binds tighter than ||, so BRAND and DEVICE
            // must both start with generic for that pair to count.
            var checkProperty = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.lowercase().contains("vbox")
                    || Build.FINGERPRINT.lowercase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT
            if (checkProperty) return true
            // Without a property match the device still counts as an emulator when nothing can
            // dial or cpuinfo names intel or amd, e.g. an ARM tablet with no dialer app returns
            // true.
            return !canResolvePhoneNumber || !checkIfIsPhoneCpu()
        }

        private fun checkIfIsPhoneCpu(): Boolean {
            val cpuInfo = readCpuInfo()
            // If reading cpuinfo failed, the empty string contains neither word, so the device is
            // treated as having a phone CPU.
            return !cpuInfo.contains("intel") && !cpuInfo.contains("amd")
        }


        private fun readCpuInfo(): String {
            var result = ""
            var process: Process? = null
            try {
                // Runs cat in a child process; the lines are joined without separators and
                // lowercased so the caller's substring checks ignore case.
                val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
                val cmd = ProcessBuilder(args.asList())
                process = cmd.start()
                val sb = StringBuffer()
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                try {
                    while (true) {
                        val readLine = reader.readLine() ?: break
                        sb.append(readLine)
                    }
                } finally {
                    reader.close()
                }
                result = sb.toString().lowercase()
            } catch (e: Exception) {
            } finally {
                // The process is destroyed whether or not the read worked, and any exception is
                // swallowed, leaving the empty result.
                process?.destroy()
            }

            return result
        }

        fun isPhysicalDevice(context: Context): Boolean {
            return !isEmulator(context)
        }

        /**
         * 是否是一体机v20
         */
        val isIntegratedMachineV20: Boolean
            get() {
                val model = deviceModel
                // Exact, case-sensitive match against Build.MODEL.
                return "rk3188" == model
            }

        val cpuCount: Int
            get() = Runtime.getRuntime().availableProcessors()

        /**
         * Reports the PowerManager screen flag; if getting the service or the cast throws, the
         * screen is assumed on and true is returned.
         */
        fun isScreenOn(context: Context): Boolean {
            val isScreenOn: Boolean
            try {
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                isScreenOn = pm.isScreenOn
                if (isScreenOn) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }

            return false
        }

        /**
         * The first non-empty version name is cached for later calls; a null or empty name returns
         * an empty string without caching, and after an exception the stored value is empty, so
         * the lookup runs again next time.
         */
        fun getAppVer(context: Context): String {
            if (!TextUtils.isEmpty(VERSION_NAME)) {
                return VERSION_NAME
            }
            // 获取 App 版本
            var versionName = ""
            try {
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                if (versionName == null || versionName.isEmpty()) {
                    return ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            VERSION_NAME = versionName
            return versionName
        }

        /**
         * 获取cpu 支持的abi
         */
        val supportedAbi: List<String>
            get() {
                val abis: List<String>
                // Before API 21 only the single primary ABI is reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    abis = Build.SUPPORTED_ABIS.asList()
                } else {
                    abis = listOf(Build.CPU_ABI)
                }
                return abis
            }

        fun getZyUUID(context: Context): String {
            // Uses the packageName_preferences file; an empty stored id is replaced like a missing
            // one, and commit writes synchronously so the new id is saved before it is returned.
            val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            var uuid = preferences.getString("device_id", "")
            if (uuid == null || uuid.isEmpty()) {
                uuid = UUIDUtil.createUuid()
                preferences.edit().putString("device_id", uuid).commit()
            }
            return uuid
        }
    }
}
