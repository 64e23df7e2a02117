/*
 * Reports whether the active network is connected; a missing connectivity service or no active
 * network both give false.
 */
package com.welvedex.zytracker.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络工具
 */
object NetUtils {

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
