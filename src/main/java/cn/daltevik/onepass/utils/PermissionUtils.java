/*
 * Requests runtime permissions for an activity, asking only for those the app does not yet hold.
 * The outcome arrives through the activity's permission-result callback, tagged with the given
 * request code.
 */
package cn.daltevik.onepass.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 权限请求工具
 */
public class PermissionUtils {

    /**
     * Activity.requestPermissions exists only from API 23. The annotation only silences lint, so
     * callers must not reach this on older releases.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkAndRequestPermissions(Activity activity, int request,
                                                  String... permission) {

        // The list is sized to the input because at most every requested permission can be
        // missing. Duplicates in the input are kept, so they are asked for twice.
        List<String> permissionsNeeded = new ArrayList<>(permission.length);
        for (String s : permission) {
            if (ContextCompat.checkSelfPermission(activity, s) == PackageManager.PERMISSION_DENIED) {
                permissionsNeeded.add(s);
            }
        }
        // If nothing is missing, or no permissions were passed, no dialog is shown and no result
        // callback fires.
        if (!permissionsNeeded.isEmpty()) {
            activity.requestPermissions(
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    request);
        }
    }

}
