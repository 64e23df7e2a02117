/*
 * Contract for local message storage keyed by database id or by a group plus client id. Batch
 * saves return a SaveIds result, updates return counts, and reads return messages paired with
 * their senders as ChatMessageData.
 */
package com.welletix.doctor.im.sdk.repo;

import com.welletix.doctor.im.sdk.bean.SaveIds;
import com.welletix.doctor.im.sdk.db.data.ChatMessageData;
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity;

import java.util.List;

public interface IChatMessageLocalRepository {
    boolean deletesByGroup(long groupId);

    SaveIds saveAll(List<ChatMessageEntity> messages);

    ChatMessageData save(ChatMessageEntity message);

    int updateAll(List<ChatMessageEntity> messages);

    int update(ChatMessageEntity message);

    ChatMessageData getByClientId(long groupId, long clientId);

    ChatMessageData get(long id);

    List<ChatMessageData> getMessagesByIds(List<Long> msgIds);

    List<ChatMessageData> getMessages(long groupId, long fromMsgId, long endMsgId);

    /**
     * This variant filters a group's messages by send-status codes, an interval in milliseconds, a
     * starting message id and a row limit.
     */
    List<ChatMessageData> getMessages(long groupId, int[] onSendStatus, long intervalTimeMs, long fromMsgId, int limit);

    List<ChatMessageData> getMessages(int offset, int limit);

    List<String> getChatGroupMessageBodyListByMessageType(long groupId, String msgType);

    List<Long> getMessageUserIdsByGroup(long groupId);
}
