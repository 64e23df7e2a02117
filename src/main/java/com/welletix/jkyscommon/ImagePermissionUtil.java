package com.welletix.jkyscommon;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.baseclass.BaseTopActivity;

/**
 * Taking a photo behind the camera permission: with it the camera starts at once; without it the
 * permission is asked for and the base activity starts the camera once it is granted.
 */
public class ImagePermissionUtil {

    /** @return the path the photo is written to, or null while the permission is being asked for */
    public static String takePhotoCheckSelfPermission(Activity activity, int requestCode) {
        if (PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            return ImageUtil.takePhoto(activity, requestCode);
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                BaseTopActivity.REQUEST_PERMISSIONS_REQUEST_CODE);
        return null;
    }
}
