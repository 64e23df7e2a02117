/*
 * Stores and reads key-value rows of the `tb_kv` SQLite table through Room, returning RxJava types
 * whose work runs only when subscribed. Writes (insert, update and the three deletes) each run
 * inside a transaction on the shared `__db`, so a failing statement rolls back and reaches the
 * subscriber as an error. Reads bind their arguments when the method is called, run the query on
 * each subscription and turn every cursor row into a `KvEntity` through `__entityOfKvEntity`.
 * Dates go to and from long columns through the one `CommConverter` instance held here.
 */
package com.welletix.doctor.im.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity;

import com.welletix.doctor.im.sdk.db.converters.CommConverter;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.lang.Void;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IMKVDao_Impl implements IMKVDao {
  // Every statement, cursor and transaction in this class goes through this database, so the
  // adapters below must be built on it too.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KvEntity> __insertionAdapterOfKvEntity;

  // Shared by the insert and update binders and by the row mapper, so a `Date` is written and read
  // back with the same conversion.
  private final CommConverter __commConverter = new CommConverter();

  private final EntityDeletionOrUpdateAdapter<KvEntity> __deletionAdapterOfKvEntity;

  private final EntityDeletionOrUpdateAdapter<KvEntity> __updateAdapterOfKvEntity;

  // One compiled `DELETE … WHERE _group = ?` reused across calls; each user must pair `acquire()`
  // with `release()`.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public IMKVDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // `OR ABORT` means a constraint conflict fails the statement instead of replacing the row; the
    // exception then surfaces from `save()`'s `Single`.
    this.__insertionAdapterOfKvEntity = new EntityInsertionAdapter<KvEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_kv` (`_id`,`_v_type`,`_key`,`_value`,`_group`,`_create_time`,`_update_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KvEntity value) {
        // A null id is bound as SQL NULL and the id is left for the database to choose; `save()`
        // reports the id it chose.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getVType());
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        stmt.bindLong(5, value.getGroup());
        // The converter returns a primitive long, so both time columns are always written as
        // integers.
        final long _tmp = __commConverter.dateToTimestamp(value.getCreateTime());
        stmt.bindLong(6, _tmp);
        final long _tmp_1 = __commConverter.dateToTimestamp(value.getUpdateTime());
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Deletes by `_id` only; the other fields of the entity play no part.
    this.__deletionAdapterOfKvEntity = new EntityDeletionOrUpdateAdapter<KvEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_kv` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KvEntity value) {
        // `_id = NULL` is never true in SQL, so an entity with no id deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Rewrites every column of the row found by `_id`; parameter 8 is the `WHERE` key, bound from
    // the same id as parameter 1.
    this.__updateAdapterOfKvEntity = new EntityDeletionOrUpdateAdapter<KvEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_kv` SET `_id` = ?,`_v_type` = ?,`_key` = ?,`_value` = ?,`_group` = ?,`_create_time` = ?,`_update_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KvEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getVType());
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        stmt.bindLong(5, value.getGroup());
        final long _tmp = __commConverter.dateToTimestamp(value.getCreateTime());
        stmt.bindLong(6, _tmp);
        final long _tmp_1 = __commConverter.dateToTimestamp(value.getUpdateTime());
        stmt.bindLong(7, _tmp_1);
        // With a null id the `WHERE` matches no row and `update()` yields 0.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    // Holds only the SQL; the group value is bound per call in `delete(int)`.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_kv WHERE `_group` = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> save(final KvEntity entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, `setTransactionSuccessful()` is skipped and `endTransaction()` in
        // `finally` rolls the insert back.
        __db.beginTransaction();
        try {
          // Yields the row id of the new row, which `save()` emits as its value.
          final Long _result = __insertionAdapterOfKvEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final KvEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The row count is dropped here; deleting a missing id still completes normally.
          __deletionAdapterOfKvEntity.handle(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> update(final KvEntity entity) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // `handle` returns the number of rows changed, so the result is 0 or 1 for one entity,
          // e.g. 0 when no row has that `_id`.
          _total += __updateAdapterOfKvEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final int group) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired and bound on each subscription, so two subscriptions each run the delete with
        // the same group.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, group);
        // The outer `finally` gives the statement back even when the transaction throws, so the
        // next caller can acquire it.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<KvEntity>> getByGroup(final int group) {
    final String _sql = "SELECT * FROM tb_kv WHERE `_group` = ?";
    // The query is acquired and bound when `getByGroup` is called, not when subscribed; every
    // subscription re-runs the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group);
    return RxRoom.createSingle(new Callable<List<KvEntity>>() {
      @Override
      public List<KvEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A group with no rows yields an empty list, never null.
          final List<KvEntity> _result = new ArrayList<KvEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityOfKvEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is given back only when this callable is garbage-collected, which keeps
      // it usable for repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<KvEntity> get(final String key, final int group) {
    final String _sql = "SELECT * FROM tb_kv WHERE `_group` = ? AND `_key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group);
    _argIndex = 2;
    // A null key binds NULL, and `_key = NULL` never matches, so the `Maybe` then always completes
    // empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Returning null from the callable makes the `Maybe` complete without a value instead of
    // emitting.
    return Maybe.fromCallable(new Callable<KvEntity>() {
      @Override
      public KvEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final KvEntity _result;
          // Only the first row is read; the query has no `ORDER BY`, so if several rows share
          // group and key, SQLite decides which one comes back.
          if (_cursor.moveToFirst()) {
            _result = __entityOfKvEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<KvEntity>> get(final List<String> keys, final int group) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tb_kv WHERE `_group` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `_key` in (");
    // One placeholder per key: for keys ["a","b"] the SQL ends `_key in (?,?)`.
    final int _inputSize = keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The group takes parameter 1 and the keys take 2 onward, e.g. 3 arguments for two keys.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group);
    _argIndex = 2;
    for (String _item : keys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<KvEntity>>() {
      @Override
      public List<KvEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KvEntity> _result = new ArrayList<KvEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityOfKvEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable delete(final List<String> keys, final int group) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Unlike `get(keys, group)`, the SQL is built and `keys` is read on subscription, so
        // changes to the list after the call and before subscribing change what is deleted.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM tb_kv WHERE `_group` = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND `_key` in (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, group);
        _argIndex = 2;
        for (String _item : keys) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // All arguments are bound before the transaction begins; only the execution runs inside
        // it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<KvEntity> getLastByGroup(final int group) {
    // Returns the row of the group whose `_key` sorts first in ascending order.
    return __getOneByGroup("SELECT * FROM tb_kv WHERE `_group` = ? ORDER BY `_key` ASC Limit 1", group);
  }

  @Override
  public Maybe<KvEntity> getNewestByGroup(final int group) {
    // Same query as `getLastByGroup` but descending, so this returns the row whose `_key` sorts
    // last.
    return __getOneByGroup("SELECT * FROM tb_kv WHERE `_group` = ? ORDER BY `_key` DESC Limit 1", group);
  }

  // Serves `getLastByGroup` and `getNewestByGroup`; `_sql` must have exactly one parameter, the
  // group, because the query is acquired with one argument.
  private Maybe<KvEntity> __getOneByGroup(final String _sql, final int group) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group);
    return Maybe.fromCallable(new Callable<KvEntity>() {
      @Override
      public KvEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final KvEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityOfKvEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up each column by name on every call, so a missing column throws
  // `IllegalArgumentException` instead of reading the wrong index.
  private KvEntity __entityOfKvEntity(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfVType = CursorUtil.getColumnIndexOrThrow(_cursor, "_v_type");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "_value");
    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_group");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
    final Long _tmpId;
    // `_id`, `_key` and `_value` keep SQL NULL as Java null; the other columns are read as
    // primitives.
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final int _tmpVType;
    // `_v_type` and `_group` are read as int, matching the int the binders write.
    _tmpVType = _cursor.getInt(_cursorIndexOfVType);
    final String _tmpKey;
    if (_cursor.isNull(_cursorIndexOfKey)) {
      _tmpKey = null;
    } else {
      _tmpKey = _cursor.getString(_cursorIndexOfKey);
    }
    final String _tmpValue;
    if (_cursor.isNull(_cursorIndexOfValue)) {
      _tmpValue = null;
    } else {
      _tmpValue = _cursor.getString(_cursorIndexOfValue);
    }
    final int _tmpGroup;
    _tmpGroup = _cursor.getInt(_cursorIndexOfGroup);
    final Date _tmpCreateTime;
    final long _tmp;
    // Each time column is read as a long and turned back into a `Date` by the same converter that
    // wrote it.
    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
    _tmpCreateTime = __commConverter.fromTimestamp(_tmp);
    final Date _tmpUpdateTime;
    final long _tmp_1;
    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
    _tmpUpdateTime = __commConverter.fromTimestamp(_tmp_1);
    return new KvEntity(_tmpId, _tmpVType, _tmpKey, _tmpValue, _tmpGroup, _tmpCreateTime, _tmpUpdateTime);
  }

  // Returns none because `CommConverter` is created directly in a field and nothing needs
  // supplying from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
