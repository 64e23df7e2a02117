package com.welletix.doctor.im.sdk.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.welletix.doctor.im.sdk.client.GroupType;
import com.welletix.doctor.im.sdk.client.GroupUserRole;
import com.welletix.doctor.im.sdk.client.MessageType;
import com.welletix.doctor.im.sdk.db.converters.CommConverter;
import com.welletix.doctor.im.sdk.db.data.ChatGroupData;
import com.welletix.doctor.im.sdk.db.data.GroupTypeUnReadCountData;
import com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity;
import com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of ChatGroupDao over the tb_chat_group table. Writes run in their own
 * transaction, and reads map each row into a ChatGroupEntity through CommConverter. The
 * ChatGroupData queries also attach the tb_chat_message row that each group's lastMessage column
 * points to.
 */
public final class ChatGroupDao_Impl implements ChatGroupDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChatGroupEntity> __insertionAdapterOfChatGroupEntity;

    /**
     * A single converter instance serves the insert, update and query paths alike.
     */
    private final CommConverter __commConverter = new CommConverter();

    private final EntityDeletionOrUpdateAdapter<ChatGroupEntity> __deletionAdapterOfChatGroupEntity;

    private final EntityDeletionOrUpdateAdapter<ChatGroupEntity> __updateAdapterOfChatGroupEntity;

    /**
     * The adapters hold only SQL text and bind logic. They run inside the transactions opened by
     * the methods below.
     */
    public ChatGroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatGroupEntity = new EntityInsertionAdapter<ChatGroupEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any row that conflicts on a key or unique constraint
                // and then inserts this one. Saving an existing group therefore replaces the whole
                // row rather than merging fields.
                return "INSERT OR REPLACE INTO `tb_chat_group` (`id`,`groupId`,`groupType`,`groupAvatar`,`groupTitle`,`unReadCount`,`updateTime`,`lastMessage`,`bizId`,`groupUserRole`,`tag`,`continueChat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatGroupEntity value) {
                // A null id is bound as NULL, so SQLite decides the key for a new row instead of
                // the caller.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getGroupId());
                // The enum is stored as the converter's string. When the converter returns null
                // the column gets NULL.
                final String _tmp = __commConverter.groupTypeToString(value.getGroupType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getGroupAvatar() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGroupAvatar());
                }
                if (value.getGroupTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGroupTitle());
                }
                stmt.bindLong(6, value.getUnReadCount());
                stmt.bindLong(7, value.getUpdateTime());
                if (value.getLastMessage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getLastMessage());
                }
                if (value.getBizId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBizId());
                }
                final String _tmp_1 = __commConverter.groupUserRoleToString(value.getGroupUserRole());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_1);
                }
                stmt.bindLong(11, value.getTag());
                stmt.bindLong(12, value.getContinueChat());
            }
        };
        this.__deletionAdapterOfChatGroupEntity = new EntityDeletionOrUpdateAdapter<ChatGroupEntity>(__db) {
            @Override
            public String createQuery() {
                // A group with a null id deletes nothing, because "id = NULL" never matches.
                return "DELETE FROM `tb_chat_group` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatGroupEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfChatGroupEntity = new EntityDeletionOrUpdateAdapter<ChatGroupEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement. The row is
                // matched by id and every column is overwritten, including the id.
                return "UPDATE OR ABORT `tb_chat_group` SET `id` = ?,`groupId` = ?,`groupType` = ?,`groupAvatar` = ?,`groupTitle` = ?,`unReadCount` = ?,`updateTime` = ?,`lastMessage` = ?,`bizId` = ?,`groupUserRole` = ?,`tag` = ?,`continueChat` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatGroupEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getGroupId());
                final String _tmp = __commConverter.groupTypeToString(value.getGroupType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getGroupAvatar() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGroupAvatar());
                }
                if (value.getGroupTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGroupTitle());
                }
                stmt.bindLong(6, value.getUnReadCount());
                stmt.bindLong(7, value.getUpdateTime());
                if (value.getLastMessage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getLastMessage());
                }
                if (value.getBizId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBizId());
                }
                final String _tmp_1 = __commConverter.groupUserRoleToString(value.getGroupUserRole());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_1);
                }
                stmt.bindLong(11, value.getTag());
                stmt.bindLong(12, value.getContinueChat());
                // The id is bound twice, once as the new value in SET and once for the WHERE
                // match. A null id matches no row, because "id = NULL" is never true in SQL.
                if (value.getId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getId());
                }
            }
        };
    }

    @Override
    public long save(final ChatGroupEntity group) {
        // Room throws here when a blocking call is made from inside one of its suspending
        // transactions.
        __db.assertNotSuspendingTransaction();
        // If the write throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            // This returns the row id SQLite reports for the inserted or replacing row.
            final long _result = __insertionAdapterOfChatGroupEntity.insertAndReturnId(group);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final ChatGroupEntity group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows deleted, which is 0 when no row has this id.
            _total +=__deletionAdapterOfChatGroupEntity.handle(group);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final ChatGroupEntity group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // The result is the number of rows changed, which is 0 when no row with this id
            // exists.
            _total +=__updateAdapterOfChatGroupEntity.handle(group);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> saveAll(final List<ChatGroupEntity> groups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All groups go in one transaction, so one failure rolls back the whole list. The
            // returned ids follow the order of the input list.
            List<Long> _result = __insertionAdapterOfChatGroupEntity.insertAndReturnIdsList(groups);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAll(final List<ChatGroupEntity> groups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // The result is the total number of rows changed across the list. Groups whose id
            // matches no row add 0.
            _total += __updateAdapterOfChatGroupEntity.handleMultiple(groups);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ChatGroupEntity> getGroupsByType(final String type) {
        // Binding NULL for a null type gives "groupType = NULL", which is never true, so a null
        // type returns an empty list.
        final String _sql = "select * from tb_chat_group where groupType= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        __db.assertNotSuspendingTransaction();
        // false is passed because the cursor is walked only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // This throws if the result lacks one of the twelve columns. Every column of
            // tb_chat_group must be present for the entity to be built.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            // getCount sizes the list up front to the number of matching rows.
            final List<ChatGroupEntity> _result = new ArrayList<ChatGroupEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatGroupEntity _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                final GroupType _tmpGroupType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGroupType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGroupType);
                }
                // The converter receives null when the stored groupType is NULL.
                _tmpGroupType = __commConverter.fromGroupType(_tmp);
                final String _tmpGroupAvatar;
                if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                    _tmpGroupAvatar = null;
                } else {
                    _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                }
                final String _tmpGroupTitle;
                if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                    _tmpGroupTitle = null;
                } else {
                    _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                }
                final int _tmpUnReadCount;
                _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final Long _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                }
                final String _tmpBizId;
                if (_cursor.isNull(_cursorIndexOfBizId)) {
                    _tmpBizId = null;
                } else {
                    _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                }
                final GroupUserRole _tmpGroupUserRole;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                }
                _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                final int _tmpTag;
                _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                final int _tmpContinueChat;
                _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                _item = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on both normal return and
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChatGroupEntity> getByGroupIds(final List<Long> groupIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from tb_chat_group where groupId in (");
        // groupIds must not be null because its size is read here. An empty list gives an empty IN
        // list, which SQLite treats as matching nothing.
        final int _inputSize = groupIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one bind argument per list element and no others. Example: 3 ids give "in
        // (?,?,?)" and 3 bindings.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : groupIds) {
            // A null element binds NULL, and NULL never equals a groupId in an IN test, so it adds
            // no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            final List<ChatGroupEntity> _result = new ArrayList<ChatGroupEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatGroupEntity _item_1;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                final GroupType _tmpGroupType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGroupType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGroupType);
                }
                _tmpGroupType = __commConverter.fromGroupType(_tmp);
                final String _tmpGroupAvatar;
                if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                    _tmpGroupAvatar = null;
                } else {
                    _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                }
                final String _tmpGroupTitle;
                if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                    _tmpGroupTitle = null;
                } else {
                    _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                }
                final int _tmpUnReadCount;
                _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final Long _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                }
                final String _tmpBizId;
                if (_cursor.isNull(_cursorIndexOfBizId)) {
                    _tmpBizId = null;
                } else {
                    _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                }
                final GroupUserRole _tmpGroupUserRole;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                }
                _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                final int _tmpTag;
                _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                final int _tmpContinueChat;
                _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                _item_1 = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChatGroupEntity getGroupById(final long groupId) {
        // The query matches by groupId, not by the id key, and is the same as in getByGroupId.
        final String _sql = "select * from tb_chat_group where groupId= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, groupId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            final ChatGroupEntity _result;
            // Only the first matching row is read. When nothing matches the method returns null,
            // not an empty entity.
            if(_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                final GroupType _tmpGroupType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGroupType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGroupType);
                }
                _tmpGroupType = __commConverter.fromGroupType(_tmp);
                final String _tmpGroupAvatar;
                if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                    _tmpGroupAvatar = null;
                } else {
                    _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                }
                final String _tmpGroupTitle;
                if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                    _tmpGroupTitle = null;
                } else {
                    _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                }
                final int _tmpUnReadCount;
                _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final Long _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                }
                final String _tmpBizId;
                if (_cursor.isNull(_cursorIndexOfBizId)) {
                    _tmpBizId = null;
                } else {
                    _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                }
                final GroupUserRole _tmpGroupUserRole;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                }
                _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                final int _tmpTag;
                _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                final int _tmpContinueChat;
                _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                _result = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChatGroupEntity getByGroupId(final long groupId) {
        // Same query and mapping as getGroupById. When several rows share a groupId, which one is
        // returned is not fixed without ORDER BY.
        final String _sql = "select * from tb_chat_group where groupId= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, groupId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            final ChatGroupEntity _result;
            if(_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                final GroupType _tmpGroupType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGroupType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGroupType);
                }
                _tmpGroupType = __commConverter.fromGroupType(_tmp);
                final String _tmpGroupAvatar;
                if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                    _tmpGroupAvatar = null;
                } else {
                    _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                }
                final String _tmpGroupTitle;
                if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                    _tmpGroupTitle = null;
                } else {
                    _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                }
                final int _tmpUnReadCount;
                _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final Long _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                }
                final String _tmpBizId;
                if (_cursor.isNull(_cursorIndexOfBizId)) {
                    _tmpBizId = null;
                } else {
                    _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                }
                final GroupUserRole _tmpGroupUserRole;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                }
                _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                final int _tmpTag;
                _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                final int _tmpContinueChat;
                _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                _result = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GroupTypeUnReadCountData> getGroupTypeUnreadCountsByGroupType(
            final List<String> groupTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // There is one result row per group type that actually has rows. A requested type with no
        // groups is absent from the list rather than reported as zero. Example: types {A, B} where
        // only A has groups gives a single row for A.
        _stringBuilder.append("select sum(unReadCount) as unReadCount, groupType, max(updateTime) as updateTime from tb_chat_group where groupType in (");
        // Type strings must match the form written by groupTypeToString, or no rows match.
        final int _inputSize = groupTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") group by groupType");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null type binds NULL, which never matches in an IN test.
        for (String _item : groupTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<GroupTypeUnReadCountData> _result = new ArrayList<GroupTypeUnReadCountData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GroupTypeUnReadCountData _item_1;
                final int _tmpUnReadCount;
                // Columns are read by position, so this code relies on the SELECT order: sum, then
                // groupType, then max(updateTime). Reordering the select list without changing
                // these indices would put values in the wrong fields.
                _tmpUnReadCount = _cursor.getInt(0);
                final String _tmpGroupType;
                if (_cursor.isNull(1)) {
                    _tmpGroupType = null;
                } else {
                    _tmpGroupType = _cursor.getString(1);
                }
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(2);
                _item_1 = new GroupTypeUnReadCountData(_tmpUnReadCount,_tmpGroupType,_tmpUpdateTime);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GroupTypeUnReadCountData> getGroupTypeUnreadCountsByGroupIds(
            final List<Long> groupIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The inner query finds the group types of the given groupIds, and the outer query then
        // sums over every group of those types, not only over the given ids. Example: ids {7}
        // where group 7 has type A, and the table holds three type-A groups with 1, 0 and 4
        // unread. The result is one row for A with sum 5 and the newest updateTime among those
        // three groups.
        _stringBuilder.append("select sum(unReadCount) as unReadCount, groupType, max(updateTime) as updateTime from tb_chat_group where groupType in (select groupType from tb_chat_group where groupId in (");
        // An empty or all-null id list leaves the subquery empty, so the result is an empty list.
        final int _inputSize = groupIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The inner "group by groupType" only removes duplicate types from the subquery. The outer
        // one yields one result row per distinct type. Groups whose type is not referenced by any
        // given id never appear.
        _stringBuilder.append(") group by groupType) group by groupType");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : groupIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<GroupTypeUnReadCountData> _result = new ArrayList<GroupTypeUnReadCountData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GroupTypeUnReadCountData _item_1;
                final int _tmpUnReadCount;
                _tmpUnReadCount = _cursor.getInt(0);
                final String _tmpGroupType;
                if (_cursor.isNull(1)) {
                    _tmpGroupType = null;
                } else {
                    _tmpGroupType = _cursor.getString(1);
                }
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(2);
                _item_1 = new GroupTypeUnReadCountData(_tmpUnReadCount,_tmpGroupType,_tmpUpdateTime);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<Integer> countUnreadCountsGroupsByGroupType(final List<String> groupTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // This counts groups that have unread messages, not the total of unread messages. Example:
        // three matching groups with 2, 0 and 5 unread give 2, not 7.
        _stringBuilder.append("select count(unReadCount) from tb_chat_group where unReadCount > 0 and groupType in (");
        // groupTypes must not be null, because its size is read here before the Flowable exists.
        final int _inputSize = groupTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : groupTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The Flowable runs the query once on subscription and again whenever tb_chat_group is
        // invalidated by a write. Every run reuses the statement bound above, so the groupTypes
        // captured at call time stay fixed for the stream's lifetime.
        return RxRoom.createFlowable(__db, false, new String[]{"tb_chat_group"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // An aggregate count always yields exactly one row, so the first row carries
                    // the count.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays bound for the next
                    // re-run.
                    _cursor.close();
                }
            }

            // The statement is shared by all re-runs of the query, so it cannot be released after
            // each run. It is released only when this callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Each ChatGroupData pairs a group with its loaded last message, or with null when the message
     * is absent.
     */
    @Override
    public List<ChatGroupData> getGroupDatasByGroupIds(final List<Long> groupIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from tb_chat_group where groupId in (");
        final int _inputSize = groupIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : groupIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        // Only the methods that walk the cursor twice pass true here. The single-pass queries pass
        // false.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            // Keys are collected first with null values as placeholders. Groups that share one
            // lastMessage id collapse to a single key, so that message is loaded once and the same
            // instance is attached to each of those groups.
            final LongSparseArray<ChatMessageEntity> _collectionLastMessage = new LongSparseArray<ChatMessageEntity>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLastMessage)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _collectionLastMessage.put(_tmpKey_1, null);
                }
            }
            // The cursor is rewound to before the first row so the second loop's moveToNext starts
            // again at row 0. Without this rewind the second pass would see no rows.
            _cursor.moveToPosition(-1);
            // The fetch fills the placeholder values in place. Keys with no matching
            // tb_chat_message row keep their null value.
            __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(_collectionLastMessage);
            final List<ChatGroupData> _result = new ArrayList<ChatGroupData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatGroupData _item_1;
                final ChatGroupEntity _tmpGroup;
                // The group is set to null only when every column of the row is NULL. A row with
                // any non-null column, even just an id, still produces a ChatGroupEntity.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupType) && _cursor.isNull(_cursorIndexOfGroupAvatar) && _cursor.isNull(_cursorIndexOfGroupTitle) && _cursor.isNull(_cursorIndexOfUnReadCount) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfBizId) && _cursor.isNull(_cursorIndexOfGroupUserRole) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfContinueChat))) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpGroupId;
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                    final GroupType _tmpGroupType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfGroupType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfGroupType);
                    }
                    _tmpGroupType = __commConverter.fromGroupType(_tmp);
                    final String _tmpGroupAvatar;
                    if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                        _tmpGroupAvatar = null;
                    } else {
                        _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                    }
                    final String _tmpGroupTitle;
                    if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                    }
                    final int _tmpUnReadCount;
                    _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final Long _tmpLastMessage;
                    if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                        _tmpLastMessage = null;
                    } else {
                        _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                    }
                    final String _tmpBizId;
                    if (_cursor.isNull(_cursorIndexOfBizId)) {
                        _tmpBizId = null;
                    } else {
                        _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                    }
                    final GroupUserRole _tmpGroupUserRole;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                    }
                    _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                    final int _tmpTag;
                    _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                    final int _tmpContinueChat;
                    _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                    _tmpGroup = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
                } else  {
                    _tmpGroup = null;
                }
                // This variable is the loaded message row, separate from the Long lastMessage id
                // stored on the entity above. It is resolved from the map filled before this loop.
                final ChatMessageEntity _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    final long _tmpKey_3;
                    _tmpKey_3 = _cursor.getLong(_cursorIndexOfLastMessage);
                    // This is null when the group names a message id that has no row in
                    // tb_chat_message. In that case the group keeps its id while the ChatGroupData
                    // has no last message.
                    _tmpLastMessage = _collectionLastMessage.get(_tmpKey_3);
                }
                _item_1 = new ChatGroupData();
                _item_1.setGroup(_tmpGroup);
                _item_1.setLastMessage(_tmpLastMessage);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows come newest first and stop after limit rows.
     */
    @Override
    public List<ChatGroupData> getGroupDatasByType(final List<String> types,
            final long startTime, final int limit) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from tb_chat_group where groupType in (");
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The bound is strict, so a group whose updateTime equals startTime is excluded.
        _stringBuilder.append(") and updateTime < ");
        _stringBuilder.append("?");
        // "limit 0, ?" means offset 0 and at most limit rows, newest updateTime first. In SQLite a
        // negative limit means no upper bound.
        _stringBuilder.append(" order by updateTime desc limit 0, ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Type strings take placeholders 1 to n, followed by the two numbers. Example: three types
        // bind 1 to 3, startTime at 4 and limit at 5, which matches _argCount = 1 + 3 + 1 = 5.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, startTime);
        _argIndex ++;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            final LongSparseArray<ChatMessageEntity> _collectionLastMessage = new LongSparseArray<ChatMessageEntity>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLastMessage)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _collectionLastMessage.put(_tmpKey_1, null);
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(_collectionLastMessage);
            final List<ChatGroupData> _result = new ArrayList<ChatGroupData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatGroupData _item_1;
                final ChatGroupEntity _tmpGroup;
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupType) && _cursor.isNull(_cursorIndexOfGroupAvatar) && _cursor.isNull(_cursorIndexOfGroupTitle) && _cursor.isNull(_cursorIndexOfUnReadCount) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfBizId) && _cursor.isNull(_cursorIndexOfGroupUserRole) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfContinueChat))) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpGroupId;
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                    final GroupType _tmpGroupType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfGroupType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfGroupType);
                    }
                    _tmpGroupType = __commConverter.fromGroupType(_tmp);
                    final String _tmpGroupAvatar;
                    if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                        _tmpGroupAvatar = null;
                    } else {
                        _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                    }
                    final String _tmpGroupTitle;
                    if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                    }
                    final int _tmpUnReadCount;
                    _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final Long _tmpLastMessage;
                    if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                        _tmpLastMessage = null;
                    } else {
                        _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                    }
                    final String _tmpBizId;
                    if (_cursor.isNull(_cursorIndexOfBizId)) {
                        _tmpBizId = null;
                    } else {
                        _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                    }
                    final GroupUserRole _tmpGroupUserRole;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                    }
                    _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                    final int _tmpTag;
                    _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                    final int _tmpContinueChat;
                    _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                    _tmpGroup = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
                } else  {
                    _tmpGroup = null;
                }
                final ChatMessageEntity _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    final long _tmpKey_3;
                    _tmpKey_3 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _tmpLastMessage = _collectionLastMessage.get(_tmpKey_3);
                }
                _item_1 = new ChatGroupData();
                _item_1.setGroup(_tmpGroup);
                _item_1.setLastMessage(_tmpLastMessage);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChatGroupData> getGroupDatasByType(final List<String> types,
            final long startTime, final long endTime) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from tb_chat_group where groupType in (");
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // As bound below, startTime is the exclusive upper bound and endTime the inclusive lower
        // bound, so rows satisfy endTime <= updateTime < startTime. When endTime >= startTime
        // nothing matches.
        _stringBuilder.append(") and updateTime < ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and updateTime >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" order by updateTime desc");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Example: two types bind 1 and 2, startTime at 3 and endTime at 4.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, startTime);
        _argIndex ++;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            final LongSparseArray<ChatMessageEntity> _collectionLastMessage = new LongSparseArray<ChatMessageEntity>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLastMessage)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _collectionLastMessage.put(_tmpKey_1, null);
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(_collectionLastMessage);
            final List<ChatGroupData> _result = new ArrayList<ChatGroupData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatGroupData _item_1;
                final ChatGroupEntity _tmpGroup;
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupType) && _cursor.isNull(_cursorIndexOfGroupAvatar) && _cursor.isNull(_cursorIndexOfGroupTitle) && _cursor.isNull(_cursorIndexOfUnReadCount) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfBizId) && _cursor.isNull(_cursorIndexOfGroupUserRole) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfContinueChat))) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpGroupId;
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                    final GroupType _tmpGroupType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfGroupType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfGroupType);
                    }
                    _tmpGroupType = __commConverter.fromGroupType(_tmp);
                    final String _tmpGroupAvatar;
                    if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                        _tmpGroupAvatar = null;
                    } else {
                        _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                    }
                    final String _tmpGroupTitle;
                    if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                    }
                    final int _tmpUnReadCount;
                    _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final Long _tmpLastMessage;
                    if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                        _tmpLastMessage = null;
                    } else {
                        _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                    }
                    final String _tmpBizId;
                    if (_cursor.isNull(_cursorIndexOfBizId)) {
                        _tmpBizId = null;
                    } else {
                        _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                    }
                    final GroupUserRole _tmpGroupUserRole;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                    }
                    _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                    final int _tmpTag;
                    _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                    final int _tmpContinueChat;
                    _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                    _tmpGroup = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
                } else  {
                    _tmpGroup = null;
                }
                final ChatMessageEntity _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    final long _tmpKey_3;
                    _tmpKey_3 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _tmpLastMessage = _collectionLastMessage.get(_tmpKey_3);
                }
                _item_1 = new ChatGroupData();
                _item_1.setGroup(_tmpGroup);
                _item_1.setLastMessage(_tmpLastMessage);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns null when no group has this groupId.
     */
    @Override
    public ChatGroupData getGroupDataByGroupId(final long groupId) {
        final String _sql = "select * from tb_chat_group where groupId= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, groupId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
            final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAvatar");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "bizId");
            final int _cursorIndexOfGroupUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUserRole");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfContinueChat = CursorUtil.getColumnIndexOrThrow(_cursor, "continueChat");
            final ChatGroupData _result;
            final LongSparseArray<ChatMessageEntity> _collectionLastMessage = new LongSparseArray<ChatMessageEntity>();
            // Message keys are collected from every row matching groupId, even though only the
            // first row is turned into a result below.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfLastMessage)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _collectionLastMessage.put(_tmpKey_1, null);
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(_collectionLastMessage);
            // Only the first matching row is returned, and with no ORDER BY which row comes first
            // is up to SQLite. The method returns null when no group has this groupId.
            if(_cursor.moveToFirst()) {
                final ChatGroupEntity _tmpGroup;
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupType) && _cursor.isNull(_cursorIndexOfGroupAvatar) && _cursor.isNull(_cursorIndexOfGroupTitle) && _cursor.isNull(_cursorIndexOfUnReadCount) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfBizId) && _cursor.isNull(_cursorIndexOfGroupUserRole) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfContinueChat))) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpGroupId;
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                    final GroupType _tmpGroupType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfGroupType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfGroupType);
                    }
                    _tmpGroupType = __commConverter.fromGroupType(_tmp);
                    final String _tmpGroupAvatar;
                    if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
                        _tmpGroupAvatar = null;
                    } else {
                        _tmpGroupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
                    }
                    final String _tmpGroupTitle;
                    if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
                    }
                    final int _tmpUnReadCount;
                    _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final Long _tmpLastMessage;
                    if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                        _tmpLastMessage = null;
                    } else {
                        _tmpLastMessage = _cursor.getLong(_cursorIndexOfLastMessage);
                    }
                    final String _tmpBizId;
                    if (_cursor.isNull(_cursorIndexOfBizId)) {
                        _tmpBizId = null;
                    } else {
                        _tmpBizId = _cursor.getString(_cursorIndexOfBizId);
                    }
                    final GroupUserRole _tmpGroupUserRole;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfGroupUserRole)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfGroupUserRole);
                    }
                    _tmpGroupUserRole = __commConverter.fromGroupUserRole(_tmp_1);
                    final int _tmpTag;
                    _tmpTag = _cursor.getInt(_cursorIndexOfTag);
                    final int _tmpContinueChat;
                    _tmpContinueChat = _cursor.getInt(_cursorIndexOfContinueChat);
                    _tmpGroup = new ChatGroupEntity(_tmpId,_tmpGroupId,_tmpGroupType,_tmpGroupAvatar,_tmpGroupTitle,_tmpUnReadCount,_tmpUpdateTime,_tmpLastMessage,_tmpBizId,_tmpGroupUserRole,_tmpTag,_tmpContinueChat);
                } else  {
                    _tmpGroup = null;
                }
                final ChatMessageEntity _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    final long _tmpKey_3;
                    _tmpKey_3 = _cursor.getLong(_cursorIndexOfLastMessage);
                    _tmpLastMessage = _collectionLastMessage.get(_tmpKey_3);
                }
                _result = new ChatGroupData();
                _result.setGroup(_tmpGroup);
                _result.setLastMessage(_tmpLastMessage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private void __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(
            final LongSparseArray<ChatMessageEntity> _map) {
        // With no keys there is nothing to look up, and the map is left as it is.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks to stay within SQLite's bind parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each chunk holds at most MAX_BIND_PARAMETER_CNT keys, so every recursive call takes
            // the single-query path below. Example with a limit of 999: 2500 keys run as chunks of
            // 999, 999 and 502.
            LongSparseArray<ChatMessageEntity> _tmpInnerMap = new LongSparseArray<ChatMessageEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(_tmpInnerMap);
                    // Results of the chunk, including nulls for ids with no message row, are
                    // copied back into the caller's map under the same keys.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ChatMessageEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // This handles the last partial chunk. When the key count is an exact multiple of the
            // limit, _tmpIndex is 0 here and nothing more is queried.
            if(_tmpIndex > 0) {
                __fetchRelationshiptbChatMessageAscomJkysDoctorImSdkDbEntityChatMessageEntity(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The explicit column list fixes the positions 0 to 12 used below. Adding, removing or
        // reordering a column here requires the same change to those indices and to the
        // ChatMessageEntity constructor call.
        _stringBuilder.append("SELECT `id`,`serverMsgId`,`clientMsgId`,`groupId`,`messageType`,`body`,`version`,`status`,`readStatus`,`createTime`,`updateTime`,`senderId`,`feature` FROM `tb_chat_message` WHERE `id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's own order. Any order works because the IN list is a set
        // test.
        for(int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // If the result had no id column, rows could not be matched back to keys, so the map
            // is left unfilled.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the SELECT list above. If that list changes, they must change
            // with it.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfServerMsgId = 1;
            final int _cursorIndexOfClientMsgId = 2;
            final int _cursorIndexOfGroupId = 3;
            final int _cursorIndexOfMessageType = 4;
            final int _cursorIndexOfBody = 5;
            final int _cursorIndexOfVersion = 6;
            final int _cursorIndexOfStatus = 7;
            final int _cursorIndexOfReadStatus = 8;
            final int _cursorIndexOfCreateTime = 9;
            final int _cursorIndexOfUpdateTime = 10;
            final int _cursorIndexOfSenderId = 11;
            final int _cursorIndexOfFeature = 12;
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only keys the caller asked for are written, so the map never gains entries
                    // it did not request.
                    if (_map.containsKey(_tmpKey)) {
                        final ChatMessageEntity _item_1;
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final long _tmpServerMsgId;
                        _tmpServerMsgId = _cursor.getLong(_cursorIndexOfServerMsgId);
                        final long _tmpClientMsgId;
                        _tmpClientMsgId = _cursor.getLong(_cursorIndexOfClientMsgId);
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final MessageType _tmpMessageType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMessageType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMessageType);
                        }
                        _tmpMessageType = __commConverter.fromMessageType(_tmp);
                        final String _tmpBody;
                        if (_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        final String _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpReadStatus;
                        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final long _tmpSenderId;
                        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
                        final String _tmpFeature;
                        if (_cursor.isNull(_cursorIndexOfFeature)) {
                            _tmpFeature = null;
                        } else {
                            _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
                        }
                        _item_1 = new ChatMessageEntity(_tmpId,_tmpServerMsgId,_tmpClientMsgId,_tmpGroupId,_tmpMessageType,_tmpBody,_tmpVersion,_tmpStatus,_tmpReadStatus,_tmpCreateTime,_tmpUpdateTime,_tmpSenderId,_tmpFeature);
                        // This overwrites the null placeholder for this key. A message id that
                        // matches no row keeps its null.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * CommConverter is created directly in this class, so no converter instances have to be
     * supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
