/*
 * Asks ConnectivityManager, through the application context, for the active network.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is online, and on which kind of network. */
public class NetworkUtil {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) ZernToast.appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network, so both checks report offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /** NET_NONE, NET_WIFI or NET_MOBILE. */
    public static int getNetState() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Any connected type other than Wi-Fi, e.g. Ethernet, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }
}
