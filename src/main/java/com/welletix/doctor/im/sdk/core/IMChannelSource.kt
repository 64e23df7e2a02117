/*
 * Connects an IM channel interface to a message center, a socket client and local repositories.
 * Text is serialized and sent at once. Image and audio bodies first go to a file uploader, and its
 * completion callback stores the uploaded body and then sends it on the task looper's thread. A
 * failed socket send, or an upload that cannot start, is reported through messageCenter.sendMsgAck
 * with a failed SendStatusData. Merge calls save incoming groups or messages through the message
 * center, then read them back from the local repositories and flatten each stored row into
 * GroupData or MessageData.
 */
package com.welletix.doctor.im.sdk.core

import android.os.Handler
import android.os.Looper

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson

import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupsCallback
import com.welletix.doctor.im.sdk.client.IMChannel
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.MessagesCallback
import com.welletix.doctor.im.sdk.client.UploadData
import com.welletix.doctor.im.sdk.client.UserData
import com.welletix.doctor.im.sdk.client.body.AudioMessage
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.MessageBody
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.messages.MessageFileUploader
import com.welletix.doctor.im.sdk.core.websocket.IMRequestData
import com.welletix.doctor.im.sdk.core.websocket.ISourceClient
import com.welletix.doctor.im.sdk.core.websocket.request.BaseRequestData
import com.welletix.doctor.im.sdk.core.websocket.request.SendMsgRequest
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData
import com.welletix.doctor.im.sdk.repo.impl.ChatGroupLocalRepository
import com.welletix.doctor.im.sdk.repo.impl.ChatMessageLocalRepository

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * Send methods return the client message id, or SEND_FAILE when they fail. For file messages the
 * id comes back before the upload and send finish, so their outcome arrives later through the
 * message center.
 */
