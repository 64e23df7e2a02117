package com.peldebex.mobile.upgrade.apkinstall;

import kotlin.h_2;

@h_2
public interface InstallPermissionCallback {
    /**
     * Receives the outcome of the permission request; false means not granted.
     */
    void onPermission(boolean granted);
}
