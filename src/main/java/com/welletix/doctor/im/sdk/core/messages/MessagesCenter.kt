/*
 * Routes the interface calls to ChatMessageProcessor, and carries the processor's results back out
 * through the four observables subscribed at construction. The callback lists keyed by group id,
 * the group infos keyed by group id, the group-list callbacks keyed by client id and the current
 * user are read and written from several threads. A message can only be created or withdrawn after
 * switchUser has set a user and registerMessagesCallback has stored the group's info; until then
 * those calls return null. Server events that are not chat messages leave as broadcasts limited to
 * the app's own package rather than as callbacks.
 */
package com.welletix.doctor.im.sdk.core.messages

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException

import cn.daltevik.wentangdoctor.business.ext.globalGson

import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupsCallback
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.MessagesCallback
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.client.UploadData
import com.welletix.doctor.im.sdk.client.body.ImageMessage
import com.welletix.doctor.im.sdk.client.body.MessageBody
import com.welletix.doctor.im.sdk.client.event.ReveiverEventKt
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.IMessageCenter
import com.welletix.doctor.im.sdk.core.websocket.CustomEventType
import com.welletix.doctor.im.sdk.core.websocket.request.SendMsgRequest
import com.welletix.doctor.im.sdk.core.websocket.response.CustomEventResponse
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse
import com.welletix.doctor.im.sdk.core.websocket.response.RefreshImageResponse
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData
import com.welletix.doctor.im.sdk.ext.getCallbacks
import com.welletix.doctor.im.sdk.ext.register
import com.welletix.doctor.im.sdk.ext.toGroupData
import com.welletix.doctor.im.sdk.ext.toSendMsgRequest
import com.welletix.doctor.im.sdk.ext.unregister

import java.util.concurrent.ConcurrentHashMap

/**
 * The service side of IM: keeps the bound chat groups and group lists with their remote callbacks,
 * hands message work to ChatMessageProcessor and passes its results on: new or changed messages to
 * the group's callbacks, groups to every group-list callback, acks to the socket through
 * LogicMessageListener. Custom events from the server go out as the broadcasts IM listens to.
 */
