/*
 * Holds the group id, client and server message ids and create time for a REV event. Only groupId
 * is fixed at construction; the other three can be overwritten through setters after the object is
 * built.
 */
package com.welletix.doctor.im.sdk.core.websocket.response;

import com.welletix.doctor.im.sdk.core.websocket.EventType;

public final class REVResponse implements BaseResponseData {

  private final long groupId;

  private long serverMsgId;

  private long createTime;

  private long clientMsgId;

  /**
   * Arguments run groupId, clientMsgId, serverMsgId, createTime, which differs from the field
   * declaration order, so positional calls must follow this list.
   */
  public REVResponse(long groupId, long clientMsgId,long serverMsgId , long createTime) {
    this.groupId = groupId;
    this.clientMsgId = clientMsgId;
    this.serverMsgId = serverMsgId;
    this.createTime = createTime;
  }

  public final long getGroupId() {
    return groupId;
  }

  public final long getClientMsgId() {
    return clientMsgId;
  }

  public final long getServerMsgId() {
    return serverMsgId;
  }

  public final long getCreateTime() {
    return createTime;
  }

  public final void setServerMsgId(long serverMsgId) {
    this.serverMsgId = serverMsgId;
  }

  public final void setClientMsgId(long clientMsgId) {
    this.clientMsgId = clientMsgId;
  }

  public final void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  @Override
  public EventType getEventType() {
    return EventType.REV;
  }


}
