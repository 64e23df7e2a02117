/*
 * Reads and writes chat groups in the local IM database by handing each call to the group DAO,
 * converting GroupType values to their enum name strings first. save and resetUnReadCount read the
 * groups back after writing, so callers get the stored ChatGroupData. saveAll decides between
 * update and insert by groupId. One shared instance is created lazily in the companion.
 */
package com.welletix.doctor.im.sdk.repo.impl

import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.db.DBHelper
import com.welletix.doctor.im.sdk.db.data.ChatGroupData
import com.welletix.doctor.im.sdk.db.data.GroupTypeUnReadCountData
import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity
import com.welletix.doctor.im.sdk.repo.IChatGroupLoalRepository
import com.welletix.jkysbase.JkysLog
import io.reactivex.Flowable
import kotlin.LazyThreadSafetyMode

@Suppress("unused")
class ChatGroupLocalRepository : IChatGroupLoalRepository {
    /**
     * A getter, not a stored field: each use asks DBHelper for the database again, so no DAO
     * reference is kept between calls.
     */
    private val groupDao get() = DBHelper.getIMDataBase().getGroupDao()

    override fun countUnreadCountsGroupsByGroupType(groupTypes: List<String>): Flowable<Int> {
        JkysLog.d("countUnreadCountsGroupsByGroupType", "groupTypes:$groupTypes")
        // The Flowable comes straight from the DAO query; this method only logs the requested
        // types.
        return groupDao.countUnreadCountsGroupsByGroupType(groupTypes)
    }

    override fun delete(groupId: Long): Boolean {
        // A group that is not stored returns false without deleting; true means the DAO removed at
        // least one row.
        val group = groupDao.getByGroupId(groupId) ?: return false
        return groupDao.delete(group) > 0
    }

    override fun getByGroupId(groupId: Long): ChatGroupData? {
        return groupDao.getGroupDataByGroupId(groupId)
    }

    override fun getChatGroupData(groupIds: List<Long>): List<ChatGroupData> {
        return groupDao.getGroupDatasByGroupIds(groupIds)
    }

    override fun getGroupById(groupId: Long): ChatGroupEntity? {
        return groupDao.getGroupById(groupId)
    }

    override fun getGroupTypeGroupUnReadCountByGroupIds(groupIds: List<Long>): List<GroupTypeUnReadCountData> {
        return groupDao.getGroupTypeUnreadCountsByGroupIds(groupIds)
    }

    override fun getGroupTypeGroupUnReadCountByGroupTypes(groupTypes: List<GroupType>): List<GroupTypeUnReadCountData> {
        return groupDao.getGroupTypeUnreadCountsByGroupType(groupTypes.map { it.name })
    }

    override fun getGroups(type: GroupType): List<ChatGroupEntity> {
        return groupDao.getGroupsByType(type.name)
    }

    override fun getGroups(groupIds: List<Long>): List<ChatGroupEntity> {
        return groupDao.getByGroupIds(groupIds)
    }

    /**
     * Overloads differ only by the third argument: an Int selects the count form, a Long selects
     * the endId form.
     */
    override fun getGroups(types: List<GroupType>, startId: Long, count: Int): List<ChatGroupData> {
        return groupDao.getGroupDatasByType(types.map { it.name }, startId, count)
    }

    override fun getGroups(types: List<GroupType>, startId: Long, endId: Long): List<ChatGroupData> {
        return groupDao.getGroupDatasByType(types.map { it.name }, startId, endId)
    }

    override fun resetUnReadCount(groupIds: List<Long>): List<ChatGroupData> {
        // Only groups already stored are reset; ids with no row are skipped, and none at all gives
        // an empty list.
        val existGroups = groupDao.getByGroupIds(groupIds)
        if (existGroups.isNullOrEmpty()) {
            return emptyList();
        }
        existGroups.forEach { it.unReadCount = 0 }
        groupDao.updateAll(existGroups)
        // Re-read after the update so the returned data shows the unread count as 0.
        return groupDao.getGroupDatasByGroupIds(groupIds)
    }

    override fun save(group: ChatGroupEntity): ChatGroupData? {
        groupDao.save(group)
        // Read back by groupId; null if no row is found for it.
        return groupDao.getGroupDataByGroupId(group.groupId)
    }

    // Groups already stored get their row id and are updated; the rest are inserted
    override fun saveAll(groups: List<ChatGroupEntity>): List<Long> {
        // Example: groups with groupId 5 and 9, where only 5 is stored with row id 40. Group 5
        // gets id 40 and is updated, 9 is inserted, and the result is [40, new id of 9]: updated
        // ids first, then inserted ids, not the input order.
        val existGroups: Map<Long, ChatGroupEntity> = groupDao.getByGroupIds(groups.map { it.groupId }).associateBy { it.groupId }
        val needInsertGroups = ArrayList<ChatGroupEntity>()
        val needUpdateGroups = ArrayList<ChatGroupEntity>()
        val updatedGroupIds = ArrayList<Long>()
        groups.forEach {
            val existGroup = existGroups[it.groupId]
            val id = existGroup?.id
            if (id != null) {
                // Writes the stored row id into the caller's entity so the update targets the
                // existing row.
                it.id = id
                updatedGroupIds.add(id)
                needUpdateGroups.add(it)
            } else {
                needInsertGroups.add(it)
            }
        }
        groupDao.updateAll(needUpdateGroups)
        updatedGroupIds.addAll(groupDao.saveAll(needInsertGroups))
        return updatedGroupIds
    }

    override fun update(group: ChatGroupEntity): Int {
        return try {
            // Any exception is printed and reported as 0, the same result as no row updated.
            groupDao.update(group)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    companion object {
        /**
         * SYNCHRONIZED means that even when several threads reach it first at once, only one
         * instance is created.
         */
        val INSTANCE: IChatGroupLoalRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChatGroupLocalRepository()
        }
    }
}
