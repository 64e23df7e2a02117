/*
 * Failure callback with no argument, so no cause is passed.
 */
package com.peldebex.mobile.upgrade.checkupdate;


public interface FailCallback {
    void onFailed();
}
