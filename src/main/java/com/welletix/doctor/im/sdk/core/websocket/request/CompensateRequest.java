/*
 * A request with no fields, identified solely by the Compensate event type.
 */
package com.welletix.doctor.im.sdk.core.websocket.request;

import com.welletix.doctor.im.sdk.core.websocket.EventType;

public final class CompensateRequest implements BaseRequestData {

  @Override
  public EventType getEventType() {
    return EventType.Compensate;
  }
}
