package com.peldebex.mobile.upgrade.checkupdate;

import kotlin.h_2;

@h_2
public interface FailCallback {
    /**
     * Signals a failed update check; no error detail is passed.
     */
    void onFailed();
}
