/*
 * Success callback taking a primitive flag that cannot be null.
 */
package com.peldebex.mobile.upgrade.checkupdate;


public interface SuccessCallback {
    void onSuccess(boolean hasNewApk);
}
