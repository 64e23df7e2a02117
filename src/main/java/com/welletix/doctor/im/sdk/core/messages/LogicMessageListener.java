/*
 * Receives read statuses for group ids, message acks as lists keyed by long, and compensation
 * requests.
 */
package com.welletix.doctor.im.sdk.core.messages;

import java.util.List;
import java.util.Map;

public interface LogicMessageListener {

  void doReadStatus(List<Long> groupIds);

  void doMessageAck(Map<Long, ? extends List<Long>> messages);

  void doCompensate();

}
