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

/**
 * Room DAO for tb_chat_group. The write methods replace on conflict, so a clash on a key or unique
 * column swaps the old row out instead of failing.
 */
@Dao
public interface ChatGroupDao {

    @Query("select * from tb_chat_group where groupId =:groupId")
    ChatGroupEntity getByGroupId(long groupId);

    @Query("select * from tb_chat_group where groupId in (:groupIds)")
    List<ChatGroupEntity> getByGroupIds(List<Long> groupIds);

    @Query("select * from tb_chat_group where id = :id")
    ChatGroupEntity getGroupById(long id);

    /**
     * Inner join, so a group with no tb_chat_patient row for userId is left out. Results are
     * newest first by clientTime. The alias exposes clientTime a second time under the column name
     * timestamp.
     */
    @Query("select *,chat.clientTime as timestamp from tb_chat_group as chat join tb_chat_patient as patient on chat.groupId = patient.groupId where chat.groupType in(:groupType) and  patient.userId = :userId order by chat.clientTime desc limit :limitNum")
    List<ChatGroupData> getGroupDatasByType(List<String> groupType, long userId,long limitNum);

    /**
     * Same SQL as the long overload. An int argument picks this one.
     */
    @Query("select *,chat.clientTime as timestamp from tb_chat_group as chat join tb_chat_patient as patient on chat.groupId = patient.groupId where chat.groupType in(:groupType) and  patient.userId = :userId order by chat.clientTime desc limit :limitNum")
    List<ChatGroupData> getGroupDatasByType(List<String> groupType, long userId,int limitNum);

    @Query("select *,clientTime as timestamp from tb_chat_group where groupId = :groupId")
    ChatGroupData getGroupDataByGroupId(long groupId);

    /**
     * A single string, so the IN list always holds one value.
     */
    @Query("select * from tb_chat_group where groupType in (:groupType)")
    List<ChatGroupEntity> getGroupsByType(String groupType);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> saveAll(List<ChatGroupEntity> entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(ChatGroupEntity entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateAll(List<ChatGroupEntity> entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(ChatGroupEntity entity);

    @Delete
    int delete(ChatGroupEntity entity);

    @Query("select groupId,unreadCount from tb_chat_group where groupId in(:groupIds)")
    List<GroupTypeUnReadCountData> getGroupTypeUnreadCountsByGroupIds(List<Long> groupIds);

    /**
     * SUM over no matching rows yields NULL, not 0.
     */
    @Query("select clientTime,groupId,groupType,SUM(unreadCount) as unreadCount from tb_chat_group where groupType in(:groupType)")
    List<GroupTypeUnReadCountData> getGroupTypeUnreadCountsByGroupType(List<String> groupType);

    /**
     * Room re-runs this query whenever tb_chat_group changes.
     */
    @Query("select SUM(unreadCount) from tb_chat_group where groupType in(:groupType)")
    Flowable<Integer> countUnreadCountsGroupsByGroupType(List<String> groupType);

}
