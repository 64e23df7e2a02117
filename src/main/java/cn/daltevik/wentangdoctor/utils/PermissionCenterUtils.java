package cn.daltevik.wentangdoctor.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Xiaomi's own permissions (showing pages from the background, op 10021), which its permission
 * editor grants.
 */
public final class PermissionCenterUtils {
    private PermissionCenterUtils() {
    }

    /** True on a Xiaomi phone where the app still lacks the op, so the doctor should be sent to grant it. */
    public static boolean checkXiaomiOpPermission(Context context, int op) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = method.invoke(manager, op, Process.myUid(), context.getPackageName());
            return !(mode instanceof Integer) || (Integer) mode != AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /** Opens Xiaomi's permission editor for this app, or the app's system settings elsewhere. */
    public static void goXiaoMiMainager(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
