/*
 * Gives every message body a way to report its message type.
 */
package com.welletix.doctor.im.sdk.client.body;

import com.welletix.doctor.im.sdk.client.MessageType;

public interface MessageBody {

    MessageType getType();

}
