/*
 * Reads and writes chat message rows in the tb_chat_message table through Room. Writes go through
 * two reusable adapters and one shared delete statement, each run inside its own database
 * transaction. Several reads return ChatMessageData, which pairs each message with its sender.
 * These reads walk the cursor twice: the first pass collects sender ids, a private helper loads
 * the matching tb_chat_user rows in one or more IN queries, and the cursor is rewound so the
 * second pass can build each message and attach the user found for its senderId. Every read binds
 * its parameters into a pooled RoomSQLiteQuery and releases it, together with the cursor, in a
 * finally block.
 */
package com.welletix.doctor.im.sdk.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welletix.doctor.im.sdk.db.converters.CommConverter;
import com.welletix.doctor.im.sdk.db.data.ChatMessageData;
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity;
import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ChatMessageDao_Impl implements ChatMessageDao {
    /**
     * One converter instance, shared by both write adapters and every read, turns a message type
     * into the text stored in the messageType column and turns that text back into a message type.
     */
    private final CommConverter commConverter = new CommConverter();
    private final RoomDatabase db;
    /**
     * Reusable INSERT OR REPLACE statement; save and saveAll bind each entity into it through bind
     * below.
     */
    private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;
    /**
     * Reusable UPDATE statement that matches rows by id; update and updateAll run it through
     * handle and handleMultiple.
     */
    private final EntityDeletionOrUpdateAdapter<ChatMessageEntity> updateAdapterOfChatMessageEntity;
    /**
     * Pooled DELETE statement for deletesByGroup; each acquire must be matched by a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletesByGroup;

    public ChatMessageDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Placeholder positions 1 to 13 follow the column order in createQuery below, so adding or
        // reordering a column means changing both together.
        this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, ChatMessageEntity value) {
                // A null id is bound as SQL NULL rather than a number, and the same is done for
                // each nullable text column below.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                statement.bindLong(2, value.getServerMsgId());
                statement.bindLong(3, value.getClientMsgId());
                statement.bindLong(4, value.getGroupId());
                // A null result from the converter is stored as NULL instead of as a string.
                String messageTypeToString = ChatMessageDao_Impl.this.commConverter.messageTypeToString(value.getMessageType());
                if (messageTypeToString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, messageTypeToString);
                }
                if (value.getBody() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getBody());
                }
                if (value.getVersion() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVersion());
                }
                // The int fields status and readStatus are widened to long for binding.
                statement.bindLong(8, value.getStatus());
                statement.bindLong(9, value.getReadStatus());
                statement.bindLong(10, value.getCreateTime());
                statement.bindLong(11, value.getUpdateTime());
                statement.bindLong(12, value.getSenderId());
                if (value.getFeature() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getFeature());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing key or unique constraint
                // replaces the old row instead of making the insert fail.
                return "INSERT OR REPLACE INTO `tb_chat_message` (`id`,`serverMsgId`,`clientMsgId`,`groupId`,`messageType`,`body`,`version`,`status`,`readStatus`,`createTime`,`updateTime`,`senderId`,`feature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapterOfChatMessageEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, ChatMessageEntity value) {
                // Positions 1 to 13 set every column, the id included, in the same order as the
                // insert adapter.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                statement.bindLong(2, value.getServerMsgId());
                statement.bindLong(3, value.getClientMsgId());
                statement.bindLong(4, value.getGroupId());
                String messageTypeToString = ChatMessageDao_Impl.this.commConverter.messageTypeToString(value.getMessageType());
                if (messageTypeToString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, messageTypeToString);
                }
                if (value.getBody() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getBody());
                }
                if (value.getVersion() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVersion());
                }
                statement.bindLong(8, value.getStatus());
                statement.bindLong(9, value.getReadStatus());
                statement.bindLong(10, value.getCreateTime());
                statement.bindLong(11, value.getUpdateTime());
                statement.bindLong(12, value.getSenderId());
                if (value.getFeature() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getFeature());
                }
                // Position 14 is the WHERE key. A null id becomes WHERE id = NULL, which matches
                // no row, so the update then reports 0 changed rows.
                if (value.getId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getId());
                }
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this one statement with an error
                // rather than replace or skip rows.
                return "UPDATE OR ABORT `tb_chat_message` SET `id` = ?,`serverMsgId` = ?,`clientMsgId` = ?,`groupId` = ?,`messageType` = ?,`body` = ?,`version` = ?,`status` = ?,`readStatus` = ?,`createTime` = ?,`updateTime` = ?,`senderId` = ?,`feature` = ? WHERE `id` = ?";
            }
        };
        // Removes every message of one group in a single statement; it is used by deletesByGroup.
        this.__preparedStmtOfDeletesByGroup = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from tb_chat_message where groupId= ?";
            }
        };
    }

    /**
     * Fills a map whose keys are tb_chat_user ids and whose values start as null, setting each
     * value to the user row with that id. Keys that have no row keep their null value. An empty
     * map returns at once without querying.
     */
    private void __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(LongSparseArray<ChatUserEntity> map) {
        if (map.isEmpty()) {
            return;
        }
        // Large key sets are split so that no single IN list binds more than 999 parameters, the
        // default cap SQLite places on bound parameters. For example, 2100 keys are queried in
        // batches of 999, 999 and 102.
        if (map.size() > 999) {
            LongSparseArray<ChatUserEntity> innerMap = new LongSparseArray<>(999);
            int limit = map.size();
            int mapIndex = 0;
            int innerIndex = 0;
            while (true) {
                if (mapIndex < limit) {
                    innerMap.put(map.keyAt(mapIndex), null);
                    mapIndex++;
                    innerIndex++;
                    // A full batch is queried right away and a fresh inner map is started for the
                    // next keys.
                    if (innerIndex == 999) {
                        // The inner map never holds more than 999 keys, so this recursive call
                        // always takes the single-query branch below.
                        __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(innerMap);
                        // The recursion fills only the inner map, so its results, found users and
                        // null placeholders alike, are copied back into the caller's map.
                        map.putAll(innerMap);
                        innerMap = new LongSparseArray<>(999);
                        innerIndex = 0;
                    }
                } else {
                    // The keys left over after the last full batch form a smaller final batch; if
                    // the count divides evenly by 999, nothing is left to query.
                    if (innerIndex > 0) {
                        __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(innerMap);
                        map.putAll(innerMap);
                        return;
                    }
                    return;
                }
            }
        } else {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `id`,`userId`,`uniqueCode`,`userName`,`userAvatar`,`sysRole`,`bizRole` FROM `tb_chat_user` WHERE `id` IN (");
            int count = map.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            // The argument count is the number of keys, because each key fills one IN placeholder.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (int i = 0; i < map.size(); i++) {
                query.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            // The copy flag is false here, as in the other reads that pass over their cursor once;
            // the reads that rewind their cursor pass true.
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                int keyIndex = CursorUtil.getColumnIndex(cursor, "id");
                // If the result has no id column, the map is left with its null values.
                if (keyIndex == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(keyIndex)) {
                        long key = cursor.getLong(keyIndex);
                        // Rows are stored only for keys that were asked for, so the map never
                        // gains new keys here.
                        if (map.containsKey(key)) {
                            // Fixed positions 0 to 6 follow the column order of the SELECT above.
                            Long id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                            long userId = cursor.getLong(1);
                            String uniqueCode = cursor.isNull(2) ? null : cursor.getString(2);
                            String userName = cursor.isNull(3) ? null : cursor.getString(3);
                            String userAvatar = cursor.isNull(4) ? null : cursor.getString(4);
                            String sysRole = cursor.isNull(5) ? null : cursor.getString(5);
                            String bizRole = cursor.isNull(6) ? null : cursor.getString(6);
                            // The user replaces the null placeholder under its key; callers then
                            // look users up with get on the sender id.
                            map.put(key, new ChatUserEntity(id, userId, uniqueCode, userName, userAvatar, sysRole, bizRole));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns an empty, immutable list of converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public int deletesByGroup(long groupId) {
        this.db.assertNotSuspendingTransaction();
        // The pooled statement is bound fresh on every call, and the finally block below releases
        // it even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeletesByGroup.acquire();
        statement.bindLong(1, groupId);
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE removed.
            int result = statement.executeUpdateDelete();
            // The transaction commits only if this line is reached; an exception skips it, so
            // endTransaction rolls the delete back.
            this.db.setTransactionSuccessful();
            return result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeletesByGroup.release(statement);
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public ChatMessageData get(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_chat_message where id = ?", 1);
        query.bindLong(1, id);
        this.db.assertNotSuspendingTransaction();
        // The copy flag is true because this cursor is read twice: once to collect sender ids,
        // then again after the rewind.
        Cursor cursor = DBUtil.query(this.db, query, true, null);
        try {
            // Each column index is looked up by name, and a missing column throws instead of
            // returning -1.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            // Keys are sender ids with null values until the helper loads the users.
            LongSparseArray<ChatUserEntity> users = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(senderIdIndex)) {
                    users.put(cursor.getLong(senderIdIndex), null);
                }
            }
            // Puts the cursor back before its first row, ready for the second pass.
            cursor.moveToPosition(-1);
            __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(users);
            if (cursor.moveToFirst()) {
                // The message is null only when every one of the 13 columns is NULL; otherwise a
                // full entity is built, with NULL text columns mapped to null fields.
                ChatMessageEntity message = !cursor.isNull(idIndex) || !cursor.isNull(serverMsgIdIndex) || !cursor.isNull(clientMsgIdIndex) || !cursor.isNull(groupIdIndex) || !cursor.isNull(messageTypeIndex) || !cursor.isNull(bodyIndex) || !cursor.isNull(versionIndex) || !cursor.isNull(statusIndex) || !cursor.isNull(readStatusIndex) || !cursor.isNull(createTimeIndex) || !cursor.isNull(updateTimeIndex) || !cursor.isNull(senderIdIndex) || !cursor.isNull(featureIndex) ? new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex)) : null;
                // The user is null when senderId is NULL or when no tb_chat_user row has that id.
                ChatUserEntity user = cursor.isNull(senderIdIndex) ? null : users.get(cursor.getLong(senderIdIndex));
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.setMessage(message);
                chatMessageData.setUser(user);
                return chatMessageData;
            }
            // An empty result returns null rather than an empty ChatMessageData.
            return null;
        } finally {
            cursor.close();
            // The cursor is closed and the pooled query released whether the method returns or
            // throws.
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<String> getChatGroupMessageBodyListByMessageType(long groupId, String messageType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select body from tb_chat_message where groupId=? and messageType =? ", 2);
        query.bindLong(1, groupId);
        // A null messageType is bound as NULL, and messageType = NULL is never true in SQL, so
        // that call returns an empty list.
        if (messageType == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, messageType);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // The list is sized up front to the cursor's row count.
            ArrayList<String> bodies = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                bodies.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return bodies;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public ChatMessageData getChatMessageDataByClientId(long groupId, long clientId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_chat_message where groupId =? and clientMsgId = ?", 2);
        query.bindLong(1, groupId);
        query.bindLong(2, clientId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            LongSparseArray<ChatUserEntity> users = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(senderIdIndex)) {
                    users.put(cursor.getLong(senderIdIndex), null);
                }
            }
            cursor.moveToPosition(-1);
            // Sender users are loaded before the cursor is read again, so the lookup below sees
            // filled values.
            __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(users);
            if (cursor.moveToFirst()) {
                ChatMessageEntity message = !cursor.isNull(idIndex) || !cursor.isNull(serverMsgIdIndex) || !cursor.isNull(clientMsgIdIndex) || !cursor.isNull(groupIdIndex) || !cursor.isNull(messageTypeIndex) || !cursor.isNull(bodyIndex) || !cursor.isNull(versionIndex) || !cursor.isNull(statusIndex) || !cursor.isNull(readStatusIndex) || !cursor.isNull(createTimeIndex) || !cursor.isNull(updateTimeIndex) || !cursor.isNull(senderIdIndex) || !cursor.isNull(featureIndex) ? new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex)) : null;
                ChatUserEntity user = cursor.isNull(senderIdIndex) ? null : users.get(cursor.getLong(senderIdIndex));
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.setMessage(message);
                chatMessageData.setUser(user);
                return chatMessageData;
            }
            return null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public ChatMessageEntity getEntityByClientId(long groupId, long clientId) {
        ChatMessageEntity chatMessageEntity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_chat_message where groupId =? and clientMsgId = ?", 2);
        query.bindLong(1, groupId);
        query.bindLong(2, clientId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            // Only the first matching row is built; no match gives null. Unlike the two-pass
            // reads, no all-NULL check is made here.
            if (cursor.moveToFirst()) {
                chatMessageEntity = new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex));
            } else {
                chatMessageEntity = null;
            }
            return chatMessageEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<ChatMessageEntity> getListByClientIds(long groupId, List<Long> clientIds) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("select * from tb_chat_message where groupId =");
        builder.append("?");
        builder.append(" and clientMsgId in (");
        int size = clientIds.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
        query.bindLong(1, groupId);
        int argIndex = 2;
        // A null element is bound as NULL, which matches no row inside IN, so it adds nothing to
        // the result.
        for (Long clientId : clientIds) {
            if (clientId == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, clientId.longValue());
            }
            argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            // Each matching row becomes one entity, in the order SQLite returns them, with no
            // sender lookup.
            ArrayList<ChatMessageEntity> messages = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                messages.add(new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex)));
            }
            return messages;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<Long> getMessageUserIdsByGroup(long groupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select senderId from tb_chat_message where groupId =? group by senderId", 1);
        query.bindLong(1, groupId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            ArrayList<Long> senderIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL senderId comes through as a null element.
                senderIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return senderIds;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<ChatMessageData> getMessages(List<Long> ids) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("select * from tb_chat_message where id in(");
        int size = ids.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") order by createTime");
        // The argument count equals the list size because id is the only value bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int argIndex = 1;
        // Placeholders are numbered from 1 in list order, and null ids are bound as NULL.
        for (Long id : ids) {
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, id.longValue());
            }
            argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            LongSparseArray<ChatUserEntity> users = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(senderIdIndex)) {
                    users.put(cursor.getLong(senderIdIndex), null);
                }
            }
            cursor.moveToPosition(-1);
            __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(users);
            ArrayList<ChatMessageData> messages = new ArrayList<>(cursor.getCount());
            // Second pass over the same rows, after the rewind and after the users were loaded.
            while (cursor.moveToNext()) {
                // A message is null only when every column is NULL; this is the same test as in
                // get, written with AND of null checks instead of OR of non-null checks.
                ChatMessageEntity chatMessageEntity = (cursor.isNull(idIndex) && cursor.isNull(serverMsgIdIndex) && cursor.isNull(clientMsgIdIndex) && cursor.isNull(groupIdIndex) && cursor.isNull(messageTypeIndex) && cursor.isNull(bodyIndex) && cursor.isNull(versionIndex) && cursor.isNull(statusIndex) && cursor.isNull(readStatusIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(updateTimeIndex) && cursor.isNull(senderIdIndex) && cursor.isNull(featureIndex)) ? null : new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex));
                // A null or unknown senderId leaves the user null while the message is still
                // added.
                ChatUserEntity user = cursor.isNull(senderIdIndex) ? null : users.get(cursor.getLong(senderIdIndex));
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.setMessage(chatMessageEntity);
                chatMessageData.setUser(user);
                messages.add(chatMessageData);
            }
            return messages;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public long save(ChatMessageEntity chatMessageEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The insert adapter binds the entity through bind above and runs the INSERT OR
            // REPLACE.
            long insertAndReturnId = this.__insertionAdapterOfChatMessageEntity.insertAndReturnId(chatMessageEntity);
            this.db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public int update(ChatMessageEntity chatMessageEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle binds the entity through the update adapter's bind and runs one UPDATE.
            int handle = this.updateAdapterOfChatMessageEntity.handle(chatMessageEntity) + 0;
            this.db.setTransactionSuccessful();
            return handle;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public int updateAll(Collection<ChatMessageEntity> collection) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity and sums the counts; a failure on any
            // entity rolls back the whole batch.
            int handleMultiple = this.updateAdapterOfChatMessageEntity.handleMultiple(collection) + 0;
            this.db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<Long> saveAll(Collection<ChatMessageEntity> collection) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfChatMessageEntity.insertAndReturnIdsList(collection);
            this.db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<ChatMessageData> getMessages(long groupId, int[] statusArray, long startTime, long endTime, int limit) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("select * from tb_chat_message where groupId= ");
        builder.append("?");
        builder.append(" and status in (");
        int length = statusArray.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(") and createTime < ");
        builder.append("?");
        builder.append(" and createTime >= ");
        builder.append("?");
        // "limit 0, ?" means offset 0, so the result starts from the newest row that matches.
        builder.append(" order by createTime desc limit 0, ");
        builder.append("?");
        // For statusArray {1, 3}, length is 2: the group binds at 1, the statuses at 2 and 3,
        // startTime at 4, endTime at 5 and limit at 6, which is length + 4 = 6 arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), length + 4);
        query.bindLong(1, groupId);
        int argIndex = 2;
        for (int status : statusArray) {
            query.bindLong(argIndex, status);
            argIndex++;
        }
        // startTime is the exclusive upper bound on createTime and endTime the inclusive lower
        // bound, matching the order of the two comparisons in the SQL.
        query.bindLong(length + 2, startTime);
        query.bindLong(length + 3, endTime);
        query.bindLong(length + 4, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            LongSparseArray<ChatUserEntity> users = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(senderIdIndex)) {
                    users.put(cursor.getLong(senderIdIndex), null);
                }
            }
            cursor.moveToPosition(-1);
            __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(users);
            ArrayList<ChatMessageData> messages = new ArrayList<>(cursor.getCount());
            // Rows come in createTime descending order, and the list keeps that order.
            while (cursor.moveToNext()) {
                ChatMessageEntity chatMessageEntity = (cursor.isNull(idIndex) && cursor.isNull(serverMsgIdIndex) && cursor.isNull(clientMsgIdIndex) && cursor.isNull(groupIdIndex) && cursor.isNull(messageTypeIndex) && cursor.isNull(bodyIndex) && cursor.isNull(versionIndex) && cursor.isNull(statusIndex) && cursor.isNull(readStatusIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(updateTimeIndex) && cursor.isNull(senderIdIndex) && cursor.isNull(featureIndex)) ? null : new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex));
                ChatUserEntity user = cursor.isNull(senderIdIndex) ? null : users.get(cursor.getLong(senderIdIndex));
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.setMessage(chatMessageEntity);
                chatMessageData.setUser(user);
                messages.add(chatMessageData);
            }
            return messages;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<ChatMessageData> getMessages(long groupId, long startTime, long endTime) {
        // Three fixed placeholders: group, then startTime as the upper bound, then endTime as the
        // lower bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_chat_message where groupId= ? and createTime < ? and createTime >= ? order by createTime desc", 3);
        query.bindLong(1, groupId);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            LongSparseArray<ChatUserEntity> users = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(senderIdIndex)) {
                    users.put(cursor.getLong(senderIdIndex), null);
                }
            }
            cursor.moveToPosition(-1);
            __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(users);
            ArrayList<ChatMessageData> messages = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatMessageEntity chatMessageEntity = (cursor.isNull(idIndex) && cursor.isNull(serverMsgIdIndex) && cursor.isNull(clientMsgIdIndex) && cursor.isNull(groupIdIndex) && cursor.isNull(messageTypeIndex) && cursor.isNull(bodyIndex) && cursor.isNull(versionIndex) && cursor.isNull(statusIndex) && cursor.isNull(readStatusIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(updateTimeIndex) && cursor.isNull(senderIdIndex) && cursor.isNull(featureIndex)) ? null : new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex));
                ChatUserEntity user = cursor.isNull(senderIdIndex) ? null : users.get(cursor.getLong(senderIdIndex));
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.setMessage(chatMessageEntity);
                chatMessageData.setUser(user);
                messages.add(chatMessageData);
            }
            return messages;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.welletix.doctor.im.sdk.db.dao.ChatMessageDao
    public List<ChatMessageData> getMessages(int status, int limit) {
        // With no ORDER BY, SQLite does not promise which rows fill the limit or in what order
        // they come back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tb_chat_message where status =? limit 0, ?", 2);
        query.bindLong(1, status);
        query.bindLong(2, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
            int clientMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientMsgId");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            int featureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feature");
            LongSparseArray<ChatUserEntity> users = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(senderIdIndex)) {
                    users.put(cursor.getLong(senderIdIndex), null);
                }
            }
            cursor.moveToPosition(-1);
            __fetchRelationshiptbChatUserAscomJkysDoctorImSdkDbEntityChatUserEntity(users);
            ArrayList<ChatMessageData> messages = new ArrayList<>(cursor.getCount());
            // The result follows the cursor's row order, so callers that need a fixed order must
            // sort it themselves.
            while (cursor.moveToNext()) {
                ChatMessageEntity chatMessageEntity = (cursor.isNull(idIndex) && cursor.isNull(serverMsgIdIndex) && cursor.isNull(clientMsgIdIndex) && cursor.isNull(groupIdIndex) && cursor.isNull(messageTypeIndex) && cursor.isNull(bodyIndex) && cursor.isNull(versionIndex) && cursor.isNull(statusIndex) && cursor.isNull(readStatusIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(updateTimeIndex) && cursor.isNull(senderIdIndex) && cursor.isNull(featureIndex)) ? null : new ChatMessageEntity(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getLong(serverMsgIdIndex), cursor.getLong(clientMsgIdIndex), cursor.getLong(groupIdIndex), this.commConverter.fromMessageType(cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex)), cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex), cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex), cursor.getInt(statusIndex), cursor.getInt(readStatusIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getLong(senderIdIndex), cursor.isNull(featureIndex) ? null : cursor.getString(featureIndex));
                ChatUserEntity user = cursor.isNull(senderIdIndex) ? null : users.get(cursor.getLong(senderIdIndex));
                ChatMessageData chatMessageData = new ChatMessageData();
                chatMessageData.setMessage(chatMessageEntity);
                chatMessageData.setUser(user);
                messages.add(chatMessageData);
            }
            return messages;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
