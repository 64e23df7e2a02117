package com.welvedex.zytracker.data.db;

import kotlin.h_2;

@h_2
public interface CompleteCallback extends FailedCallback {
    void onComplete();

}
