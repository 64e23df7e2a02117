/*
 * Room DAO over tb_chat_group: point lookups by group id, listings by group type bounded by update
 * time or a row limit, REPLACE-mode writes, and unread totals per group type. Each list parameter
 * becomes an IN list with one bound parameter per element, and an empty list matches no rows.
 * Methods with plain return types run on the caller's thread. The Flowable query emits again
 * whenever Room sees tb_chat_group change.
 */
package com.welletix.doctor.im.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welletix.doctor.im.sdk.db.data.ChatGroupData;
import com.welletix.doctor.im.sdk.db.data.GroupTypeUnReadCountData;
import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChatGroupDao {

    @Query("select * from tb_chat_group where groupId= :groupId")
    ChatGroupEntity getByGroupId(long groupId);

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite yields them, not in the
     * order of groupIds.
     */
    @Query("select * from tb_chat_group where groupId in (:groupIds)")
    List<ChatGroupEntity> getByGroupIds(List<Long> groupIds);

    /**
     * Runs the same select as getByGroupId and returns null when no row has that groupId.
     */
    @Query("select * from tb_chat_group where groupId= :groupId")
    ChatGroupEntity getGroupById(long groupId);

    /**
     * Groups of the types updated in [endTime, startTime), newest first.
     */
    @Query("select * from tb_chat_group where groupType in (:types) and updateTime < :startTime and updateTime >= :endTime order by updateTime desc")
    List<ChatGroupData> getGroupDatasByType(List<String> types, long startTime, long endTime);

    /**
     * At most limit groups of the types updated before startTime, newest first.
     */
    @Query("select * from tb_chat_group where groupType in (:types) and updateTime < :startTime order by updateTime desc limit 0, :limit")
    List<ChatGroupData> getGroupDatasByType(List<String> types, long startTime, int limit);

    /**
     * Like getByGroupIds, the result is unordered and holds at most one row per matching group,
     * whatever duplicates groupIds contains.
     */
    @Query("select * from tb_chat_group where groupId in (:groupIds)")
    List<ChatGroupData> getGroupDatasByGroupIds(List<Long> groupIds);

    @Query("select * from tb_chat_group where groupId= :groupId")
    ChatGroupData getGroupDataByGroupId(long groupId);

    /**
     * The groups of one type.
     */
    @Query("select * from tb_chat_group where groupType= :type")
    List<ChatGroupEntity> getGroupsByType(String type);

    /**
     * REPLACE deletes any row whose key or unique column clashes, then inserts. It returns one row
     * id per entity, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> saveAll(List<ChatGroupEntity> entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(ChatGroupEntity entity);

    /**
     * Rows are matched by primary key. An entity with no matching row is skipped rather than
     * inserted, and it adds nothing to the returned count.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateAll(List<ChatGroupEntity> entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(ChatGroupEntity entity);

    @Delete
    int delete(ChatGroupEntity entity);

    /**
     * The subquery only picks the types, and the sums then run over every group of those types.
     * Take groups 1 (type A, 2 unread), 2 (type B, 0 unread) and 3 (type A, 5 unread). With
     * groupIds [1] the result is one row: type A, unReadCount 7, and updateTime the later of
     * groups 1 and 3.
     */
    @Query("select sum(unReadCount) as unReadCount, groupType, max(updateTime) as updateTime from tb_chat_group where groupType in (select groupType from tb_chat_group where groupId in (:groupIds) group by groupType) group by groupType")
    List<GroupTypeUnReadCountData> getGroupTypeUnreadCountsByGroupIds(List<Long> groupIds);

    /**
     * One row per group type: its unread messages and latest update time.
     */
    @Query("select sum(unReadCount) as unReadCount, groupType, max(updateTime) as updateTime from tb_chat_group where groupType in (:groupType) group by groupType")
    List<GroupTypeUnReadCountData> getGroupTypeUnreadCountsByGroupType(List<String> groupType);

    /**
     * Counts groups, not messages: unread counts of 3, 0 and 4 give 2.
     */
    @Query("select count(unReadCount) from tb_chat_group where unReadCount > 0 and groupType in (:groupType)")
    Flowable<Integer> countUnreadCountsGroupsByGroupType(List<String> groupType);

}
