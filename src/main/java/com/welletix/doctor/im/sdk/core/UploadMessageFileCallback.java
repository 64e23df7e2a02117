/*
 * Receives upload progress per client message id, then completion with the group id and body. The
 * uploading signature matches IMessageCenter.updateFileUploadStatus.
 */
package com.welletix.doctor.im.sdk.core;

import android.os.RemoteException;

import com.welletix.doctor.im.sdk.client.UploadData;
import com.welletix.doctor.im.sdk.client.body.MessageBody;

public interface UploadMessageFileCallback {

  void uploading(long clientMsgId, UploadData uploadData) throws RemoteException;

  void uploaded(long serverGroupId, long clientMsgId, MessageBody messageBody);
}
