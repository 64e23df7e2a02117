package com.welletix.sailerxwalkview.util;

import android.content.Context;

import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ZernToast;

/**
 * The kind of network the pages load over (NetworkUtil.NET_*), looked at again as pages request; offline,
 * the user is told when asked for.
 */
public class NetworkCheckUtil {

    public static int networkType = NetworkUtil.NET_NONE;

    public static void checkNetwork(Context context, boolean showToast) {
        networkType = NetworkUtil.getNetState();
        if (networkType == NetworkUtil.NET_NONE && showToast) {
            ZernToast.showToast(context, "网络不可用，请检查网络设置");
        }
    }
}
