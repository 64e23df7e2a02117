/*
 * Contract for local storage of chat groups. It covers writes and deletes by id, and reads that
 * return either bare group entities or ChatGroupData pairs carrying the last message. It also has
 * paged or time-ranged queries filtered by group types, and unread-count lookups, one of which is
 * exposed as an RxJava Flowable stream rather than a single value.
 */
package com.welletix.doctor.im.sdk.repo;

import com.welletix.doctor.im.sdk.client.GroupType;
import com.welletix.doctor.im.sdk.db.data.ChatGroupData;
import com.welletix.doctor.im.sdk.db.data.GroupTypeUnReadCountData;
import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface IChatGroupLoalRepository {
    boolean delete(long groupId);

    List<Long> saveAll(List<ChatGroupEntity> groups);

    ChatGroupData save(ChatGroupEntity group);

    List<ChatGroupData> resetUnReadCount(List<Long> groupIds);

    int update(ChatGroupEntity entity);

    ChatGroupData getByGroupId(long id);

    List<ChatGroupEntity> getGroups(List<Long> groupIds);

    List<ChatGroupData> getChatGroupData(List<Long> groupIds);

    /**
     * This overload pages by a timestamp cursor and a row limit, while the next overload bounds
     * results by a start and an end time.
     */
    List<ChatGroupData> getGroups(List<? extends GroupType> groupTypes, long timestamp, int limit);

    List<ChatGroupData> getGroups(List<? extends GroupType> groupTypes, long startTime, long endTime);

    List<ChatGroupEntity> getGroups(GroupType groupType);

    List<GroupTypeUnReadCountData> getGroupTypeGroupUnReadCountByGroupTypes(List<? extends GroupType> groupTypes);

    List<GroupTypeUnReadCountData> getGroupTypeGroupUnReadCountByGroupIds(List<Long> groupIds);

    Flowable<Integer> countUnreadCountsGroupsByGroupType(List<String> modules);

    ChatGroupEntity getGroupById(long groupId);
}
