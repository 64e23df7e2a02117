/*
 * Sorts the device into one of three push vendors: Huawei/Honor, Xiaomi/Redmi, or other.
 * Build.BRAND decides the vendor, and a Huawei device counts only when its EMUI API level, read
 * through reflection on SystemProperties, is at least 11. getPushType and isDoNotNeedGetui both
 * combine getBrandForPush with canHuaWeiPush, so they agree: the Getui notification path is needed
 * exactly when getPushType gives BRAND_OTHER. It also checks an AppOps operation for this app and
 * reads a system property through the getprop shell command.
 */
package cn.daltevik.wentangdoctor.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import com.welletix.jkysbase.JkysLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class BrandUtils {
    public static final int BACKGROUNDDIALOG = 10021;
    public static final int NFC = 10016;
    /**
     * 无特殊推送厂商
     */
    public static final int BRAND_OTHER = 1;
    /**
     * 小米推送
     */
    public static final int BRAND_XIAOMI = 2;
    /**
     * 华为推送
     */
    public static final int BRAND_HUAWEI = 3;

    /**
     * 判断 EMUI API 版本是否支持华为推送
     *
     * @return
     */
    public static Boolean canHuaWeiPush() {
        // Stays 0 if the property is missing, empty or not numeric, or if reflection fails, so any
        // failure counts as unsupported.
        int version = 0;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            version = Integer.parseInt((String) get.invoke(c, "ro.build.hw_emui_api_level"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 要求 EMUI API 版本不低于 11
        if (version < 11) {
            return false;
        }
        return true;
    }

    /**
     * 判断权限是否开启
     *
     * @param context
     * @param op      权限操作码
     * @return
     */
    public static boolean checkOpPermission(Context context, int op) {
        try {
            AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow is looked up reflectively with the op code, this process's uid and
            // the package name; only MODE_ALLOWED gives true, and any other mode or exception
            // gives false.
            Method method = aom.getClass().getMethod("checkOpNoThrow",
                    new Class[]{int.class, int.class, String.class});
            Object result = method.invoke(aom, new Object[]{Integer.valueOf(op), Integer
                    .valueOf(android.os.Process.myUid()), context.getPackageName()});
            int status = (int) result;
            if (status == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取手机品牌，取值仅为小米、华为和其它
     * 给推送用
     */
    public static String getBrandForPush() {
        // Appending "" turns a null brand into "null", which falls through to "other"; for example
        // "HONOR" becomes "honor" and is reported as "huawei".
        String brand = (Build.BRAND + "").toLowerCase();

        if ("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand)) {
            brand = "huawei";
        } else if ("xiaomi".equalsIgnoreCase(brand) || "redmi".equalsIgnoreCase(brand)) {
            brand = "xiaomi";
        } else {
            brand = "other";
        }

        return brand;
    }

    /**
     * 获取是华为还是小米或者 其他推送厂商类型
     */
    public static int getPushType() {
        String pushBrand = getBrandForPush();
        // A Huawei device below EMUI API level 11 falls through to BRAND_OTHER, because the Xiaomi
        // branch checks only for "xiaomi".
        if ("huawei".equalsIgnoreCase(pushBrand) && canHuaWeiPush()) {
            return BRAND_HUAWEI;
        } else if ("xiaomi".equalsIgnoreCase(pushBrand)) {
            return BRAND_XIAOMI;
        } else {
            return BRAND_OTHER;
        }
    }


    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Runs getprop as a child process and returns the first output line, which is null if
            // nothing was printed; an IOException is logged and gives null, and the finally block
            // always destroys the process.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            JkysLog.e("xiaomi_miui_version", "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    JkysLog.e("xiaomi_miui_version", "Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    public static boolean isDoNotNeedGetui() {
        String brand = getBrandForPush();
        // Xiaomi, or Huawei with supported EMUI, has its own vendor push, matching the cases where
        // getPushType does not return BRAND_OTHER.
        if ("xiaomi".equalsIgnoreCase(brand)) {
            return true;
        } else if ("huawei".equalsIgnoreCase(brand)) {
            if (canHuaWeiPush()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNeedGetuiNotification() {
        return !isDoNotNeedGetui();
    }


}
