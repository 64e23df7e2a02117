/*
 * Reads an integer from the app manifest's meta-data. It yields null when there is no meta-data
 * bundle or the package lookup fails.
 */
package com.peldebex.avchat.txavchat.ext

import android.content.Context
import android.content.pm.PackageManager

/**
 * 获取配置文件的信息
 */
fun Context.metaVal(metaKey: String): Int? {
    var value: Int? = null
    try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // 获取Meta属性下对应key的值
        value = applicationInfo.metaData?.getInt(metaKey)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return value
}
