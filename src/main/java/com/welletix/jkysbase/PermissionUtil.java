package com.welletix.jkysbase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks for those missing; tells the user how to grant one that was refused
 * for good (a dialog that leads to the app's settings page).
 */
public class PermissionUtil {

    public static final int REQUEST_CODE_STORAGE = 101;
    public static final int REQUEST_CODE_LOCATION = 102;
    public static final int REQUEST_CODE_AUDIO = 103;
    public static final int REQUEST_CODE_PERMISSIONS = 104;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the permission is held; otherwise asks for it with requestCode and gives false. */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (hasPermission(activity, permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** True when all are held; otherwise asks for the missing ones and gives false. */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        return false;
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_STORAGE);
    }

    public static boolean checkLocationPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_LOCATION);
    }

    public static boolean checkAudioPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.RECORD_AUDIO, REQUEST_CODE_AUDIO);
    }

    public static void showPermissionsToast(Context context, String permissionName) {
        ZernToast.showToast(context, "请开启" + permissionName + "权限");
    }

    /** Says that the permission named (e.g. 相机, 存储) is off and offers the app's settings page. */
    public static void showPermissionsJumpDialog(final Activity activity, String permissionName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("无法启用" + permissionName + "权限")
                .setMessage("请在设置中开启" + permissionName + "权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> gotoPermission(activity))
                .show();
    }

    public static void showSpecialPermissionsJumpDialog(Activity activity, String permissionName) {
        showPermissionsJumpDialog(activity, permissionName);
    }

    public static void gotoPermission(Activity activity) {
        PermissionSettingJump.gotoPermission(activity);
    }
}
