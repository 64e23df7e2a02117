package com.welvedex.zytracker;

import kotlin.h_2;

/**
 * Hooks the tracker uses for logging, init result, errors and the current user id.
 */
@h_2
public interface TrackerCallback {

    void log(LogType logType, String tag);

    void initSuccess();

    void onError(Exception e);

    long getUserId();
}
