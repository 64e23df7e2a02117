/*
 * Reads the channel from the package manager on every call, with no caching.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel the app was built for: the manifest's meta-data "CHANNEL", else "official". */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data entries; String.valueOf also
            // turns a numeric channel into text.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            // Any failure is only logged, and the default is returned.
            JkysLog.e("ChannelUtil", e.getMessage());
        }
        return "official";
    }
}
