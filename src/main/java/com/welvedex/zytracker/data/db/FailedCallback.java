package com.welvedex.zytracker.data.db;

import kotlin.h_2;

@h_2
public interface FailedCallback {

    /**
     * Receives the throwable of a failed operation. Both CompleteCallback and DBCallback inherit
     * this as their failure half.
     */
    void onFailed(Throwable throwable);

}