class IMChannelSource(private val messageCenter: IMessageCenter,
                      private val sourceClient: ISourceClient,
                      private val taskLooper: Looper) : IMChannel.Stub() {
    companion object {
        /**
         * Sentinel returned instead of a client message id when a message cannot be parsed or
         * created, or when a text send fails.
         */
        private const val SEND_FAILE = -1L
        private val SDF = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Upload-completion work is posted here, so the body update and the send after an upload run
     * on taskLooper's thread and not on the uploader's.
     */
    private val handler = Handler(taskLooper)

    private val messageFileUploader = MessageFileUploader(object : UploadMessageFileCallback {
        override fun uploading(groupId: Long, uploadData: UploadData) {
            // A status of -1 marks a failed upload: the message is acked as failed with the
            // uploader's error text and server id 0. Any other status is progress and is passed on
            // to the message center.
            if (uploadData.status == -1) {
                messageCenter.sendMsgAck(
                        SendStatusData(false, uploadData.errorMessage),
                        REVResponse(groupId, uploadData.messageId, 0L, IM.currentTimeMillis()))
            } else {
                messageCenter.updateFileUploadStatus(groupId, uploadData)
            }
        }

        override fun uploaded(groupId: Long, messageId: Long, messageBody: MessageBody) {
            handler.post {
                // Swaps the local file reference for the uploaded body and gets back the request
                // to send; null means there is nothing to send, so the posted block just ends.
                val sendRequestData = messageCenter.updateMessageBody(groupId, messageId, messageBody)

                sendRequestData ?: return@post

                sendToSourceClient(sendRequestData)
            }
        }
    })

    private fun isFileUploaded(url: String) = url.startsWith("http://") || url.startsWith("https://")

    private fun saveGroups(mergeGroups: List<GroupData>?): Boolean {
        // A null or empty list returns true, and so does a real save, so the result is always
        // true.
        if (mergeGroups.isNullOrEmpty()) return true

        messageCenter.saveGroups(mergeGroups)

        return true
    }

    private fun saveMessages(groupData: GroupData?, messages: List<MessageData>?): Boolean {
        // Unlike saveGroups, a missing group or an empty message list returns false;
        // mergeLocalMessages ignores the result either way.
        if (groupData == null || messages.isNullOrEmpty()) return false

        messageCenter.saveMessages(groupData, messages)

        return true
    }

    private fun sendAudioMessage(groupId: Long, audioMessage: AudioMessage?): Long {
        audioMessage ?: return SEND_FAILE

        val message = messageCenter.createMessage(groupId, audioMessage)

        message ?: return SEND_FAILE

        // Returns the client id even if the upload could not start; toUploadMessageBody has
        // already acked that case as failed.
        return toUploadMessageBody(groupId, message, audioMessage)
    }

    private fun sendCommMessage(groupId: Long, messageBody: MessageBody?): Long {
        messageBody ?: return SEND_FAILE
        val message = messageCenter.createMessage(groupId, messageBody) ?: return SEND_FAILE
        // Text needs no upload, so it is sent synchronously. The caller gets -1 when the socket
        // send fails, on top of the failure ack that sendToSourceClient emits.
        if (sendToSourceClient(message)) {
            return message.clientMsgId
        } else {
            return SEND_FAILE
        }
    }

    private fun sendImageMessage(groupId: Long, imageMessage: ImageMessage?): Long {
        imageMessage ?: return SEND_FAILE

        val message = messageCenter.createMessage(groupId, imageMessage)

        message ?: return SEND_FAILE

        return toUploadMessageBody(groupId, message, imageMessage)
    }

    /**
     * Serializes the request with globalGson, wraps it with its event type and blocks the calling
     * thread in blockingGet, with a 15000 ms timeout. Any exception, including the timeout error,
     * is printed and turned into false, so callers only ever see a Boolean.
     */
    private fun sendRequestDataWithTimeOut(requestData: BaseRequestData) = try {
        Single.fromCallable {
            sourceClient.sendMessage(IMRequestData(requestData.eventType, globalGson.toJson(requestData)))
        }
                .timeout(15000L, TimeUnit.MILLISECONDS)
                .blockingGet()
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    private fun sendToSourceClient(message: SendMsgRequest): Boolean {
        if (sendRequestDataWithTimeOut(message)) {
            return true
        }

        // A false result is logged with the full serialized request. The message is then acked as
        // failed under its group and client id, with server id 0 and the current IM time.
        IMLog.e(IMService.TAG, "sendText faile sendMessage=${globalGson.toJson(message)}")

        messageCenter.sendMsgAck(SendStatusData(false, "WebSocket 发送消息失败"),
                REVResponse(message.groupId, message.clientMsgId, 0L, IM.currentTimeMillis()))

        return false
    }

    private fun toUploadMessageBody(groupId: Long, message: SendMsgRequest, messageBody: MessageBody): Long {
        // False means the upload never started, so the message is acked as failed at once. The id
        // is still returned because the message was already created or reloaded.
        if (!messageFileUploader.uploadFile(groupId, message.clientMsgId, messageBody)) {
            messageCenter.sendMsgAck(SendStatusData(false, "文件不存在"),
                    REVResponse(groupId, message.clientMsgId, 0L, IM.currentTimeMillis()))
        }

        return message.clientMsgId
    }

    override fun bindGroupsCallback(groupType: String, groupsCallback: GroupsCallback) {
        messageCenter.registerGroupsCallback(groupType, groupsCallback)

        // Each bind, for groups or for messages, ends with tryConnectCompensate, so binding a
        // callback is also when the socket client gets a chance to connect.
        sourceClient.tryConnectCompensate()
    }

    override fun bindMessagesCallback(group: GroupInfo, messagesCallback: MessagesCallback) {
        messageCenter.registerMessagesCallback(group, messagesCallback)

        sourceClient.tryConnectCompensate()
    }

    override fun doReadMessage(groupId: Long, messageId: Long) = messageCenter.doReadMessage(groupId, messageId)

    override fun doWithdrawMessage(groupId: Long, messageId: Long): Boolean {
        // Null from the message center means no withdraw request was built. Unlike sends, a failed
        // or timed-out withdraw is reported only by the false result, with no ack.
        val sendRequestData = messageCenter.doWithdrawMessage(groupId, messageId) ?: return false

        return sendRequestDataWithTimeOut(sendRequestData)
    }

    override fun getChatGroupMessageBodyListByMessageType(groupId: Long, messageType: String?): List<String> {
        // A groupId of -1 is treated as no group. A null or empty type returns an empty list,
        // which also makes the non-null assertion below hold.
        if (groupId == -1L || messageType.isNullOrEmpty()) return emptyList()

        return ChatMessageLocalRepository.INSTANCE.getChatGroupMessageBodyListByMessageType(groupId, messageType!!)
    }

    override fun getGroups(sessionsParams: Array<out String>?, groupTypeParams: Array<out String>?, time: Long, count: Int): List<GroupData?> {
        // Each type string is converted by GroupType.toEnum; a null array passes an empty type
        // list to the repository.
        val groupTypes = groupTypeParams?.mapTo(ArrayList(groupTypeParams.size)) { GroupType.toEnum(it) } ?: emptyList()
        // A row without a group becomes a null entry and is not dropped, so the result has one
        // slot per repository row; 10 is only the initial capacity.
        return ChatGroupLocalRepository.INSTANCE.getGroups(groupTypes, time, count).mapTo(ArrayList(10)) { data ->
            data.group?.let { group ->
                val lastMessage = data.lastMessage?.let { message ->
                    MessageData(message.id, message.serverMsgId, message.clientMsgId, message.groupId,
                            message.messageType, message.body, message.status, message.readStatus,
                            message.updateTime, null, message.feature)
                }
                // The group's time is the last message's createTime when a last message exists,
                // and the group's updateTime otherwise; the last message carries no user.
                GroupData(group.tag, group.groupId, group.groupType, group.groupTitle, group.groupAvatar,
                        group.unReadCount, lastMessage?.createTime ?: group.updateTime, group.bizId, lastMessage,
                        group.groupUserRole, group.continueChat)
            }
        }
    }

    override fun getLocalMessages(groupId: Long, statusArray: IntArray, startTime: Long, endTime: Long, count: Int): List<MessageData?> {
        val messages = ChatMessageLocalRepository.INSTANCE.getMessages(groupId, statusArray, startTime, endTime, count)
        // As in getGroups, a row with no message becomes a null entry; the sender is attached only
        // when the row has a user.
        return messages.mapTo(ArrayList(10)) { data ->
            data.message?.let { message ->
                MessageData(message.id, message.serverMsgId, message.clientMsgId, message.groupId,
                        message.messageType, message.body, message.status, message.readStatus, message.updateTime,
                        data.user?.let { user ->
                            UserData(user.id, user.userId, user.userName, user.userAvatar, user.sysRole, user.bizRole)
                        },
                        message.feature)
            }
        }
    }

    override fun mergeLocalGroup(sessionsParams: Array<out String>?, groupTypeParams: Array<out String>?, time: Long, mergeGroups: MutableList<GroupData>?): List<GroupData?> {
        // Saving first means the repository read below already includes the merged groups.
        saveGroups(mergeGroups)
        // oldest update time among the merged groups, bounded by the given time
        val newTime = mergeGroups?.fold(time) { t1, t2 -> if (t2.updateTime < t1) t2.updateTime else t1 } ?: time
        val groupTypes = groupTypeParams?.mapTo(ArrayList(groupTypeParams.size)) { GroupType.toEnum(it) } ?: emptyList()
        // Queried with both the caller's time and newTime. For example, time 1000 with merged
        // update times 900 and 1200 gives newTime 900; with no merged groups, newTime equals time.
        return ChatGroupLocalRepository.INSTANCE.getGroups(groupTypes, time, newTime).mapTo(ArrayList(10)) { data ->
            data.group?.let { group ->
                val lastMessage = data.lastMessage?.let { message ->
                    MessageData(message.id, message.serverMsgId, message.clientMsgId, message.groupId,
                            message.messageType, message.body, message.status, message.readStatus,
                            message.updateTime, null, message.feature)
                }
                GroupData(group.tag, group.groupId, group.groupType, group.groupTitle, group.groupAvatar,
                        group.unReadCount, lastMessage?.createTime ?: group.updateTime, group.bizId, lastMessage,
                        group.groupUserRole, group.continueChat)
            }
        }
    }

    override fun mergeLocalMessages(time: Long, groupData: GroupData?, messages: MutableList<MessageData>?): List<MessageData?> {
        // A null group returns an empty list before anything is saved.
        groupData ?: return emptyList()
        val groupId = groupData.groupId;
        // oldest create time among the merged messages, bounded by the given time
        val newTime = messages?.fold(time) { t1, t2 -> if (t2.createTime < t1) t2.createTime else t1 } ?: time

        saveMessages(groupData, messages)

        // For example, time 5000 with merged create times 4800 and 4900 gives newTime 4800. The
        // read runs after saveMessages, so it includes the merged messages.
        return ChatMessageLocalRepository.INSTANCE.getMessages(groupId, time, newTime).mapTo(ArrayList(10)) { data ->
            data.message?.let { message ->
                MessageData(message.id, message.serverMsgId, message.clientMsgId, message.groupId,
                        message.messageType, message.body, message.status, message.readStatus, message.updateTime,
                        data.user?.let { user ->
                            UserData(user.id, user.userId, user.userName, user.userAvatar, user.sysRole, user.bizRole)
                        },
                        message.feature)
            }
        }
    }

    override fun retryMessage(groupId: Long, messageId: Long): Long {
        // Null from reloadMessage means there is no request to resend, and the retry returns
        // SEND_FAILE.
        val sendRequestData = messageCenter.reloadMessage(groupId, messageId) ?: return SEND_FAILE
        when (sendRequestData.messageType) {
            MessageType.Image -> {
                val body = sendRequestData.body
                // A blank or unparseable body ends the retry with SEND_FAILE and no ack.
                val imageMessage: ImageMessage = (if (!body.isBlank()) {
                    try {
                        globalGson.fromJson<ImageMessage>(body, object : ParameterizedTypeReference<ImageMessage>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null) ?: return SEND_FAILE

                // A remote fileUrl means the earlier upload finished, so only the send is
                // repeated. The client id is returned even if that send fails, since the failure
                // has already been acked.
                return if (isFileUploaded(imageMessage.fileUrl)) {
                    sendToSourceClient(sendRequestData)
                    sendRequestData.clientMsgId
                } else {
                    // A local file is uploaded again, and the send happens later in the uploader's
                    // uploaded callback.
                    toUploadMessageBody(groupId, sendRequestData, imageMessage)
                }
            }
            MessageType.Audio -> {
                val body = sendRequestData.body
                val audioMessage: AudioMessage = (if (!body.isBlank()) {
                    try {
                        globalGson.fromJson<AudioMessage>(body, object : ParameterizedTypeReference<AudioMessage>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null) ?: return SEND_FAILE

                return if (isFileUploaded(audioMessage.fileUrl)) {
                    sendToSourceClient(sendRequestData)
                    sendRequestData.clientMsgId

                } else {
                    toUploadMessageBody(groupId, sendRequestData, audioMessage)
                }
            }
            else -> {
                // Other types are resent unchanged, again returning the client id whatever the
                // send result.
                sendToSourceClient(sendRequestData)
                return sendRequestData.clientMsgId
            }
        }
    }

    override fun sendMessage(groupId: Long, messageType: String, messageBody: String): Long {
        // The type string picks the path: Text is sent now, Image and Audio go through the
        // uploader, and any other type returns SEND_FAILE without creating a message.
        when (MessageType.toEnum(messageType)) {
            // A blank or unparseable body is passed on as null, and the helper turns that into
            // SEND_FAILE.
            MessageType.Text -> return sendCommMessage(groupId, if (!messageBody.isBlank()) {
                try {
                    globalGson.fromJson<TextMessage>(messageBody, object : ParameterizedTypeReference<TextMessage>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null)
            MessageType.Image -> return sendImageMessage(groupId, if (!messageBody.isBlank()) {
                try {
                    globalGson.fromJson<ImageMessage>(messageBody, object : ParameterizedTypeReference<ImageMessage>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null)
            MessageType.Audio -> return sendAudioMessage(groupId, if (!messageBody.isBlank()) {
                try {
                    globalGson.fromJson<AudioMessage>(messageBody, object : ParameterizedTypeReference<AudioMessage>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null)

            else -> return SEND_FAILE
        }
    }

    /**
     * Unbinding only removes the callback; unlike binding, it does not touch the socket
     * connection.
     */
    override fun unBindGroupsCallback(groupSession: String, groupsCallback: GroupsCallback) {
        messageCenter.unregisterGroupsCallback(groupSession, groupsCallback)
    }

    override fun unBindMessagesCallback(groupId: Long, messagesCallback: MessagesCallback) {
        messageCenter.unregisterMessagesCallback(groupId, messagesCallback)
    }
}
