package com.welletix.jkysim.db;

import android.content.ContentValues;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.util.ChatMessageUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * Singleton over the LitePal table of ChatGroup rows: the chat list, each group's last message and
 * unread count. Type 3 is a service chat, type 4 the mass-message group.
 */
public class ChatGroupDBService {

    private static final int TYPE_SERVICE = 3;
    private static final int TYPE_MASS = 4;

    private static ChatGroupDBService sInstance;

    public static synchronized ChatGroupDBService getInstance() {
        if (sInstance == null) {
            sInstance = new ChatGroupDBService();
        }
        return sInstance;
    }

    public synchronized List<ChatGroup> getList() {
        return DataSupport.order("time desc").find(ChatGroup.class);
    }

    public synchronized List<ChatGroup> getList(int start, int count) {
        return DataSupport.order("time desc").offset(start).limit(count).find(ChatGroup.class);
    }

    public synchronized ChatGroup getChatGroupByGroupId(long groupId) {
        return DataSupport.where("groupId = ?", String.valueOf(groupId)).findFirst(ChatGroup.class);
    }

    public synchronized ChatGroup getChatGroup(long doctorId, long patientId) {
        return DataSupport.where("doctorId = ? and patientId = ?", String.valueOf(doctorId), String.valueOf(patientId))
                .findFirst(ChatGroup.class);
    }

    /**
     * The chat group with one person, as the older chat addresses a conversation (by the other side's uid): the
     * patient's chat, or the service chat with that service account; the latest when several hold them.
     */
    public synchronized ChatGroup getChatGroupByUid(long uid) {
        return DataSupport.where("patientId = ? or (type = ? and serviceId = ?)", String.valueOf(uid),
                String.valueOf(TYPE_SERVICE), String.valueOf(uid)).order("time desc").findFirst(ChatGroup.class);
    }

    /** The other side of a chat group, whose uid the older chat addresses it by. */
    public static long getOtherSideUid(ChatGroup chatGroup) {
        return chatGroup.getType() == TYPE_SERVICE ? chatGroup.getServiceId() : chatGroup.getPatientId();
    }

    /** The newest group of a customer-service session. */
    public synchronized ChatGroup getServiceChatGroup(long serviceId) {
        return DataSupport.where("serviceId = ?", String.valueOf(serviceId)).order("time desc").findFirst(ChatGroup.class);
    }

    /** Keeps the newest group of each service and deletes the ones made again for it. */
    public synchronized void cleanRepeatGroup() {
        Set<Long> kept = new HashSet<>();
        for (ChatGroup group : DataSupport.where("serviceId > ?", "0").order("time desc").find(ChatGroup.class)) {
            if (!kept.add(group.getServiceId())) {
                group.delete();
            }
        }
    }

    public synchronized boolean exist(ChatGroup chatGroup) {
        return DataSupport.isExist(ChatGroup.class, "groupId = ?", String.valueOf(chatGroup.getGroupId()));
    }

    public synchronized void insert(ChatGroup chatGroup) {
        chatGroup.save();
    }

    public synchronized void insertOrUpdate(ChatGroup chatGroup) {
        ChatGroup old = getChatGroupByGroupId(chatGroup.getGroupId());
        if (old == null) {
            chatGroup.save();
        } else {
            chatGroup.update(old.getBaseObjId());
        }
    }

    public synchronized void insertOrUpdate(List<ChatGroup> chatGroups) {
        if (chatGroups == null) {
            return;
        }
        for (ChatGroup chatGroup : chatGroups) {
            insertOrUpdate(chatGroup);
        }
    }

    /** The mass-message group shows the last text sent to many patients. */
    public synchronized void insertOrUpdateMassGroup(long time, String content) {
        ChatGroup group = DataSupport.where("type = ?", String.valueOf(TYPE_MASS)).findFirst(ChatGroup.class);
        if (group == null) {
            group = new ChatGroup();
            group.setType(TYPE_MASS);
        }
        group.setTime(time);
        group.setContent(content);
        group.save();
    }

    public synchronized ChatGroup update(ChatMessage chatMessage) {
        return update(chatMessage, false, false);
    }

    /**
     * Puts the message as the last one of its group. A received message also creates the group
     * when the list does not hold it yet; increUnread counts it as unread.
     */
    public synchronized ChatGroup update(ChatMessage chatMessage, boolean increUnread, boolean received) {
        ChatGroup group = getChatGroupByGroupId(chatMessage.getGroupId());
        if (group == null) {
            if (!received) {
                return null;
            }
            group = new ChatGroup();
            group.setGroupId(chatMessage.getGroupId());
        }
        group.setContent(ChatMessageUtil.getChatGroupContent(chatMessage));
        group.setTime(chatMessage.getCreateDate());
        if (increUnread) {
            group.setUnread(group.getUnread() + 1);
        }
        group.save();
        return group;
    }

    public synchronized void update(ChatGroup chatGroup) {
        insertOrUpdate(chatGroup);
    }

    public synchronized void readAllMessage() {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        DataSupport.updateAll(ChatGroup.class, values);
    }

    public synchronized void readMessage(long groupId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        DataSupport.updateAll(ChatGroup.class, values, "groupId = ?", String.valueOf(groupId));
    }

    public synchronized void readMessage(List<Long> groupIds) {
        for (Long groupId : groupIds) {
            readMessage(groupId);
        }
    }

    public synchronized int getUnreadCount(long groupId) {
        ChatGroup group = getChatGroupByGroupId(groupId);
        return group == null ? 0 : group.getUnread();
    }

    /** Unread messages of every group but the service chats. */
    public synchronized int getTotalUnreadFilterService() {
        return sumUnread(DataSupport.where("type != ?", String.valueOf(TYPE_SERVICE)).find(ChatGroup.class));
    }

    public synchronized int getServiceUnread() {
        return sumUnread(DataSupport.where("type = ?", String.valueOf(TYPE_SERVICE)).find(ChatGroup.class));
    }

    private int sumUnread(List<ChatGroup> groups) {
        int total = 0;
        for (ChatGroup group : groups) {
            total += group.getUnread();
        }
        return total;
    }
}
