package com.peldebex.avchat.manager.utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network (sent with the call logs). */
@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return cm.activeNetworkInfo?.isConnected == true
}
