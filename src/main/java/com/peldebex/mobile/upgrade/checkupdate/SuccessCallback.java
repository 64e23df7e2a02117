package com.peldebex.mobile.upgrade.checkupdate;

import kotlin.h_2;

@h_2
public interface SuccessCallback {
    /**
     * Called once a check completes; hasNewApk reports whether an update exists.
     */
    void onSuccess(boolean hasNewApk);
}
