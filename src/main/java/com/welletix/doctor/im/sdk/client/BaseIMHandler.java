/*
 * Base callback for tagged string messages; chat and group handlers extend it.
 */
package com.welletix.doctor.im.sdk.client;

public interface BaseIMHandler {

    void notifyMsg(int tag, String msg);

}
