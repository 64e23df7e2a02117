/*
 * Stores chat messages, groups and per-group users in local repositories and pushes changes to
 * subscribers through four Rx subjects, which callers see only as observables. Incoming server
 * messages enter through stockMessage and wait in mMessageCache until a size limit or a 500 ms
 * debounced handler message on taskLooper flushes them. A flush sorts the batch by creation time,
 * saves it, emits an acknowledgement keyed by server id, and then publishes message and group
 * updates. Several public methods look a row up by group id and client message id, change it,
 * write it back and publish the result. Groups and users are read through two LruCaches in front
 * of the repositories; users are keyed per group as groupId_userId, so the same person gets a
 * separate row in each group. A group's last message only moves forward in time:
 * updateGroupInLastMessage, saveGroups and saveMessages each keep the newer one.
 */
package com.welletix.doctor.im.sdk.core.messages

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.collection.LruCache

import cn.daltevik.wentangdoctor.business.ext.globalGson

import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerGroup
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.bean.ServerUser
import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.doctor.im.sdk.client.GroupInfo
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.GroupUserRole
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.client.MyUser
import com.welletix.doctor.im.sdk.client.UserData
import com.welletix.doctor.im.sdk.client.body.MessageBody
import com.welletix.doctor.im.sdk.client.body.TextMessage
import com.welletix.doctor.im.sdk.client.body.WithdrawMessage
import com.welletix.doctor.im.sdk.config.IMLog
import com.welletix.doctor.im.sdk.core.websocket.response.REVResponse
import com.welletix.doctor.im.sdk.core.websocket.response.SendStatusData
import com.welletix.doctor.im.sdk.db.data.ChatGroupData
import com.welletix.doctor.im.sdk.db.data.ChatMessageData
import com.welletix.doctor.im.sdk.db.data.GroupTypeUnReadCountData
import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity
import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity
import com.welletix.doctor.im.sdk.repo.IChatGroupLoalRepository
import com.welletix.doctor.im.sdk.repo.IChatMessageLocalRepository
import com.welletix.doctor.im.sdk.repo.IChatUserLocalRepository
import com.welletix.doctor.im.sdk.repo.impl.ChatGroupLocalRepository
import com.welletix.doctor.im.sdk.repo.impl.ChatMessageLocalRepository
import com.welletix.doctor.im.sdk.repo.impl.ChatUserLocalRepository
import com.welletix.jkysbase.JkysLog

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.abs

/**
 * taskLooper drives mHandler, so debounced flushes run on that looper's thread, while a flush
 * forced by a full batch runs on whichever thread called stockMessage.
 */
