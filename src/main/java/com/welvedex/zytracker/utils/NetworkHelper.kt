/*
 * A lazily made singleton that, after registerNetworkSensor, listens for connectivity broadcasts
 * and, on each one, reads the current status and pushes it to every inductor in the list. The
 * status comes from the stored context's active network info: none or not connected, Wi-Fi, or any
 * other connected type counted as mobile.
 */
package com.welvedex.zytracker.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 网络状态监听: once registerNetworkSensor has run, every connectivity change is told to the
 * inductors with the new status.
 */
class NetworkHelper private constructor() {

    enum class NetworkStatus(val code: String) {
        NetworkNotReachable("NONE"),
        NetworkReachableViaWWAN("WWAN"),
        NetworkReachableViaWiFi("WIFI")
    }

    interface NetworkInductor {
        fun onNetworkChanged(status: NetworkStatus)
    }

    /**
     * Copy-on-write, so the receiver can walk the list while other threads add or remove
     * inductors; addIfAbsent keeps each inductor in once.
     */
    private val inductors = CopyOnWriteArrayList<NetworkInductor>()
    private var context: Context? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = getNetworkStatus()
            for (inductor in inductors) {
                inductor.onNetworkChanged(status)
            }
        }
    }

    @Synchronized
    fun registerNetworkSensor(context: Context) {
        // Stores the application context when there is one; a later call replaces the stored
        // context, but the registered flag stops a second registration.
        this.context = context.applicationContext ?: context
        if (!registered) {
            this.context!!.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            registered = true
        }
    }

    fun addNetworkInductor(inductor: NetworkInductor) {
        inductors.addIfAbsent(inductor)
    }

    fun removeNetworkInductor(inductor: NetworkInductor) {
        inductors.remove(inductor)
    }

    fun getNetworkStatus(): NetworkStatus {
        // Before any registration the context is null, so the status reads as NetworkNotReachable.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> NetworkStatus.NetworkNotReachable
            info.type == ConnectivityManager.TYPE_WIFI -> NetworkStatus.NetworkReachableViaWiFi
            else -> NetworkStatus.NetworkReachableViaWWAN
        }
    }

    fun isNetworkAvailable(): Boolean = getNetworkStatus() != NetworkStatus.NetworkNotReachable

    /** The status as the code events carry: NONE, WWAN or WIFI. */
    fun getNetworkStateCode(): String = getNetworkStatus().code

    companion object {
        val instance: NetworkHelper by lazy { NetworkHelper() }
    }
}
