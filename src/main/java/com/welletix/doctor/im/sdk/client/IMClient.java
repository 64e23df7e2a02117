/*
 * Joins the chat and group handlers and adds state, teardown and service-rebinding hooks.
 */
package com.welletix.doctor.im.sdk.client;

public interface IMClient extends IMChatHandler, IMGroupsHandler {

    boolean isDisabled();

    void destory();

    void onReBindService();
}