internal class ChatMessageProcessor constructor(
    val groupStatusListener: IGroupStatusListener,
    private val taskLooper: Looper
) {
    /**
     * The repositories are created here rather than passed in, so each instance of this class
     * works with its own repository objects.
     */
    private val chatGroupLocalRepository: IChatGroupLoalRepository = ChatGroupLocalRepository()
    private val chatMessageLocalRepository: IChatMessageLocalRepository =
        ChatMessageLocalRepository()
    private val chatUserLocalRepository: IChatUserLocalRepository = ChatUserLocalRepository()
    /**
     * A PublishSubject delivers only to current subscribers and does not replay earlier events.
     * Message updates are keyed by group id.
     */
    private val notifyMessageDatasPublishSubject: PublishSubject<HashMap<Long, List<MessageData>>> =
        PublishSubject.create()
    private val notifyGroupDatasPublishSubject: PublishSubject<List<GroupData>> =
        PublishSubject.create()
    /**
     * Acknowledgement events map each group id to the server message ids just stored for that
     * group.
     */
    private val notifyMessageAckDatasPublishSubject: PublishSubject<Map<Long, List<Long>>> =
        PublishSubject.create()
    private val notifyGroupMsgPublishSubject: PublishSubject<GroupErrorCode> =
        PublishSubject.create()

    /**
     * Incoming server messages wait here, starting empty, until transferData drains them;
     * stockMessage forces a flush once the list reaches CACHE_MESSAGE_MAX entries.
     */
    private val mMessageCache = ArrayList<ServerMessage>(CACHE_MESSAGE_MAX)
        .let {
            CopyOnWriteArrayList(it)
        }
    /**
     * Keyed by groupId_userId, the same string stored as the user's unique code, which lets
     * doUnBindedGroup evict one group's users by key prefix.
     */
    private val mUserCache: LruCache<String, UserData> = LruCache(200)
    /**
     * Keyed by server group id and holding at most 100 entries. Several methods mutate the cached
     * group entities in place, so changes show up in later reads of the cache.
     */
    private val mGroupCache: LruCache<Long, ChatGroupData> = LruCache(100)
    /**
     * Handles only TRANSFER_DATA_WAHT, the debounced flush posted by stockMessage. Exceptions are
     * caught and printed, so a failing batch does not propagate out of the looper's dispatch.
     * Returning false for any other what value lets the Handler fall back to its default handling.
     */
    private val mHandler = Handler(taskLooper, Handler.Callback { message ->
        if (message.what == TRANSFER_DATA_WAHT) {
            try {
                transferData(true, message.obj as Long)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@Callback true
        }
        return@Callback false
    })
    /**
     * Incremented each time stockMessage forces or schedules a flush; the value travels as the
     * handler message's obj and as transferData's index argument.
     */
    private val messageIndex = AtomicLong(0)

    companion object {
        private val TAG = "doctor_im:" + ChatMessageProcessor::class.java.simpleName
        private const val CACHE_MESSAGE_MAX = 10
        private const val TRANSFER_DATA_WAHT = 10001
        // 120 seconds in milliseconds, compared against differences of IM.currentTimeMillis
        // values.
        private const val WITH_DRAW_TIME_LIMIT = 120 * 1000
        // Upper bound passed to the repository when resetNewMessagesStatus fetches messages.
        private const val MESSAGE_LIMIT = 1000
    }

    /**
     * Builds an unsaved entity for a message the local user is sending. The sender and the group
     * are resolved or created first so that their row ids exist. It uses version 4.0 and passes 1
     * for the two integer fields after the version, where server-built entities pass 0. Both time
     * fields get the same timestamp.
     */
    private fun createMessageEntity(
        user: MyUser,
        info: GroupInfo,
        body: MessageBody
    ): ChatMessageEntity? {
        val suser = ServerUser(
            user.userId,
            user.userName,
            user.userAvatar,
            user.sysRole,
            user.bizRole
        )
        val localUser = getLocalUser(info.groupId, suser)
        // Passes unReadCount 0 and a null last message, so getLocalGroup copies that 0 into the
        // returned group's in-memory unReadCount.
        val sgroup = ServerGroup(
            info.groupId,
            info.groupType.code,
            info.groupTitle,
            info.groupAvatar,
            0,
            info.bizId,
            info.groupUserRole.name,
            null,
            info.tag,
            info.continueChat
        )
        val localGroup = getLocalGroup(
            sgroup
        )
        // A missing group id or user row id ends the build with null. A group or user row created
        // above stays saved, because nothing is undone here.
        val sureLocalGroup = localGroup?.group?.groupId ?: return null
        val sureLocalUser = localUser.id ?: return null
        // The client id generated here is the key that getByClientId lookups elsewhere in this
        // class use for this message.
        val clientMsgId = IM.createMessageClientId()
        val time = IM.currentTimeMillis()
        return ChatMessageEntity(
            null,
            ChatMessageEntity.DEFAULT_ID,
            clientMsgId,
            sureLocalGroup,
            body.type,
            globalGson.toJson(body),
            "4.0",
            1,
            1,
            time,
            time,
            sureLocalUser,
            ""
        )
    }

    /**
     * Checks the cache first, then the repository. A repository hit is cached but a miss is not,
     * so an unknown group id reaches the repository on every call.
     */
    private fun getLocalExitsGroup(groupId: Long): ChatGroupData? {
        var impl: ChatGroupData? = mGroupCache.get(groupId)
        if (impl != null) {
            return impl
        }
        impl = chatGroupLocalRepository.getByGroupId(groupId)
        if (impl != null) {
            mGroupCache.put(groupId, impl)
            return impl
        }
        return null
    }

    /**
     * key has the per-group form groupId_userId, and the repository is queried with that whole
     * string. A repository hit is copied into a UserData and cached before it is returned.
     */
    private fun getLocalExitsUser(key: String): UserData? {
        var impl = mUserCache.get(key)
        if (impl == null) {
            val localUser = chatUserLocalRepository.getByUserId(key) ?: return null
            return UserData(
                localUser.id,
                localUser.userId,
                localUser.userName,
                localUser.userAvatar,
                localUser.sysRole,
                localUser.bizRole
            ).apply {
                mUserCache.put(key, this)
            }
        }
        return impl
    }

    /**
     * Finds or creates the local group for a server group, then brings avatar, title and role in
     * line with the server copy. Example: a cached group titled A that receives title B is
     * rewritten in the repository, while a group with no differences causes no write. Null server
     * strings are written as empty strings.
     */
    private fun getLocalGroup(group: ServerGroup): ChatGroupData? {
        val sureGroupId = group.groupId
        var impl = getLocalExitsGroup(sureGroupId)
        if (impl == null) {
            // A new row takes the server last message's createTime as its time, or 0 when the
            // server group carries no last message.
            impl = chatGroupLocalRepository.save(
                ChatGroupEntity(
                    null,
                    group.groupId,
                    GroupType.toEnum(group.groupType),
                    group.groupAvatar ?: "",
                    group.groupTitle ?: "",
                    group.unReadCount,
                    group.lastMessage?.createTime ?: 0L,
                    null,
                    group.bizId ?: "",
                    GroupUserRole.toEnum(group.requestUserRole ?: ""),
                    group.tag ?: 0,
                    group.continueChat ?: 1
                )
            )

            // Only a successful save is cached. A null save result leaves impl null, and the
            // method then returns null.
            if (impl != null) {
                mGroupCache.put(sureGroupId, impl)
            }
        }
        if (impl != null) {
            val entity = impl.group
            if (entity != null) {
                val needUpdate =
                    group.groupAvatar != entity.groupAvatar || group.groupTitle != entity.groupTitle
                            || GroupUserRole.toEnum(group.requestUserRole ?: "") != entity.groupUserRole
                if (needUpdate) {
                    entity.groupAvatar = group.groupAvatar ?: ""
                    entity.groupTitle = group.groupTitle ?: ""
                    entity.groupUserRole = GroupUserRole.toEnum(group.requestUserRole ?: "")
                    chatGroupLocalRepository.update(entity)
                }
            }
        }
        // This is set after any write, so the server's unread count lands in the cached object and
        // in anything published from it. It is not part of the update call above.
        impl?.group?.unReadCount = group.unReadCount
        return impl
    }

    /**
     * Resolves the per-group user row for a server sender. The row is created on first sight and
     * rewritten when any of the five profile fields differ. In every path the cache ends up
     * holding the returned object.
     */
    private fun getLocalUser(groupId: Long, user: ServerUser): UserData {
        val key = "${groupId}_${user.userId}"
        var impl = getLocalExitsUser(key)
        if (impl == null) {
            // Null fields from the server are stored as empty strings.
            val entity = chatUserLocalRepository.save(
                ChatUserEntity(
                    null,
                    user.userId,
                    "${groupId}_${user.userId}",
                    user.userName ?: "",
                    user.userAvatar ?: "",
                    user.sysRole ?: "",
                    user.bizRole ?: ""
                )
            )
            impl = UserData(
                entity.id,
                entity.userId,
                entity.userName,
                entity.userAvatar,
                entity.sysRole,
                entity.bizRole
            ).apply {
                mUserCache.put(key, this)
            }
            return impl
        }
        return impl.apply {
            val entity = this
            // Any changed field rewrites the whole row under the existing id and replaces the
            // cache entry with the copy the repository returns.
            val needUpdate = user.userId != entity.userId || user.userName != entity.userName
                    || user.userAvatar != entity.userAvatar || user.sysRole != entity.sysRole || user.bizRole != entity.bizRole
            if (needUpdate) {
                val updateEntity = chatUserLocalRepository.update(
                    ChatUserEntity(
                        entity.id,
                        user.userId,
                        "${groupId}_${user.userId}",
                        user.userName ?: "",
                        user.userAvatar ?: "",
                        user.sysRole ?: "",
                        user.bizRole ?: ""
                    )
                )
                impl = UserData(
                    updateEntity.id,
                    updateEntity.userId,
                    updateEntity.userName,
                    updateEntity.userAvatar,
                    updateEntity.sysRole,
                    updateEntity.bizRole
                )
                // impl is a var captured by the lambda, so Kotlin cannot smart-cast it, and !! is
                // used after assigning it.
                mUserCache.put(key, impl!!)
                return impl!!
            }
            return entity
        }
    }

    /**
     * Wraps one group in a single-element list so that subscribers see the same shape as batch
     * updates.
     */
    private fun notifyGroup(data: GroupData) {
        notifyGroupDatasPublishSubject.onNext(ArrayList<GroupData>(1).apply { add(data) })
    }

    /**
     * This is the single-message form of the groupId-to-messages map that publishMultMessages
     * emits.
     */
    private fun notifyMessage(groupId: Long, data: MessageData) {
        val values = HashMap<Long, List<MessageData>>(1).apply {
            put(groupId, listOf(data))
        }
        notifyMessageDatasPublishSubject.onNext(values)
    }

    /**
     * Skips entities that cannot be built because they lack a user or group id, and stores the
     * rest as one batch.
     */
    private fun processMultiServerMessages(list: List<ServerMessage>) {
        ArrayList<ChatMessageEntity>(list.size).apply {
            for (messageEntity in list) {
                val message = createMessageEntity(messageEntity) ?: continue
                add(message)
            }
            storageMessageEntitys(this)
        }
    }

    /**
     * One message takes the single-save path and anything else takes the batch path. transferData
     * only calls this with a non-empty list.
     */
    private fun processServerMessages(list: List<ServerMessage>) {
        if (list.size == 1) {
            processSingleServerMessages(list[0])
        } else {
            processMultiServerMessages(list)
        }
    }

    /**
     * Saves one server message, emits an acknowledgement for its group and server id, then
     * publishes it. If the save returns null, or the returned data has no message, there is
     * neither an ack nor a publish.
     */
    private fun processSingleServerMessages(message: ServerMessage) {
        val messageEntity = createMessageEntity(message) ?: return
        val entity = chatMessageLocalRepository.save(messageEntity) ?: return
        entity.message?.apply {
            val ackMap = HashMap<Long, List<Long>>(1).apply {
                put(groupId, ArrayList<Long>(1).apply {
                    add(serverMsgId)
                })
            }
            notifyMessageAckDatasPublishSubject.onNext(ackMap)
        } ?: return
        //save correct
        publishSingleMessage(entity)
    }

    /**
     * Publishes a batch. Messages are grouped by their group, each group's last message is offered
     * for update, and one group list plus one groupId-to-messages map are emitted. Messages whose
     * group cannot be found are dropped. Both subjects fire even when nothing survives, emitting
     * an empty list and an empty map.
     */
    private fun publishMultMessages(list: List<ChatMessageData>) {
        val map = HashMap<ChatGroupData, MutableList<ChatMessageData>>().apply {
            for (data in list) {
                val message = data.message ?: continue
                // getLocalExitsGroup returns the cached instance when one is present, so messages
                // of the same group are collected under the same ChatGroupData key.
                val groupData = getLocalExitsGroup(message.groupId) ?: continue
                getOrPut(groupData) {
                    ArrayList<ChatMessageData>()
                }.add(data)
            }
        }
        val groupDatas = ArrayList<GroupData>(map.size)
        val messageDatas = HashMap<Long, List<MessageData>>().apply {
            for (entry in map.entries) {
                val chatData = entry.key
                val groupEntity = chatData?.group
                val messages = entry.value
                if (groupEntity == null || messages.isNullOrEmpty())
                    continue
                // Only the list's last entry is offered. updateGroupInLastMessage ignores it when
                // the stored last message has an equal or later updateTime.
                entry.value.last().message?.let {
                    updateGroupInLastMessage(chatData, it)
                }
                // The last message is read from chatData after the update, so the published group
                // shows the new last message when it was accepted. Its user is left null.
                val data = if (chatData.group == null) null else {
                    val lastMessage = chatData.lastMessage
                    val lastData = if (lastMessage == null) null else {
                        MessageData(
                            lastMessage.id,
                            lastMessage.serverMsgId,
                            lastMessage.clientMsgId,
                            lastMessage.groupId,
                            lastMessage.messageType,
                            lastMessage.body,
                            lastMessage.status,
                            lastMessage.readStatus,
                            lastMessage.updateTime,
                            null,
                            lastMessage.feature
                        )
                    }
                    GroupData(
                        groupEntity.tag,
                        groupEntity.groupId,
                        groupEntity.groupType,
                        groupEntity.groupTitle,
                        groupEntity.groupAvatar,
                        groupEntity.unReadCount,
                        lastData?.createTime ?: groupEntity.updateTime,
                        groupEntity.bizId,
                        lastData,
                        groupEntity.groupUserRole,
                        groupEntity.continueChat
                    )
                }
                if (data != null) {
                    groupDatas.add(data)
                }
                val datas = ArrayList<MessageData>(messages.size)
                for (chatMessage in messages) {
                    val message = chatMessage.message ?: continue
                    val user = chatMessage.user
                    val save = MessageData(
                        message.id,
                        message.serverMsgId,
                        message.clientMsgId,
                        message.groupId,
                        message.messageType,
                        message.body,
                        message.status,
                        message.readStatus,
                        message.updateTime,
                        if (user == null) null else UserData(
                            user.id,
                            user.userId,
                            user.userName,
                            user.userAvatar,
                            user.sysRole,
                            user.bizRole
                        ),
                        message.feature
                    )
                    datas.add(save)
                }
                put(groupEntity.groupId, datas)
            }
        }
        // Group updates are emitted before message updates.
        notifyGroupDatasPublishSubject.onNext(groupDatas)
        notifyMessageDatasPublishSubject.onNext(messageDatas)
    }

    /**
     * Advances the group's last message, publishes the message, then publishes the group, and
     * returns the published MessageData. When the message, its group or the group entity is
     * missing, it returns null before publishing anything.
     */
    private fun publishSingleMessage(data: ChatMessageData): MessageData? {
        val message = data.message ?: return null
        val group = getLocalExitsGroup(
            message.groupId
        ) ?: return null
        val groupEntity = group.group ?: return null
        updateGroupInLastMessage(group, message)
        val user = data.user
        val save = MessageData(
            message.id,
            message.serverMsgId,
            message.clientMsgId,
            message.groupId,
            message.messageType,
            message.body,
            message.status,
            message.readStatus,
            message.updateTime,
            if (user == null) null else UserData(
                user.id,
                user.userId,
                user.userName,
                user.userAvatar,
                user.sysRole,
                user.bizRole
            ),
            message.feature
        )
        notifyMessage(groupEntity.groupId, save)
        val lastMessage = group.lastMessage
        // The sender is attached to the group's last message only when that last message is this
        // one. Example: a message older than the stored last message leaves lastMessage unchanged,
        // and the group is published with a user-less last message.
        val lastData = if (lastMessage == null) null else {
            MessageData(
                lastMessage.id,
                lastMessage.serverMsgId,
                lastMessage.clientMsgId,
                lastMessage.groupId,
                lastMessage.messageType,
                lastMessage.body,
                lastMessage.status,
                lastMessage.readStatus,
                lastMessage.updateTime,
                if (lastMessage.id == message.id) save.user else null,
                lastMessage.feature
            )
        }
        val gdata = GroupData(
            groupEntity.tag,
            groupEntity.groupId,
            groupEntity.groupType,
            groupEntity.groupTitle,
            groupEntity.groupAvatar,
            groupEntity.unReadCount,
            lastData?.createTime ?: groupEntity.updateTime,
            groupEntity.bizId,
            lastData,
            groupEntity.groupUserRole,
            groupEntity.continueChat
        )
        notifyGroup(gdata)
        return save
    }

    /**
     * Turns groupId-to-users into rows with unique code groupId_userId, saves them in one call,
     * and returns the rows re-read by the saved ids. An empty input returns before the repository
     * is touched. The user cache is not updated here.
     */
    private fun saveUser(map: Map<Long, List<UserData>>): List<ChatUserEntity> {
        return ArrayList<ChatUserEntity>().apply {
            for (entry in map) {
                val groupId = entry.key
                val userDatas = entry.value
                for (user in userDatas) {
                    add(
                        ChatUserEntity(
                            null,
                            user.userId,
                            "${groupId}_${user.userId}",
                            user.userName,
                            user.userAvatar,
                            user.sysRole ?: "",
                            user.bizRole ?: ""
                        )
                    )
                }
            }
            if (isEmpty())
                return emptyList()
            val saveIds = chatUserLocalRepository.saveAll(this)
            return chatUserLocalRepository.getUsers(saveIds)
        }

    }

    /**
     * Stores all entities, re-reads them by the returned ids, emits one acknowledgement map of
     * group id to server message ids, then publishes. If nothing was saved or re-read, it returns
     * without any event. Example: three rows, two in group 7 and one in group 9, give the ack map
     * {7=[a, b], 9=[c]} and go through publishMultMessages.
     */
    private fun storageMessageEntitys(list: List<ChatMessageEntity>) {
        if (list.isEmpty())
            return
        val allId = chatMessageLocalRepository.saveAll(list).allId
        if (allId.isNullOrEmpty())
            return
        val limitMessages = chatMessageLocalRepository.getMessagesByIds(allId)
        if (limitMessages.isEmpty())
            return
        val ackMap = HashMap<Long, MutableList<Long>>().apply {
            for (data in limitMessages) {
                val message = data.message ?: continue
                getOrPut(
                    message.groupId
                ) {
                    ArrayList<Long>()
                }.add(
                    message.serverMsgId
                )
            }
        }
        notifyMessageAckDatasPublishSubject.onNext(ackMap)
        // A re-read batch of one uses the single path, which emits the map for that one group
        // through notifyMessage.
        if (limitMessages.size == 1) {
            publishSingleMessage(limitMessages[0])
        } else {
            publishMultMessages(limitMessages)
        }
    }

    /**
     * Drains the batch under the list's lock so that the snapshot and the clear happen together.
     * It then sorts by createTime ascending so the batch is stored in time order.
     */
    private fun transferData(leak: Boolean, index: Long) {
        val datas = synchronized(mMessageCache) {
            mMessageCache.toTypedArray().apply {
                mMessageCache.clear()
            }
        }
        if (datas.isEmpty()) {
            return
        }
        datas.toMutableList().apply {
            sortWith(Comparator<ServerMessage> { o1, o2 ->
                if (o1.createTime < o2.createTime) -1 else 1
            })
        }.apply {
            processServerMessages(this)
        }
    }

    /**
     * Moves the group's last message to entity only if entity's updateTime is later than the
     * current last message's updateTime, taken as 0 when there is none. The group's updateTime
     * becomes the larger of its own and the message's. Example: with a stored last message at
     * 1000, group updateTime 1500 and a new message at 1200, lastMessage becomes the new id and
     * updateTime stays 1500. A new message at 1000 changes nothing. Returns null only when data
     * has no group entity.
     */
    private fun updateGroupInLastMessage(
        data: ChatGroupData,
        entity: ChatMessageEntity
    ): ChatGroupData? {
        val groupEntity = data.group?.apply {
            val messageTime = data.lastMessage?.updateTime ?: 0
            if (messageTime >= entity.updateTime) {
                return data
            }
            lastMessage = entity.id
            updateTime = if (updateTime > entity.updateTime) updateTime else entity.updateTime
            // The cached last message is swapped only after the repository reports a written row,
            // but the entity fields above are already changed either way.
            if (chatGroupLocalRepository.update(this) > 0) {
                data.lastMessage = entity
            }
        } ?: return null
        return data
    }

    /**
     * Drops all three in-memory caches. The repositories are untouched, so later lookups reload
     * from them.
     */
    fun clearCache() {
        mUserCache.evictAll()
        mGroupCache.evictAll()
        mMessageCache.clear()
    }

    /**
     * Builds, saves and publishes a message sent by the local user. It returns null if the entity
     * cannot be built or the save returns nothing, and publishSingleMessage can also return null
     * when the group is missing.
     */
    fun createAndSaveMessage(user: MyUser, group: GroupInfo, message: MessageBody): MessageData? {
        val messageEntity = createMessageEntity(user, group, message) ?: return null
        return publishSingleMessage(chatMessageLocalRepository.save(messageEntity) ?: return null)
    }

    /**
     * A withdraw is allowed only for a message whose status is 0, the value sendMsgAck sets on
     * success, and whose creation lies within WITH_DRAW_TIME_LIMIT of now.
     */
    fun createWithDrawMessage(user: MyUser, group: GroupInfo, clientId: Long): MessageData? {
        val message = chatMessageLocalRepository.getByClientId(
            group.groupId,
            clientId
        )?.message ?: return null
        if (message.status != 0) {
            IMLog.i(
                TAG,
                "message not success, groupId:${message.groupId} messageId:${message.clientMsgId}"
            )
            return null
        }
        // abs makes the check work in both directions. Example: created at 100000 and now 250000
        // gives a difference of 150000, which is above 120000, so the result is null.
        if (abs(IM.currentTimeMillis() - message.createTime) > WITH_DRAW_TIME_LIMIT) {
            return null
        }
        // The sender is resolved here to fill the returned data's user; createMessageEntity
        // resolves the same sender again through the cache.
        val localUser = getLocalUser(
            group.groupId, ServerUser(
                user.userId,
                user.userName,
                user.userAvatar,
                user.sysRole,
                user.bizRole
            )
        )
        // The withdraw entity is only built here, not saved or published by this method. The
        // returned MessageData carries its fields as built.
        val messageEntity =
            createMessageEntity(user, group, WithdrawMessage(clientId)) ?: return null
        return MessageData(
            messageEntity.id,
            messageEntity.serverMsgId,
            messageEntity.clientMsgId,
            messageEntity.groupId,
            messageEntity.messageType,
            messageEntity.body,
            messageEntity.status,
            messageEntity.readStatus,
            messageEntity.updateTime,
            localUser,
            messageEntity.feature
        )
    }

    /**
     * Sets readStatus to 1. Returns true only when the repository reports at least one updated
     * row, and false when no such message exists.
     */
    fun doReadMessage(groupId: Long, clientId: Long): Boolean {
        val message = chatMessageLocalRepository.getByClientId(groupId, clientId)
            ?.message ?: return false
        message.readStatus = 1
        return chatMessageLocalRepository.update(message) > 0
    }

    /**
     * Deletes a group together with its messages and per-group users. The return value reflects
     * only the group delete; the outcome of the message and user cleanup is not reported.
     */
    fun doUnBindedGroup(groupId: Long): Boolean {
        val group = chatGroupLocalRepository.getByGroupId(groupId)?.group ?: return false
        var result = false
        chatGroupLocalRepository.delete(group.groupId).let { isSuccess ->
            result = isSuccess
            if (isSuccess) {
                mGroupCache.remove(group.groupId)
                // Iterates a snapshot copy, so removing keys during the loop is allowed. The
                // trailing underscore in the prefix matters: for group 42 it removes 42_u7 but not
                // 420_u7.
                for (key in mUserCache.snapshot().keys) {
                    if (key.startsWith("${group.groupId}_")) mUserCache.remove(key)
                }
                // User row ids are collected before the messages are deleted, because afterwards
                // the group has no messages to read them from. Users are deleted only if the
                // message delete succeeds.
                val userIds = chatMessageLocalRepository.getMessageUserIdsByGroup(group.groupId)
                if (chatMessageLocalRepository.deletesByGroup(group.groupId)) {
                    if (userIds.isNotEmpty()) {
                        chatUserLocalRepository.deletesByIds(userIds)
                    }
                }
            }
        }
        return result
    }

    /**
     * This and the next three methods delegate straight to the group repository, with no caching
     * or publishing.
     */
    fun getCountUnreadCountsGroupsByGroupType(groupTypes: List<String>): Flowable<Int> {
        return chatGroupLocalRepository.countUnreadCountsGroupsByGroupType(groupTypes)
    }

    fun getGroupById(groupId: Long): ChatGroupEntity? {
        return chatGroupLocalRepository.getGroupById(groupId)
    }

    fun getGroupTypeUnReadCountsByGroupTypes(groupTypes: List<GroupType>): List<GroupTypeUnReadCountData> {
        return chatGroupLocalRepository.getGroupTypeGroupUnReadCountByGroupTypes(groupTypes)
    }

    fun getUnReadCountsByGroupIds(groupId: List<Long>): List<GroupTypeUnReadCountData> {
        return chatGroupLocalRepository.getGroupTypeGroupUnReadCountByGroupIds(groupId)
    }

    /**
     * hide() returns an Observable that cannot be cast back to the subject, so callers can
     * subscribe but cannot emit.
     */
    fun notifyGroupDatasObservable(): Observable<List<GroupData>> {
        return notifyGroupDatasPublishSubject.hide()
    }

    fun notifyGroupMsgObservable(): Observable<GroupErrorCode> {
        return notifyGroupMsgPublishSubject.hide()
    }

    fun notifyMessageAckDatasObservable(): Observable<Map<Long, List<Long>>> {
        return notifyMessageAckDatasPublishSubject.hide()
    }

    fun notifyMessageDatasObservable(): Observable<HashMap<Long, List<MessageData>>> {
        return notifyMessageDatasPublishSubject.hide()
    }

    /**
     * Republishes a stored message. A message already at status 0 is only republished, and null is
     * returned. Otherwise status is set to 1, the value a local send starts with, written back,
     * and the published data is returned whatever the update reports.
     */
    fun reloadMessage(groupId: Long, clientId: Long): MessageData? {
        val data = chatMessageLocalRepository.getByClientId(groupId, clientId) ?: return null
        val message = data.message ?: return null
        if (message.status == 0) {
            publishSingleMessage(data)
            return null
        }
        message.status = 1
        chatMessageLocalRepository.update(message)
        return publishSingleMessage(data)
    }

    /**
     * The repository resets the unread counts and returns the affected groups. These are published
     * in one list with user-less last messages, and nothing is emitted when the result is null or
     * empty.
     */
    fun resetGroupUnReadCount(groupIds: List<Long>) {
        val datas = chatGroupLocalRepository.resetUnReadCount(groupIds)
        if (datas.isNullOrEmpty()) return
        val groups = ArrayList<GroupData?>(datas.size).apply {
            for (data in datas) {
                add(
                    data.group?.let {
                        val lastMessage = data.lastMessage
                        val lastData = if (lastMessage == null) null else {
                            MessageData(
                                lastMessage.id,
                                lastMessage.serverMsgId,
                                lastMessage.clientMsgId,
                                lastMessage.groupId,
                                lastMessage.messageType,
                                lastMessage.body,
                                lastMessage.status,
                                lastMessage.readStatus,
                                lastMessage.updateTime,
                                null,
                                lastMessage.feature
                            )
                        }
                        GroupData(
                            it.tag,
                            it.groupId,
                            it.groupType,
                            it.groupTitle,
                            it.groupAvatar,
                            it.unReadCount,
                            lastData?.createTime ?: it.updateTime,
                            it.bizId,
                            lastData,
                            it.groupUserRole,
                            it.continueChat
                        )
                    }
                )
            }
        }
        // The list is built as List<GroupData?>, so an unchecked cast is needed before emitting
        // it.
        @Suppress("UNCHECKED_CAST")
        notifyGroupDatasPublishSubject.onNext(groups as List<GroupData>)
    }

    /**
     * Among the fetched messages, those at status 1, the initial value for local sends, are set to
     * -1, the send-failure value used in sendMsgAck, and saved in one call. The published map,
     * however, covers every fetched message that has one, grouped by group id, including those
     * whose status was not 1.
     */
    fun resetNewMessagesStatus() {
        val resetMessages =
            chatMessageLocalRepository.getMessages(1, MESSAGE_LIMIT)
        if (resetMessages.isNullOrEmpty()) return
        ArrayList<ChatMessageEntity>(resetMessages.size).apply {
            for (resetMessage in resetMessages) {
                val entity = resetMessage.message ?: continue
                if (entity.status != 1) continue
                entity.status = -1
                add(entity)
            }

            chatMessageLocalRepository.updateAll(this)
        }
        // The entities were changed in place above, so the published data shows -1 for the reset
        // messages.
        val notifyData = HashMap<Long, MutableList<MessageData>>().apply {
            for (resetMessage in resetMessages) {
                val groupId = resetMessage.message?.groupId ?: continue
                val groupMessages = getOrPut(groupId) {
                    ArrayList<MessageData>()
                }
                val messageData = resetMessage.message?.run {
                    val data = resetMessage.user
                    MessageData(
                        id,
                        serverMsgId,
                        clientMsgId,
                        groupId,
                        messageType,
                        body,
                        status,
                        readStatus,
                        updateTime,
                        if (data == null) null else UserData(
                            data.id,
                            data.userId,
                            data.userName,
                            data.userAvatar,
                            data.sysRole,
                            data.bizRole
                        ),
                        feature
                    )
                } ?: continue
                groupMessages.add(messageData)
            }

        }
        // Nothing is emitted when no fetched entry had a message.
        if (notifyData.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        notifyMessageDatasPublishSubject.onNext((notifyData as HashMap<Long, List<MessageData>>))
    }

    /**
     * Bulk-imports server groups with their last messages. Users of the last messages are saved
     * first so that message rows can point at user row ids. Last messages are saved next so that
     * group rows can point at message ids, and the groups are saved last. mGroupCache is not
     * touched here.
     */
    fun saveGroups(groups: List<GroupData>) {
        val groupMaps =
            HashMap<Long, ChatGroupEntity>(groups.size)
        val lastMessageMaps =
            HashMap<Long, ChatMessageEntity>(groups.size)
        val groupIds = ArrayList<Long>(groups.size)
        // Every group gets an entry, possibly empty, and its id is recorded for the later lookup
        // of existing rows.
        val userMaps = HashMap<Long, MutableList<UserData>>(groups.size).apply {
            for (group in groups) {
                val userDatas = getOrPut(group.groupId) { ArrayList<UserData>(1) }
                group.lastMessage?.user?.run {
                    userDatas.add(this)
                }
                groupIds.add(group.groupId)
            }
        }

        // Saved users are indexed by the unique code groupId_userId, the same form that is looked
        // up below.
        val userEntityMaps = saveUser(userMaps).let {
            HashMap<String, ChatUserEntity>(it.size).apply {
                for (entity in it)
                    put(entity.uniqueCode, entity)
            }
        }
        for (group in groups) {
            groupMaps.put(
                group.groupId,
                ChatGroupEntity(
                    null,
                    group.groupId,
                    group.groupType,
                    group.groupAvatar ?: "",
                    group.groupTitle ?: "",
                    group.unReadCount,
                    group.updateTime,
                    null,
                    group.bizId,
                    group.groupUserRole,
                    group.tag,
                    group.continueChat
                )
            )
            group.lastMessage?.run {
                // A last message without a user looks up groupId_0. A message whose user row is
                // not found is left out, so its group gets no new last message from this call.
                val userId = user?.userId ?: 0
                val userEntity = userEntityMaps["${group.groupId}_$userId"]
                val userEntityId = userEntity?.id
                if (userEntity != null && userEntityId != null) {
                    lastMessageMaps.put(
                        group.groupId,
                        ChatMessageEntity(
                            null,
                            serverMsgId,
                            clientMsgId,
                            group.groupId,
                            messageType,
                            body,
                            "",
                            0,
                            readStatus,
                            createTime,
                            createTime,
                            userEntityId,
                            feature
                        )
                    )
                }
            }
        }
        val lastMessageIds = chatMessageLocalRepository.saveAll(lastMessageMaps.values.toList())
        // The stored messages replace the built ones, so lastMessageMaps and the group rows refer
        // to stored ids.
        chatMessageLocalRepository.getMessagesByIds(lastMessageIds.allId).forEach {
            val lastMessageEntity = it.message ?: return@forEach
            lastMessageMaps.put(lastMessageEntity.groupId, lastMessageEntity)
            groupMaps[lastMessageEntity.groupId]?.apply {
                lastMessage = lastMessageEntity.id
            }
        }
        // For groups already stored, the newer last message by createTime wins. Example: with a
        // stored last message at 5000 and an incoming one at 4000, the row keeps the stored id and
        // the server's updateTime. With an incoming one at 6000, the row takes the new id and 6000
        // as its updateTime. Groups not yet stored keep the ids set above.
        for (group in chatGroupLocalRepository.getChatGroupData(groupIds)) {
            group.group?.run {
                val groupId = this.groupId
                val maps = groupMaps[groupId]
                val lastEntity = lastMessageMaps[groupId]
                val oldGroupMessage = group.lastMessage
                if ((lastEntity?.createTime ?: 0) > (oldGroupMessage?.createTime ?: 0)) {
                    maps?.apply {
                        lastMessage = lastEntity?.id
                    }
                    lastEntity?.also { message ->
                        maps?.apply {
                            updateTime = message.createTime
                        }
                    }
                } else {
                    maps?.lastMessage = oldGroupMessage?.id
                }
            }

        }
        chatGroupLocalRepository.saveAll(groupMaps.values.toList())
    }

    /**
     * Stores one page of messages for a group, creating the group row first when it does not
     * exist. It then moves the group's last message to the server's when the local one is missing
     * or older.
     */
    fun saveMessages(groupData: GroupData, messags: List<MessageData>) {
        var localGroup = getLocalExitsGroup(groupData.groupId)
        if (localGroup == null) {
            localGroup = chatGroupLocalRepository.save(
                ChatGroupEntity(
                    null,
                    groupData.groupId,
                    groupData.groupType,
                    groupData.groupAvatar ?: "",
                    groupData.groupTitle ?: "",
                    groupData.unReadCount,
                    groupData.updateTime,
                    null,
                    groupData.bizId,
                    groupData.groupUserRole,
                    groupData.tag,
                    groupData.continueChat
                )
            )
        }
        // When there is no group row, nothing is saved. Messages without a user are skipped by
        // createMessageEntity.
        if (localGroup == null) return
        ArrayList<ChatMessageEntity>(messags.size).apply {
            for (message in messags) {
                val messageEntity = createMessageEntity(groupData, message) ?: continue
                add(messageEntity)
            }
        }.apply {
            chatMessageLocalRepository.saveAll(this)
        }
        // without a local last message, the server's last message is always taken
        val serverLastMessage = groupData.lastMessage ?: return
        // The server's last message is found among the stored rows by its client id, and if it was
        // not stored the group is left as it is. Only on this path is the group role refreshed and
        // updateTime set to the later of the stored value and the message's createTime.
        if (localGroup.lastMessage?.createTime?.let { it < serverLastMessage.createTime } ?: true) {
            chatMessageLocalRepository.getByClientId(groupData.groupId, serverLastMessage.clientMsgId)
                ?.let { message ->
                    localGroup.group?.apply {
                        this.groupUserRole = groupData.groupUserRole
                        this.lastMessage = message.message?.id
                        this.updateTime =
                            if (this.updateTime < (message.message?.createTime
                                    ?: 0)
                            ) message.message?.createTime ?: 0
                            else this.updateTime
                    }?.also {
                        chatGroupLocalRepository.update(it)
                    }
                } ?: return
        }
    }

    /**
     * Applies the server's verdict to a sent message: success sets status 0 and records the server
     * id, failure sets -1, and in both cases updateTime becomes now. The message is republished
     * only when the row update succeeds; otherwise the entity is logged. An unknown client id is
     * ignored.
     */
    fun sendMsgAck(statusData: SendStatusData, sendMsgResponse: REVResponse) {
        val statusDataJson = globalGson.toJson(statusData)
        val sendMsgResponseJson = globalGson.toJson(sendMsgResponse)
        JkysLog.i(TAG, "sendMsgAck" + " statusData=$statusDataJson sendMsgResponse=$sendMsgResponseJson")
        val original = chatMessageLocalRepository.getByClientId(
            sendMsgResponse.groupId,
            sendMsgResponse.clientMsgId
        ) ?: return
        original.message?.apply {
            if (statusData.isSuccess) {
                status = 0
                serverMsgId = sendMsgResponse.serverMsgId
            } else {
                status = -1
            }
            updateTime = IM.currentTimeMillis()
            if (chatMessageLocalRepository.update(this) > 0) {
                publishSingleMessage(original)
            } else {
                val messageEntityJson = globalGson.toJson(this)
                JkysLog.e(TAG, "sendMsgAck" + " update faile messageEntity=$messageEntityJson")
            }
        }
        return
    }

    /**
     * Queues one server message for batched storage. The message that brings the queue to ten
     * flushes it at once on the calling thread. Otherwise any pending flush is cancelled and a new
     * one is posted 500 ms later on taskLooper. Example: messages at 0, 100 and 200 ms, with
     * nothing else arriving, are stored together at about 700 ms.
     */
    fun stockMessage(message: ServerMessage) {
        mMessageCache.add(message)
        if (mMessageCache.size >= CACHE_MESSAGE_MAX) {
            transferData(false, messageIndex.incrementAndGet())
        } else {
            // Removing before posting keeps at most one flush pending, so steady traffic below the
            // threshold keeps pushing the flush back.
            mHandler.removeMessages(TRANSFER_DATA_WAHT)
            mHandler.obtainMessage(TRANSFER_DATA_WAHT).run {
                obj = messageIndex.incrementAndGet()
                mHandler.sendMessageDelayed(this, 500)
            }

        }
    }

    /**
     * Refreshes the avatar and title of a stored group, using the repository copy rather than the
     * cache, and replaces the cache entry with that copy before publishing it. Null fields become
     * empty strings, and an unknown group id is ignored.
     */
    fun syncGroup(groupInfo: GroupInfo) {
        val groupInfoJson = globalGson.toJson(groupInfo)
        JkysLog.i(TAG, "syncGroup" + " groupInfo=$groupInfoJson")
        chatGroupLocalRepository.getByGroupId(groupInfo.groupId)?.let { groupData ->
            val originalEntity = groupData.group ?: return
            originalEntity.groupAvatar = groupInfo.groupAvatar ?: ""
            originalEntity.groupTitle = groupInfo.groupTitle ?: ""
            chatGroupLocalRepository.update(originalEntity)
            mGroupCache.put(groupInfo.groupId, groupData)
            groupData.run {
                group?.let { entity ->
                    val lastMessage = groupData.lastMessage
                    val lastData = if (lastMessage == null) null else {
                        MessageData(
                            lastMessage.id,
                            lastMessage.serverMsgId,
                            lastMessage.clientMsgId,
                            lastMessage.groupId,
                            lastMessage.messageType,
                            lastMessage.body,
                            lastMessage.status,
                            lastMessage.readStatus,
                            lastMessage.updateTime,
                            null,
                            lastMessage.feature
                        )
                    }
                    val gdata = GroupData(
                        entity.tag,
                        entity.groupId,
                        entity.groupType,
                        entity.groupTitle,
                        entity.groupAvatar,
                        entity.unReadCount,
                        lastData?.createTime ?: entity.updateTime,
                        entity.bizId,
                        lastData,
                        entity.groupUserRole,
                        entity.continueChat
                    )
                    notifyGroupDatasPublishSubject.onNext(listOf(gdata))
                }
            }
        }
        return
    }

    /**
     * Replaces a message body with the JSON of the new body and stamps updateTime. The message is
     * published and returned only when the update writes a row, else null is returned. The loaded
     * entity is changed before the write whether or not the write succeeds.
     */
    fun updateMessageBody(
        groupId: Long,
        clientId: Long,
        message: MessageBody
    ): MessageData? {
        val original = chatMessageLocalRepository.getByClientId(groupId, clientId) ?: return null
        val originalEntity = original.message ?: return null
        original.message?.apply {
            body = globalGson.toJson(message)
            updateTime = IM.currentTimeMillis()
        }
        val update = if (chatMessageLocalRepository.update(originalEntity) > 0) {
            original.message?.run {
                MessageData(
                    id,
                    serverMsgId,
                    clientMsgId,
                    this.groupId,
                    messageType,
                    body,
                    status,
                    readStatus,
                    updateTime,
                    original.user?.run {
                        UserData(
                            id,
                            userId,
                            userName,
                            userAvatar,
                            sysRole,
                            bizRole
                        )
                    },
                    feature
                )
            }
        } else null
        update?.apply {
            notifyMessage(groupId, this)
        }
        return update
    }

    /**
     * Turns a stored message into a withdraw notice whose body is a TextMessage holding the given
     * text. It is republished only when the update writes a row, and nothing is returned.
     */
    fun updateWithDrawMessage(groupId: Long, clientId: Long, withDrawText: String) {
        val original = chatMessageLocalRepository.getByClientId(groupId, clientId) ?: return
        original.message?.apply {
            messageType = MessageType.Withdraw
            body = withDrawText.let {
                globalGson.toJson(TextMessage(it))
            }
            if (chatMessageLocalRepository.update(this) > 0) {
                publishSingleMessage(original)
            }
        }
        return
    }

    /**
     * Builds an unsaved entity from a server message after resolving its sender and group. A group
     * without a request role takes the message's role first, because getLocalGroup compares that
     * role with the stored one. Both integer fields are 0, createTime fills both time fields, and
     * a null version or body is stored as an empty string.
     */
    private fun createMessageEntity(message: ServerMessage): ChatMessageEntity? {
        val localUser = getLocalUser(message.group.groupId, message.sender)
        message.group.apply {
            if (requestUserRole == null || TextUtils.isEmpty(requestUserRole))
                requestUserRole = message.requestUserRole
        }
        val groupId = getLocalGroup(
            message.group
        )?.group?.groupId
        val sureUserId = localUser.id
        if (sureUserId == null || groupId == null) {
            return null
        }
        val messageEntity = ChatMessageEntity(
            null,
            message.serverMsgId,
            message.clientMsgId,
            groupId,
            MessageType.toEnum(message.messageType),
            message.body ?: "",
            message.version ?: "",
            0,
            0,
            message.createTime,
            message.createTime,
            sureUserId,
            message.feature
        )
        return messageEntity
    }

    /**
     * Builds an unsaved entity from MessageData for saveMessages. It returns null for a message
     * without a user or whose user row has no id, and createTime fills both time fields.
     */
    private fun createMessageEntity(
        groupData: GroupData,
        data: MessageData
    ): ChatMessageEntity? {
        val sureLocalUser = data.user ?: return null
        val userId = getLocalUser(groupData.groupId, sureLocalUser).id ?: return null
        return ChatMessageEntity(
            null,
            data.serverMsgId,
            data.clientMsgId,
            groupData.groupId,
            data.messageType,
            data.body,
            "",
            0,
            data.readStatus,
            data.createTime,
            data.createTime,
            userId,
            data.feature
        )
    }

    /**
     * Follows the same find, create or update flow as the ServerUser overload, for a UserData
     * sender; only the two role fields get empty-string defaults. When nothing differs, the cached
     * object itself is returned.
     */
    private fun getLocalUser(groupId: Long, data: UserData): UserData {
        val key = "${groupId}_${data.userId}"
        var impl = getLocalExitsUser(key)
        if (impl == null) {
            val entity = chatUserLocalRepository.save(
                ChatUserEntity(
                    null,
                    data.userId,
                    "${groupId}_${data.userId}",
                    data.userName,
                    data.userAvatar,
                    data.sysRole ?: "",
                    data.bizRole ?: ""
                )
            )
            impl = UserData(
                entity.id,
                entity.userId,
                entity.userName,
                entity.userAvatar,
                entity.sysRole,
                entity.bizRole
            ).apply {
                mUserCache.put(key, this)
            }
            return impl
        }

        return impl.apply {
            // Inside apply, the unqualified names refer to the cached UserData, so each field of
            // the incoming data is compared with the cached copy.
            val needUpdate = data.userId != userId || data.userName != userName
                    || data.userAvatar != userAvatar || data.sysRole != sysRole || data.bizRole != bizRole
            if (needUpdate) {
                val updateEntity = chatUserLocalRepository.update(
                    ChatUserEntity(
                        id,
                        data.userId,
                        "${groupId}_${data.userId}",
                        data.userName,
                        data.userAvatar,
                        data.sysRole ?: "",
                        data.bizRole ?: ""
                    )
                )
                impl = UserData(
                    updateEntity.id,
                    updateEntity.userId,
                    updateEntity.userName,
                    updateEntity.userAvatar,
                    updateEntity.sysRole,
                    updateEntity.bizRole
                )
                mUserCache.put(key, impl!!)
                return impl!!
            }
        }
    }
}
