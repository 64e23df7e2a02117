/*
 * Both methods open the system app-details screen for this package, where the user can switch its
 * permissions on; gotoPermission only delegates.
 */
package com.welletix.jkysbase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page where the user grants the app's permissions. */
public class PermissionSettingJump {

    public static void gotoPermission(Activity activity) {
        gotoAppSystemPermissionSetting(activity);
    }

    public static void gotoAppSystemPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI chooses which app's details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
