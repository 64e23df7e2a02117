/*
 * Room DAO for tb_chat_user: single and batch lookups by id or uniqueCode, inserts that use
 * REPLACE, updates that abort on a constraint clash, and deletion by id.
 */
package com.welletix.doctor.im.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity;

import java.util.List;

@Dao
public interface ChatUserDao {

    @Query("select * from tb_chat_user where id= :id")
    ChatUserEntity get(long id);

    /**
     * A null uniqueCode is bound as NULL. Since uniqueCode = NULL is never true, the result is
     * then null.
     */
    @Query("select * from tb_chat_user where uniqueCode = :uniqueCode")
    ChatUserEntity getByUniqueCode(String uniqueCode);

    @Query("select * from tb_chat_user where id in (:ids)")
    List<ChatUserEntity> getUsesrByIds(List<Long> ids);

    @Query("select * from tb_chat_user where uniqueCode in (:uniqueCodes)")
    List<ChatUserEntity> getUsesrByUniqueCodes(List<String> uniqueCodes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> saveAll(List<ChatUserEntity> entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(ChatUserEntity entity);

    /**
     * No conflict strategy is given, so a constraint clash aborts the update with an exception.
     */
    @Update
    int updateAll(List<ChatUserEntity> entity);

    @Update
    int update(ChatUserEntity entity);

    @Query("delete from tb_chat_user where id in (:ids)")
    int deletesByIds(List<Long> ids);

}
