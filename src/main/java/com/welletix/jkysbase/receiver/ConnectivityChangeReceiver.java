/*
 * Turns connectivity broadcasts into one callback that fires only when the device is online at the
 * moment the broadcast arrives.
 */
package com.welletix.jkysbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welletix.jkysbase.NetworkUtil;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE: tells its callback each time the change
 * leaves the device online.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public interface ConnectivityChangeCallback {
        void onNetworkConnected();
    }

    private final ConnectivityChangeCallback callback;

    public ConnectivityChangeReceiver(ConnectivityChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; the network state comes from NetworkUtil at receive time, so a
        // broadcast for a drop stays silent, and a null callback makes the receiver do nothing.
        if (callback != null && NetworkUtil.isNetworkAvailable()) {
            callback.onNetworkConnected();
        }
    }
}
