/*
 * Tags every outgoing request with the EventType it represents.
 */
package com.welletix.doctor.im.sdk.core.websocket.request;

import com.welletix.doctor.im.sdk.core.websocket.EventType;

/******************
 * SDK - Request Data
 ******************/
public interface BaseRequestData {

  EventType getEventType();
}
