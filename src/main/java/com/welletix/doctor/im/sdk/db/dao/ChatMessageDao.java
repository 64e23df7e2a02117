/*
 * Room DAO over tb_chat_message, where messages are addressed by clientId within a groupId. Reads
 * order by clientTime, newest first. Writes use REPLACE, and a whole group can be deleted at once.
 * Range queries take beginPosition as the inclusive upper bound of clientTime and endPosition as
 * the inclusive lower bound.
 */
package com.welletix.doctor.im.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welletix.doctor.im.sdk.db.data.ChatMessageData;
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity;

import java.util.Collection;
import java.util.List;

@Dao
public interface ChatMessageDao {

    /**
     * Matches clientId in any group. If several groups share that clientId, only the first row is
     * returned.
     */
    @Query("select * from tb_chat_message where clientId = :id")
    ChatMessageData get(long id);

    @Query("select * from tb_chat_message where groupId = :groupId and clientId = :clientId")
    ChatMessageData getChatMessageDataByClientId(long groupId,long clientId);

    @Query("select * from tb_chat_message where groupId = :groupId and clientId = :clientId")
    ChatMessageEntity getEntityByClientId(long groupId,long clientId);

    @Query("select * from tb_chat_message where groupId = :groupId and clientId in (:clientIds) order by clientTime DESC")
    List<ChatMessageEntity> getListByClientIds(long groupId, List<Long> clientIds);

    /**
     * DISTINCT collapses identical bodies, so the list can be shorter than the number of matching
     * messages.
     */
    @Query("select DISTINCT messageBody from tb_chat_message where groupId = :groupId and messageType = :messageType order by clientTime DESC")
    List<String> getChatGroupMessageBodyListByMessageType(long groupId,String messageType);

    @Query("select DISTINCT userId from tb_chat_message where groupId = :groupId order by clientTime desc")
    List<Long> getMessageUserIdsByGroup(long groupId);

    /**
     * Pages across all groups, and the offset parameter comes first. offSet 20 with limitNum 10
     * returns the 21st to 30th newest messages.
     */
    @Query("select * from tb_chat_message order by clientTime DESC limit :limitNum offset :offSet")
    List<ChatMessageData> getMessages(int offSet, int limitNum);

    /**
     * With begin 200 and end 100, clientTime values 100 through 200 are kept. A begin below end
     * yields an empty list. The extra timestamp column repeats clientTime.
     */
    @Query("select *,clientTime as timestamp from tb_chat_message where groupId=:groupId and (clientTime<=:beginPosition and clientTime>=:endPosition) order by clientTime DESC")
    List<ChatMessageData> getMessages(long groupId, long beginPosition, long endPosition);

    /**
     * Applies the same window, keeps only the listed message types and stops after the limitNum
     * newest rows.
     */
    @Query("select *,clientTime as timestamp from tb_chat_message where messageType in(:messageTypes) and groupId=:groupId and (clientTime<=:beginPosition and clientTime>=:endPosition) order by clientTime DESC limit :limitNum")
    List<ChatMessageData> getMessages(long groupId, int[] messageTypes, long beginPosition, long endPosition, int limitNum);

    @Query("select *,clientTime as timestamp from tb_chat_message where clientId in (:messageIds) order by clientTime DESC")
    List<ChatMessageData> getMessages(List<Long> messageIds);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> saveAll(Collection<ChatMessageEntity> entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(ChatMessageEntity entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateAll(Collection<ChatMessageEntity> entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(ChatMessageEntity entity);

    /**
     * Returns how many messages were removed, which is 0 when the group has none.
     */
    @Query("delete from tb_chat_message where groupId = :groupId")
    int deletesByGroup(long groupId);
}
