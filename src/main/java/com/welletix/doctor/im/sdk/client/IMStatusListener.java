/*
 * Single-callback listener, onPrepared, that both handlers' init methods accept.
 */
package com.welletix.doctor.im.sdk.client;

public interface IMStatusListener {
    void onPrepared();
}
