// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves. Ordinary permissions are asked
// through the RxPermissions stand-in's headless fragment; the overlay and notification permissions are read
// from the system (they are granted in the system's settings, not by a request).
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isGranted(context, name)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String name) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        if (NOTIFICATION_SERVICE.equals(name)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isSpecial(String name) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name) || NOTIFICATION_SERVICE.equals(name);
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(context, name)) {
                granted.add(name);
            } else if (isSpecial(name) || !(context instanceof FragmentActivity)) {
                // Overlay and notification permissions that are not already on are reported as
                // denied here, with no prompt. The real XXPermissions instead opens the system
                // settings page so the user can turn them on.
                denied.add(name);
            } else {
                toAsk.add(name);
            }
        }
        if (toAsk.isEmpty()) {
            answer(callback, granted, denied, false);
            return;
        }
        boolean[] never = {false};
        new RxPermissions((FragmentActivity) context).requestEach(toAsk.toArray(new String[0]))
                .subscribe(p -> {
                    if (p.granted) {
                        granted.add(p.name);
                    } else {
                        denied.add(p.name);
                        never[0] |= !p.shouldShowRequestPermissionRationale;
                    }
                }, e -> answer(callback, granted, denied, false),
                        () -> answer(callback, granted, denied, never[0]));
    }

    private static void answer(OnPermissionCallback callback, List<String> granted, List<String> denied,
                               boolean never) {
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }
}
