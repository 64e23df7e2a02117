/*
 * Callback the host supplies to receive log messages, init success, errors and the user id.
 */
package com.welvedex.zytracker;


public interface TrackerCallback {

    void log(LogType logType, String tag);

    void initSuccess();

    void onError(Exception e);

    long getUserId();
}
