/*
 * Tags every incoming response with the EventType it represents.
 */
package com.welletix.doctor.im.sdk.core.websocket.response;

import com.welletix.doctor.im.sdk.core.websocket.EventType;

public interface BaseResponseData {

  EventType getEventType();
}
