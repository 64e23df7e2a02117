/*
 * Reads and writes chat messages through the message DAO, where a message is matched by its group
 * id and client message id. save and saveAll merge an incoming message into the stored row with
 * that pair, and insert only when none exists. update and updateAll write entities exactly as
 * given, without that lookup. One shared instance is created lazily in the companion.
 */
package com.welletix.doctor.im.sdk.repo.impl

import com.welletix.doctor.im.sdk.bean.SaveIds
import com.welletix.doctor.im.sdk.db.DBHelper
import com.welletix.doctor.im.sdk.db.data.ChatMessageData
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity
import com.welletix.doctor.im.sdk.repo.IChatMessageLocalRepository
import kotlin.LazyThreadSafetyMode

@Suppress("unused")
class ChatMessageLocalRepository : IChatMessageLocalRepository {
    /**
     * Fetched from DBHelper on every use; no DAO reference is kept.
     */
    private val messageDao get() = DBHelper.getIMDataBase().getMessageDao()

    override fun deletesByGroup(groupId: Long): Boolean {
        // False when no row was deleted, including for a group with no messages.
        return messageDao.deletesByGroup(groupId) > 0
    }

    override fun get(id: Long): ChatMessageData? {
        return messageDao.get(id)
    }

    override fun getByClientId(groupId: Long, clientMsgId: Long): ChatMessageData? {
        return messageDao.getChatMessageDataByClientId(groupId, clientMsgId)
    }

    override fun getChatGroupMessageBodyListByMessageType(groupId: Long, messageType: String): List<String> {
        return messageDao.getChatGroupMessageBodyListByMessageType(groupId, messageType)
    }

    override fun getMessageUserIdsByGroup(groupId: Long): List<Long> {
        return messageDao.getMessageUserIdsByGroup(groupId)
    }

    override fun getMessages(groupId: Long, statusArray: IntArray, startId: Long, endId: Long, limit: Int): List<ChatMessageData> {
        return messageDao.getMessages(groupId, statusArray, startId, endId, limit)
    }

    override fun getMessagesByIds(ids: List<Long>): List<ChatMessageData> {
        return messageDao.getMessages(ids)
    }

    override fun save(message: ChatMessageEntity): ChatMessageData? {
        // Looks for a stored message with the same group and client id to decide between insert
        // and merge.
        val entityByClientId = messageDao.getEntityByClientId(message.groupId, message.clientMsgId)
        var msgId = entityByClientId?.id
        if (entityByClientId == null) {
            msgId = messageDao.save(message)
        } else {
            // updateTime only moves forward: stored 100 and incoming 90 keep 100, incoming 120
            // sets 120.
            if (entityByClientId.updateTime < message.updateTime) {
                entityByClientId.updateTime = message.updateTime
            }
            // These five fields always take the incoming values; other stored fields are kept.
            entityByClientId.serverMsgId = message.serverMsgId
            entityByClientId.status = message.status
            entityByClientId.body = message.body
            entityByClientId.feature = message.feature
            entityByClientId.messageType = message.messageType
            messageDao.update(entityByClientId)
        }
        // Null when the matched stored row has no id.
        val id = msgId ?: return null
        // Re-read by id so the caller gets the stored ChatMessageData.
        return messageDao.get(id)
    }

    // Messages already stored (same group and client id) are updated; the rest are inserted
    override fun saveAll(messages: List<ChatMessageEntity>): SaveIds {
        // Groups client ids by group so each group needs one query: (g1,c1),(g1,c2),(g2,c3) give
        // {g1:[c1,c2], g2:[c3]} and two queries.
        val clientIdMap = HashMap<Long, MutableList<Long>>()
        for (message in messages) {
            clientIdMap.getOrPut(message.groupId) { mutableListOf() }.add(message.clientMsgId)
        }
        val existMessages = HashMap<Long, List<ChatMessageEntity>>()
        for ((groupId, clientIds) in clientIdMap) {
            existMessages[groupId] = messageDao.getListByClientIds(groupId, clientIds)
        }
        // Every group gets an entry even when its lookup is empty, so this branch is taken only
        // for an empty input list.
        if (existMessages.isEmpty()) {
            return SaveIds(messageDao.saveAll(messages), emptyList())
        }
        val needInsertMessages = mutableListOf<ChatMessageEntity>()
        val needUpdateMessages = mutableListOf<ChatMessageEntity>()
        for (message in messages) {
            val groupExistMessages = existMessages[message.groupId]
            if (groupExistMessages.isNullOrEmpty()) {
                needInsertMessages.add(message)
                continue
            }
            var hasExistsMessage = false
            for (existMessage in groupExistMessages) {
                // A client id repeated in messages adds the same stored entity to the update list
                // again, ending with the later message's fields.
                if (existMessage.groupId != message.groupId || existMessage.clientMsgId != message.clientMsgId) {
                    continue
                }
                hasExistsMessage = true
                // Same merge rule as save: updateTime only moves forward, and the other five
                // fields are overwritten.
                if (existMessage.updateTime < message.updateTime) {
                    existMessage.updateTime = message.updateTime
                }
                existMessage.serverMsgId = message.serverMsgId
                existMessage.status = message.status
                existMessage.body = message.body
                existMessage.feature = message.feature
                existMessage.messageType = message.messageType
                needUpdateMessages.add(existMessage)
            }
            if (!hasExistsMessage) {
                needInsertMessages.add(message)
            }
        }
        val updateIds = ArrayList<Long>(needUpdateMessages.size)
        for (m in needUpdateMessages) {
            // Entities without an id are left out of the returned ids but are still passed to
            // updateAll.
            updateIds.add(m.id ?: continue)
        }
        // Updates are written before inserts.
        messageDao.updateAll(needUpdateMessages)
        // A failing insert is printed and passed on to the caller. The updates written just before
        // stay in place.
        val insertIds = try {
            messageDao.saveAll(needInsertMessages)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        // Inserted ids come first and updated ids second, matching the order of the SaveIds
        // arguments.
        return SaveIds(insertIds, updateIds)
    }

    override fun update(message: ChatMessageEntity): Int {
        // Writes the entity as given, with no lookup by client id.
        return messageDao.update(message)
    }

    override fun updateAll(messages: List<ChatMessageEntity>): Int {
        return messageDao.updateAll(messages)
    }

    override fun getMessages(groupId: Long, startId: Long, endId: Long): List<ChatMessageData> {
        return messageDao.getMessages(groupId, startId, endId)
    }

    override fun getMessages(offset: Int, limit: Int): List<ChatMessageData> {
        return messageDao.getMessages(offset, limit)
    }

    companion object {
        /**
         * Created once on first access, even when several threads reach it at the same time.
         */
        val INSTANCE: IChatMessageLocalRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChatMessageLocalRepository()
        }
    }
}
