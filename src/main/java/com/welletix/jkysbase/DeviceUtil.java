package com.welletix.jkysbase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Facts about the device and the app (screen size and density, versions, names, the device's UUID), and dp/sp
 * conversions. The UUID is made once and kept (UuidUtils).
 */
public class DeviceUtil {

    /** The platform code the servers take for Android. */
    public static final int OS = 2;

    private static Context context() {
        return ZernToast.appContext();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenW() {
        return metrics().widthPixels;
    }

    public static int getScreenH() {
        return metrics().heightPixels;
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(double dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /** The text size in sp that shows as large as the given dp. */
    public static float dp2sp(float dp) {
        return dp * getDensity() / metrics().scaledDensity;
    }

    public static Display getDisplay() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /** Height of the on-screen navigation bar: the real display height less the usable one. */
    public static int getVirtualToolbarH() {
        DisplayMetrics real = new DisplayMetrics();
        getDisplay().getRealMetrics(real);
        return Math.max(0, real.heightPixels - getScreenH());
    }

    public static String getAppVer(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getOS() {
        return OS;
    }

    public static String get_PLATFORM() {
        return "android";
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceName(Context context) {
        return getDeviceName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBand() {
        return Build.BRAND;
    }

    public static String getSupportedAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** The device's UUID: the one kept before, else a new random one that is kept from then on. */
    public static synchronized String getDeviceUUID(Context context) {
        String uuid = UuidUtils.readUuid(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            UuidUtils.saveUuidToAllFile(context, uuid);
        }
        return uuid;
    }
}
