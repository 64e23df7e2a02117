/*
 * A callback with one no-argument onSuccess method that carries no result data.
 */
package com.welletix.jkyslog.util;

/**
 * 地址回调接口
 */
public interface LocationCallback {

    void onSuccess();
}
