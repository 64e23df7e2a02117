package com.ixrelor.network;

/**
 * Takes the server's answer to a request of the older screens: the answer read into its POJO (null when the
 * request could not be made or failed), the task (action) it answers, and the listener's own isDisable().
 */
public interface OnResponseListener {

    void onResponse(Object response, String taskId, boolean rawData);

    /** True once the listener no longer wants answers (its screen has gone); they are then dropped. */
    boolean isDisable();
}
