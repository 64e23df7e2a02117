/*
 * Carries events from a message source upward: new server messages, send acks, read statuses, raw
 * event data, connection errors, logout and login results. The receive, ack and event-data methods
 * share their parameters with IMessageCenter's addOriginalMessage, sendMsgAck and
 * doConsumEventData.
 */
package com.welletix.doctor.im.sdk.core.websocket;

import com.welletix.doctor.im.sdk.bean.ServerMessage;
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse;
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData;

import java.util.List;

import org.json.JSONException;

public interface MessagesSourceCallback {

  void receiveNewMsgCallback(ServerMessage serverMessage) throws JSONException;

  void sendMsgAckCallback(SendStatusData sendStatusData, REVResponse revResponse);

  void readStatusCallback(List<Long> groupIds);

  void consumEventDataCallback(String data);                                                                            ;

  void connectedErrorCallback(String errorMsg);

  void doLogoutCallback(String errorMsg);

  void doLoginResultCallback(boolean status, String errorMsg);



}
