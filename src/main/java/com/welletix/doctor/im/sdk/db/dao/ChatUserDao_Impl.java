/*
 * Carries out each ChatUserDao call against the RoomDatabase passed to the constructor. Writes go
 * through one of two statement adapters built once, or through a statement compiled per call. Each
 * write runs in its own transaction, which commits only if no exception escapes. Reads bind their
 * arguments to a pooled RoomSQLiteQuery and resolve column indices once. They then map each cursor
 * row field by field into a ChatUserEntity, and close the cursor and release the query in finally.
 * Batch methods build their IN list with one placeholder per element.
 */
package com.welletix.doctor.im.sdk.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChatUserDao_Impl implements ChatUserDao {
  /**
   * Source of every cursor, compiled statement and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Used by save and saveAll. It binds all seven columns in the order of its INSERT.
   */
  private final EntityInsertionAdapter<ChatUserEntity> __insertionAdapterOfChatUserEntity;

  /**
   * Used by update and updateAll. It binds seven SET values plus the id for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ChatUserEntity> __updateAdapterOfChatUserEntity;

  /**
   * The adapters are built once per DAO, so every write reuses their SQL instead of rebuilding it.
   */
  public ChatUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatUserEntity = new EntityInsertionAdapter<ChatUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n takes column n of this list, so the binds below must keep the same order:
        // id, userId, uniqueCode, userName, userAvatar, sysRole, bizRole.
        return "INSERT OR REPLACE INTO `tb_chat_user` (`id`,`userId`,`uniqueCode`,`userName`,`userAvatar`,`sysRole`,`bizRole`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUserEntity value) {
        // A null id is bound as SQL NULL, and getId() is unboxed only in the other branch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // userId is bound with no null check, unlike the other columns. This matches the primitive
        // long read back in every mapper.
        stmt.bindLong(2, value.getUserId());
        if (value.getUniqueCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueCode());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAvatar());
        }
        if (value.getSysRole() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSysRole());
        }
        if (value.getBizRole() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBizRole());
        }
      }
    };
    this.__updateAdapterOfChatUserEntity = new EntityDeletionOrUpdateAdapter<ChatUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Both the first and the eighth placeholder take getId(). The id column is therefore
        // rewritten with its own value, and the row to change is picked by that same id.
        return "UPDATE OR ABORT `tb_chat_user` SET `id` = ?,`userId` = ?,`uniqueCode` = ?,`userName` = ?,`userAvatar` = ?,`sysRole` = ?,`bizRole` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getUserId());
        if (value.getUniqueCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueCode());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAvatar());
        }
        if (value.getSysRole() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSysRole());
        }
        if (value.getBizRole() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBizRole());
        }
        // If id is null, the WHERE becomes id = NULL, which matches nothing, so the update reports
        // 0 rows.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
  }

  /**
   * No type converters are needed, because every column maps to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int deletesByIds(final List<Long> ids) {
    // Throws if called while a suspending Room transaction is active, because this blocking path
    // cannot take part in it.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from tb_chat_user where id in (");
    final int _inputSize = ids.size();
    // ids [4, 9] yield "delete from tb_chat_user where id in (?,?)". An empty list yields "in ()",
    // which SQLite treats as matching no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call, because the placeholder count depends on ids.size().
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are 1-based and filled in list order. A null element becomes NULL, which no id
    // equals.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding is done before the transaction opens, and only execution happens inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows actually deleted, so ids with no row, and repeated ids, add
      // nothing to it.
      final int _result = _stmt.executeUpdateDelete();
      // Marks the transaction to commit. If executeUpdateDelete throws, this line is skipped and
      // endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatUserEntity get(final long id) {
    // Unlike every write in this class, reads are not wrapped in a transaction.
    final String _sql = "select * from tb_chat_user where id= ?";
    // Takes a statement with room for one argument from Room's pool. It is handed back by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed and no copy of the cursor is made, so rows are read
    // straight from the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, so the row mapping does not depend on the table's
      // column order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUniqueCode = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueCode");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfSysRole = CursorUtil.getColumnIndexOrThrow(_cursor, "sysRole");
      final int _cursorIndexOfBizRole = CursorUtil.getColumnIndexOrThrow(_cursor, "bizRole");
      final ChatUserEntity _result;
      // Only the first row is mapped, and any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // isNull is checked first so that a NULL id becomes null, rather than whatever getLong
        // returns for it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpUserId;
        // userId has no isNull check and is kept as a primitive long.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUniqueCode;
        if (_cursor.isNull(_cursorIndexOfUniqueCode)) {
          _tmpUniqueCode = null;
        } else {
          _tmpUniqueCode = _cursor.getString(_cursorIndexOfUniqueCode);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        final String _tmpSysRole;
        if (_cursor.isNull(_cursorIndexOfSysRole)) {
          _tmpSysRole = null;
        } else {
          _tmpSysRole = _cursor.getString(_cursorIndexOfSysRole);
        }
        final String _tmpBizRole;
        if (_cursor.isNull(_cursorIndexOfBizRole)) {
          _tmpBizRole = null;
        } else {
          _tmpBizRole = _cursor.getString(_cursorIndexOfBizRole);
        }
        // The same seven-argument constructor call appears in all four readers, so reordering
        // ChatUserEntity's constructor means editing each of them.
        _result = new ChatUserEntity(_tmpId,_tmpUserId,_tmpUniqueCode,_tmpUserName,_tmpUserAvatar,_tmpSysRole,_tmpBizRole);
      } else {
        // No matching row gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal and the exceptional
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatUserEntity getByUniqueCode(final String uniqueCode) {
    final String _sql = "select * from tb_chat_user where uniqueCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString is used only for non-null values, so a null code goes through bindNull.
    if (uniqueCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUniqueCode = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueCode");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfSysRole = CursorUtil.getColumnIndexOrThrow(_cursor, "sysRole");
      final int _cursorIndexOfBizRole = CursorUtil.getColumnIndexOrThrow(_cursor, "bizRole");
      final ChatUserEntity _result;
      // As in get, a second row with the same uniqueCode would be dropped without notice.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUniqueCode;
        if (_cursor.isNull(_cursorIndexOfUniqueCode)) {
          _tmpUniqueCode = null;
        } else {
          _tmpUniqueCode = _cursor.getString(_cursorIndexOfUniqueCode);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        final String _tmpSysRole;
        if (_cursor.isNull(_cursorIndexOfSysRole)) {
          _tmpSysRole = null;
        } else {
          _tmpSysRole = _cursor.getString(_cursorIndexOfSysRole);
        }
        final String _tmpBizRole;
        if (_cursor.isNull(_cursorIndexOfBizRole)) {
          _tmpBizRole = null;
        } else {
          _tmpBizRole = _cursor.getString(_cursorIndexOfBizRole);
        }
        _result = new ChatUserEntity(_tmpId,_tmpUserId,_tmpUniqueCode,_tmpUserName,_tmpUserAvatar,_tmpSysRole,_tmpBizRole);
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
  public List<ChatUserEntity> getUsesrByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from tb_chat_user where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per list element and no fixed arguments. So [3, 3, 7] needs three
    // slots, yet returns at most two rows because each row matches once.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUniqueCode = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueCode");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfSysRole = CursorUtil.getColumnIndexOrThrow(_cursor, "sysRole");
      final int _cursorIndexOfBizRole = CursorUtil.getColumnIndexOrThrow(_cursor, "bizRole");
      // Sized from the cursor's row count so the list never has to grow while it is filled.
      final List<ChatUserEntity> _result = new ArrayList<ChatUserEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty cursor yields an empty list, never
      // null.
      while(_cursor.moveToNext()) {
        final ChatUserEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUniqueCode;
        if (_cursor.isNull(_cursorIndexOfUniqueCode)) {
          _tmpUniqueCode = null;
        } else {
          _tmpUniqueCode = _cursor.getString(_cursorIndexOfUniqueCode);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        final String _tmpSysRole;
        if (_cursor.isNull(_cursorIndexOfSysRole)) {
          _tmpSysRole = null;
        } else {
          _tmpSysRole = _cursor.getString(_cursorIndexOfSysRole);
        }
        final String _tmpBizRole;
        if (_cursor.isNull(_cursorIndexOfBizRole)) {
          _tmpBizRole = null;
        } else {
          _tmpBizRole = _cursor.getString(_cursorIndexOfBizRole);
        }
        _item_1 = new ChatUserEntity(_tmpId,_tmpUserId,_tmpUniqueCode,_tmpUserName,_tmpUserAvatar,_tmpSysRole,_tmpBizRole);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatUserEntity> getUsesrByUniqueCodes(final List<String> uniqueCodes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from tb_chat_user where uniqueCode in (");
    final int _inputSize = uniqueCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Same binding as getUsesrByIds, but with Strings. A null element matches no row.
    for (String _item : uniqueCodes) {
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUniqueCode = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueCode");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfSysRole = CursorUtil.getColumnIndexOrThrow(_cursor, "sysRole");
      final int _cursorIndexOfBizRole = CursorUtil.getColumnIndexOrThrow(_cursor, "bizRole");
      final List<ChatUserEntity> _result = new ArrayList<ChatUserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatUserEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUniqueCode;
        if (_cursor.isNull(_cursorIndexOfUniqueCode)) {
          _tmpUniqueCode = null;
        } else {
          _tmpUniqueCode = _cursor.getString(_cursorIndexOfUniqueCode);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        final String _tmpSysRole;
        if (_cursor.isNull(_cursorIndexOfSysRole)) {
          _tmpSysRole = null;
        } else {
          _tmpSysRole = _cursor.getString(_cursorIndexOfSysRole);
        }
        final String _tmpBizRole;
        if (_cursor.isNull(_cursorIndexOfBizRole)) {
          _tmpBizRole = null;
        } else {
          _tmpBizRole = _cursor.getString(_cursorIndexOfBizRole);
        }
        _item_1 = new ChatUserEntity(_tmpId,_tmpUserId,_tmpUniqueCode,_tmpUserName,_tmpUserAvatar,_tmpSysRole,_tmpBizRole);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long save(final ChatUserEntity message) {
    __db.assertNotSuspendingTransaction();
    // Even the single insert gets its own transaction, which commits only after insertAndReturnId
    // returns.
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE and returns the new row's id. Under REPLACE a clashing row is
      // removed first, so the id refers to the freshly inserted row.
      long _result = __insertionAdapterOfChatUserEntity.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveAll(final List<ChatUserEntity> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as users. If any insert throws, the finally rolls back
      // every row of the batch.
      List<Long> _result = __insertionAdapterOfChatUserEntity.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ChatUserEntity user) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows changed by this one UPDATE, which is 0 when no row has the
      // entity's id.
      _total += __updateAdapterOfChatUserEntity.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final List<ChatUserEntity> users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity and sums the counts. An ABORT on any one of
      // them rolls back all earlier updates in the batch.
      _total += __updateAdapterOfChatUserEntity.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
