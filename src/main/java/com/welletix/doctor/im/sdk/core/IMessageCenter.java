/*
 * Declares the message center contract: per-group message callbacks and per-client group
 * callbacks, building outgoing SendMsgRequest objects for new, edited, reloaded or withdrawn
 * messages, applying send acks and upload progress, and persisting groups and messages. Several
 * methods take the same arguments as callbacks from the socket and upload layers, so those events
 * can be passed straight in.
 */
package com.welletix.doctor.im.sdk.core;

import android.os.RemoteException;

import com.welletix.doctor.im.sdk.bean.ServerMessage;
import com.welletix.doctor.im.sdk.client.GroupData;
import com.welletix.doctor.im.sdk.client.GroupInfo;
import com.welletix.doctor.im.sdk.client.GroupsCallback;
import com.welletix.doctor.im.sdk.client.MessageData;
import com.welletix.doctor.im.sdk.client.MessagesCallback;
import com.welletix.doctor.im.sdk.client.MyUser;
import com.welletix.doctor.im.sdk.client.UploadData;
import com.welletix.doctor.im.sdk.client.body.MessageBody;
import com.welletix.doctor.im.sdk.core.websocket.request.SendMsgRequest;
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse;
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData;

import java.util.List;

import org.json.JSONException;

public interface IMessageCenter {

  /**
   * Registration takes a whole GroupInfo, while unregistering needs only the group id.
   */
  void registerMessagesCallback(GroupInfo groupInfo, MessagesCallback onGotMessagesCallback);

  void unregisterMessagesCallback(long groupId,MessagesCallback onGotMessagesCallback);

  void registerGroupsCallback(String clientId,GroupsCallback onGroupsCallback);

  void unregisterGroupsCallback(String clientId, GroupsCallback onGroupsCallback);


  SendMsgRequest createMessage(long groupId, MessageBody messageBody);

  SendMsgRequest updateMessageBody(long groupId,long clientMsgId,MessageBody messageBody);

  boolean doReadMessage(long groupId,long lastMessageId);

  /**
   * Takes the same parameters as MessagesSourceCallback.sendMsgAckCallback, so a send ack can be
   * forwarded unchanged.
   */
  void sendMsgAck(SendStatusData sendStatusData,REVResponse revResponse);

  /**
   * Mirrors UploadMessageFileCallback.uploading, including its RemoteException.
   */
  void updateFileUploadStatus(long clientMsgId, UploadData uploadData) throws RemoteException;

  SendMsgRequest reloadMessage(long groupId,long clientMsgId);

  SendMsgRequest doWithdrawMessage(long groupId, long clientMsgId);

  void saveGroups(List<? extends GroupData> groupInfos);

  void saveMessages(GroupData groupInfo,List<MessageData> messages);

  void resetSendingMessages();

  void clearCache();

  void switchUser(MyUser user);



  void resetGroupUnReadCount(List<Long>msgIds);

  void doConsumEventData(String data);

  /**
   * Throws JSONException like MessagesSourceCallback.receiveNewMsgCallback, so parse failures
   * reach the caller.
   */
  void addOriginalMessage(ServerMessage serverMessage) throws JSONException;

  boolean doUnBindedGroup(long groupId);

  void getGroupById(long groupId);

  void countHealthManagerUnreadGroups();



}
