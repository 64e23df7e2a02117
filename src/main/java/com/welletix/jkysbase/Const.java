package com.welletix.jkysbase;

import android.content.Context;

/**
 * Constants of the older code: which app this is (TYPE), the platform code, the signed-in mobile number, and
 * the device facts the request headers carry (they come from DeviceUtil).
 */
public class Const {

    public static final int PATIENT = 1;
    public static final int DORCTOR = 2;
    /** This app is the doctors' app. */
    public static int TYPE = DORCTOR;

    public static final int OS = DeviceUtil.OS;

    /** The mobile number entered at login. */
    public static String MOBILE = "";

    /** The key under which the network check is shown or hidden. */
    public static final String NET_CHECK_SHOW = "net_check_show";

    /** The signed-in user's id as text. */
    public static String getUid(Context context) {
        return String.valueOf(BaseCommonUtil.getUid());
    }

    public static String getAppVer(Context context) {
        return DeviceUtil.getAppVer(context);
    }

    public static String getDeviceUUID(Context context) {
        return DeviceUtil.getDeviceUUID(context);
    }

    public static String getDeviceName() {
        return DeviceUtil.getDeviceName();
    }

    public static String getOsVer() {
        return DeviceUtil.getOsVer();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
