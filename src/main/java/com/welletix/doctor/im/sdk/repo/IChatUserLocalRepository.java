/*
 * Contract for local chat user storage: users are looked up by a numeric id or by a string user
 * id, saved singly or in batches, updated, and deleted in bulk by id list.
 */
package com.welletix.doctor.im.sdk.repo;

import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity;

import java.util.List;

public interface IChatUserLocalRepository {
    ChatUserEntity get(long id);
    ChatUserEntity getByUserId(String userId);
    ChatUserEntity save(ChatUserEntity chatUserEntity);
    ChatUserEntity update(ChatUserEntity chatUserEntity);
    int deletesByIds(List<Long> ids);
    List<ChatUserEntity> getUsers(List<Long> ids);
    List<Long> saveAll(List<ChatUserEntity> chatUserEntities);
}
