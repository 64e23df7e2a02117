/*
 * Receives the LogUploadResult of a log upload through its single method.
 */
package com.welletix.jkyslog.network;

import com.welletix.jkyslog.model.LogUploadResult;

public interface LogUploadCallback {
    public void callback(LogUploadResult result);
}