internal class MessagesCenter(
    private val context: Context,
    private val logicMessageListener: LogicMessageListener,
    taskLooper: Looper
) : IMessageCenter, IGroupStatusListener {

    /**
     * Given this center and the task looper; the message and group operations below hand their
     * work to it.
     */
    private val processor = ChatMessageProcessor(this, taskLooper)
    /**
     * One callback list per bound group id; the key's presence is what isBinded reports.
     */
    private val messagesCallbacks = ConcurrentHashMap<Long, RemoteCallbackList<MessagesCallback>>()
    /**
     * Group info stored at registration; createMessage and doWithdrawMessage need it to build a
     * message, and removing a group's callbacks leaves it in place.
     */
    private val groupInfos = ConcurrentHashMap<Long, GroupInfo>()
    /**
     * Group-list callbacks grouped by the client id they registered under; every list receives
     * every group notification.
     */
    private val groupsCallbacks = ConcurrentHashMap<String, RemoteCallbackList<GroupsCallback>>()

    /**
     * Set by switchUser and read from other threads without a lock, hence volatile; while it is
     * null no message can be created or withdrawn.
     */
    @Volatile
    private var user: MyUser? = null

    /**
     * Each onError only prints, and by RxJava's rules an error ends that subscription.
     */
    init {
        // Each emission maps group ids to their new or changed messages, and each batch goes only
        // to its own group's callbacks: {12: [a, b], 15: [c]} makes two newlyDatas calls.
        processor.notifyMessageDatasObservable().subscribe({ map ->
            for ((groupId, datas) in map) {
                notifyMessages(groupId, datas)
            }
        }, { it.printStackTrace() })
        processor.notifyGroupDatasObservable().subscribe({ notifyGroups(it) }, { it.printStackTrace() })
        // Acks go back to the server through the listener, not to any client.
        processor.notifyMessageAckDatasObservable().subscribe({
            logicMessageListener.doMessageAck(it)
        }, { it.printStackTrace() })
        // Group-level results carry a code and a message and reach only the callbacks of their
        // groupId.
        processor.notifyGroupMsgObservable().subscribe({ error ->
            forEachMessagesCallback(error.groupId) { it.notifyMsg(error.code, error.msg) }
        }, { it.printStackTrace() })
    }

    /**
     * A RemoteException from one callback, such as a client process that died, is printed and the
     * loop moves on, so one dead client does not stop the others.
     */
    private fun forEachMessagesCallback(groupId: Long, action: (MessagesCallback) -> Unit) {
        // No list means the group has no bound callbacks, so the result is dropped.
        val list = messagesCallbacks[groupId] ?: return
        for (callback in list.getCallbacks<MessagesCallback>()) {
            try {
                action(callback)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Walks every client's list, so one group update reaches all group-list callbacks whatever
     * their client id.
     */
    private fun forEachGroupsCallback(action: (GroupsCallback) -> Unit) {
        for (list in groupsCallbacks.values) {
            for (callback in list.getCallbacks<GroupsCallback>()) {
                try {
                    action(callback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun notifyMessages(groupId: Long, datas: List<MessageData>) {
        forEachMessagesCallback(groupId) { it.newlyDatas(datas) }
    }

    private fun notifyGroups(groups: List<GroupData>) {
        forEachGroupsCallback { it.notifyGroups(groups) }
    }

    /**
     * IM's receiver looks up the action and reads the text under key; a null data makes it use an
     * empty string, or -1 for the finish message.
     */
    private fun sendEventBroadcast(action: String, key: String, data: String?) {
        val intent = Intent(action)
        intent.setPackage(context.packageName)
        intent.putExtra(key, data)
        context.sendBroadcast(intent)
    }

    /**
     * True from a group's first registration until unregisterMessagesCallback removes its list.
     */
    override fun isBinded(serverGroupId: Long): Boolean = messagesCallbacks.containsKey(serverGroupId)

    override fun registerMessagesCallback(groupInfo: GroupInfo, onGotMessagesCallback: MessagesCallback) {
        // Stored before syncing, so createMessage finds the group as soon as it is bound.
        groupInfos[groupInfo.groupId] = groupInfo
        // getOrPut on a ConcurrentMap stores one list per group id even when two registrations
        // race, so both callbacks land in the same list.
        onGotMessagesCallback.register(messagesCallbacks.getOrPut(groupInfo.groupId) { RemoteCallbackList() })
        processor.syncGroup(groupInfo)
    }

    override fun unregisterMessagesCallback(groupId: Long, onGotMessagesCallback: MessagesCallback) {
        val list = messagesCallbacks[groupId] ?: return
        // The list, and with it isBinded for the group, goes only when the unregister helper
        // returns true.
        if (onGotMessagesCallback.unregister(list)) {
            messagesCallbacks.remove(groupId)
        }
    }

    override fun registerGroupsCallback(clientId: String, onGroupsCallback: GroupsCallback) {
        onGroupsCallback.register(groupsCallbacks.getOrPut(clientId) { RemoteCallbackList() })
    }

    override fun unregisterGroupsCallback(clientId: String, onGroupsCallback: GroupsCallback) {
        val list = groupsCallbacks[clientId] ?: return
        if (onGroupsCallback.unregister(list)) {
            groupsCallbacks.remove(clientId)
        }
    }

    /**
     * Builds and stores a new message for a registered group and turns it into the socket request;
     * null when no user is set, the group was never registered, or the processor returns nothing.
     */
    override fun createMessage(groupId: Long, messageBody: MessageBody): SendMsgRequest? {
        val sureUser = user ?: return null
        val group = groupInfos[groupId] ?: return null
        return processor.createAndSaveMessage(sureUser, group, messageBody)?.toSendMsgRequest()
    }

    /**
     * Unlike createMessage, needs neither a user nor stored group info; only the processor decides
     * whether the message exists.
     */
    override fun updateMessageBody(groupId: Long, clientMsgId: Long, messageBody: MessageBody): SendMsgRequest? {
        return processor.updateMessageBody(groupId, clientMsgId, messageBody)?.toSendMsgRequest()
    }

    /**
     * A message newly marked read also reports its group as read to the server.
     */
    override fun doReadMessage(groupId: Long, lastMessageId: Long): Boolean {
        val result = processor.doReadMessage(groupId, lastMessageId)
        if (result) {
            logicMessageListener.doReadStatus(arrayListOf(groupId))
        }
        return result
    }

    override fun sendMsgAck(sendStatusData: SendStatusData, revResponse: REVResponse) {
        processor.sendMsgAck(sendStatusData, revResponse)
    }

    /**
     * IMChannelSource passes the group id here, whose callbacks get the upload progress.
     */
    override fun updateFileUploadStatus(groupId: Long, uploadData: UploadData) {
        forEachMessagesCallback(groupId) { it.uploadFileCallback(uploadData) }
    }

    /**
     * Null when the processor returns no message for that client id.
     */
    override fun reloadMessage(groupId: Long, clientMsgId: Long): SendMsgRequest? {
        return processor.reloadMessage(groupId, clientMsgId)?.toSendMsgRequest()
    }

    /**
     * Same preconditions as createMessage: a user set and the group's info stored, else null.
     */
    override fun doWithdrawMessage(groupId: Long, clientMsgId: Long): SendMsgRequest? {
        val sureUser = user ?: return null
        val group = groupInfos[groupId] ?: return null
        return processor.createWithDrawMessage(sureUser, group, clientMsgId)?.toSendMsgRequest()
    }

    override fun saveGroups(groupInfos: List<GroupData>) {
        processor.saveGroups(groupInfos)
    }

    override fun saveMessages(groupInfo: GroupData, messages: List<MessageData>) {
        processor.saveMessages(groupInfo, messages)
    }

    override fun resetSendingMessages() {
        processor.resetNewMessagesStatus()
    }

    override fun clearCache() {
        processor.clearCache()
    }

    override fun switchUser(user: MyUser) {
        // The cache is cleared only on a change of user id; with no user set yet the left side is
        // null, so the first non-null id clears it too, while setting the same user again keeps
        // it.
        if (this.user?.userId != user.userId) {
            processor.clearCache()
        }
        this.user = user
    }

    override fun resetGroupUnReadCount(msgIds: List<Long>) {
        processor.resetGroupUnReadCount(msgIds)
    }

    /**
     * Server events arrive as {eventType, data}; the data goes on unchanged to the broadcast of its
     * type. An unknown or unreadable event is dropped.
     */
    override fun doConsumEventData(data: String) {
        // Malformed JSON is caught and then handled like a missing eventType.
        val event = try {
            globalGson.fromJson(data, CustomEventResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (event?.eventType == null) {
            IMLog.e(TAG, "doConsumEventData unreadable event: $data")
            return
        }
        // A type found in EVENT_BROADCASTS is broadcast and never reaches the RefreshImage branch.
        val type = CustomEventType.toEnum(event.eventType)
        val broadcast = EVENT_BROADCASTS[type]
        when {
            broadcast != null -> sendEventBroadcast(broadcast.first, broadcast.second, event.data)
            // RefreshImage is handled in place: its data names a group, a client message id and
            // the new image.
            type == CustomEventType.RefreshImage -> {
                // Gson returns null for null or empty input, so an unreadable or empty payload
                // returns without touching any message.
                val image = try {
                    globalGson.fromJson(event.data, RefreshImageResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return
                // Only the stored body changes; the returned message is not turned into a request
                // or handed to the socket.
                processor.updateMessageBody(image.groupId, image.clientMsgId, ImageMessage(image.image))
            }
            else -> IMLog.e(TAG, "doConsumEventData unknown event: $data")
        }
    }

    /**
     * A consultation's finish message also tells the app, which hangs up a video call in that group.
     */
    override fun addOriginalMessage(serverMessage: ServerMessage) {
        // Every server message goes to the processor; the broadcast is an extra step for the two
        // finish types only.
        processor.stockMessage(serverMessage)
        val type = MessageType.toEnum(serverMessage.messageType)
        if (type == MessageType.Finish || type == MessageType.FinishNoReply) {
            // The group id travels as decimal text, so 3051 becomes "3051", which IM parses back
            // to a Long.
            sendEventBroadcast(ReveiverEventKt.RECEIVER_ACTION_AVCHAT_FINISH_MESSAGE,
                    ReveiverEventKt.RECEIVER_ACTION_KEY_AVCHAT_FINISH_MESSAGE, serverMessage.group.groupId.toString())
        }
    }

    override fun doUnBindedGroup(groupId: Long): Boolean {
        val result = processor.doUnBindedGroup(groupId)
        if (result) {
            // Every client's group-list callbacks learn of the unbind, not only those of the
            // caller.
            forEachGroupsCallback { it.notifyUnbindGroupSuccess(groupId) }
        }
        return result
    }

    override fun getGroupById(groupId: Long) {
        // Answers through the group-list callbacks instead of a return value, with the group as a
        // one-item list; nothing is sent when the processor has no such group.
        processor.getGroupById(groupId)?.let { notifyGroups(listOf(it.toGroupData(null))) }
    }

    override fun countHealthManagerUnreadGroups() {
        // Counts only health-manage doctor groups; firstElement takes the first count emitted,
        // which is broadcast as text, and then ends the subscription.
        processor.getCountUnreadCountsGroupsByGroupType(listOf(GroupType.toName(GroupType.HEALTH_MANAGE_DOCTOR)))
                .firstElement()
                .subscribe({ count ->
                    sendEventBroadcast(ReveiverEventKt.RECEIVER_ACTION_COUNT_UNREAD_GROUPS_BY_GROUP_TYPES,
                            ReveiverEventKt.RECEIVER_ACTION_KEY_COUNT_UNREAD_GROUPS_BY_GROUP_TYPES, count.toString())
                }, { it.printStackTrace() })
    }

    companion object {
        private val TAG = "doctor_im:" + MessagesCenter::class.java.simpleName

        /** The broadcast (action, extra key) that carries each server event's data to IM. */
        private val EVENT_BROADCASTS = mapOf(
                CustomEventType.INQUIRY_STATUS_CHANGE to (ReveiverEventKt.RECEIVER_ACTION_INQUIRY_ORDER_STATE
                        to ReveiverEventKt.RECEIVER_ACTION_KEY_INQUIRY_ORDER_STATE),
                CustomEventType.DrugstoreRefreshData to (ReveiverEventKt.RECEIVER_ACTION_DRUGSTORE_REFRESH
                        to ReveiverEventKt.RECEIVER_ACTION_KEY_DRUGSTORE_REFRESH),
                CustomEventType.GrabbingOrderMsg to (ReveiverEventKt.RECEIVER_ACTION_GRABBING_ORDER_LIST
                        to ReveiverEventKt.RECEIVER_ACTION_KEY_GRABBING_ORDER_LIST),
                CustomEventType.USER_SPEAK_STATUS to (ReveiverEventKt.RECEIVER_ACTION_DRUGSTORE_CHANGE_CHAT_SPEAK_STATUS
                        to ReveiverEventKt.RECEIVER_ACTION_KEY_DRUGSTORE_CHANGE_CHAT_SPEAK_STATUS),
                CustomEventType.NEW_GRAB_ORDER_APPLY to (ReveiverEventKt.RECEIVER_ACTION_GRAB_MEDICINE_ORDER
                        to ReveiverEventKt.RECEIVER_ACTION_KEY_GRAB_MEDICINE_ORDER),
                CustomEventType.DOCTOR_IN_SCHEDULE to (ReveiverEventKt.RECEIVER_ACTION_DOCTOR_IN_SCHEDULE
                        to ReveiverEventKt.RECEIVER_ACTION_KEY_DOCTOR_IN_SCHEDULE)
        )
    }
}
