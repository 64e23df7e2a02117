/*
 * Single-method callback taking a boolean that says whether permission was granted.
 */
package com.peldebex.mobile.upgrade.apkinstall;


public interface InstallPermissionCallback {
    void onPermission(boolean granted);
}
