/*
 * Declares one file upload entry point, keyed by server group id and client message id.
 */
package com.welletix.doctor.im.sdk.core;

import com.welletix.doctor.im.sdk.client.body.MessageBody;

public interface IMessageFileUploader {

  boolean uploadFile(long serverIGroupId, long clientMsgId, MessageBody messageBody);


}
