/*
 * Runs KVDao's queries on a RoomDatabase: writes go through Room's insertion and
 * deletion-or-update adapters, and reads go through a pooled RoomSQLiteQuery and a Cursor.
 * bindKvEntity and readKvEntity are the two halves of one column mapping between KvEntity and the
 * seven tb_kv columns, with both dates kept as epoch milliseconds. Each write runs inside a
 * transaction that is marked successful only after its statement returns, so a thrown error rolls
 * it back. Every method returns a deferred RxJava source.
 */
package cn.daltevik.wentangdoctor.business.repo.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity;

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
public final class KVDao_Impl implements KVDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KvEntity> __insertionAdapterOfKvEntity;

  private final EntityDeletionOrUpdateAdapter<KvEntity> __deletionAdapterOfKvEntity;

  private final EntityDeletionOrUpdateAdapter<KvEntity> __updateAdapterOfKvEntity;

  public KVDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert uses OR ABORT, so a constraint clash, such as an _id already present, fails the
    // statement and the Single errors instead of overwriting the row.
    this.__insertionAdapterOfKvEntity = new EntityInsertionAdapter<KvEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `tb_kv` (`_id`,`_v_type`,`_key`,`_value`,`_group`,`_create_time`,`_update_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final KvEntity entity) {
        bindKvEntity(statement, entity);
      }
    };
    // Deletes by _id alone and ignores the entity's key, group and value. A null id makes the
    // condition _id = NULL, which matches no row in SQL, so nothing is deleted.
    this.__deletionAdapterOfKvEntity = new EntityDeletionOrUpdateAdapter<KvEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `tb_kv` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final KvEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // Rewrites every column of the row holding the entity's _id. Placeholders 1 to 7 are the new
    // values from bindKvEntity, and 8 is the id in the WHERE clause.
    this.__updateAdapterOfKvEntity = new EntityDeletionOrUpdateAdapter<KvEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `tb_kv` SET `_id` = ?,`_v_type` = ?,`_key` = ?,`_value` = ?,`_group` = ?,`_create_time` = ?,`_update_time` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final KvEntity entity) {
        bindKvEntity(statement, entity);
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId());
        }
      }
    };
  }

  // Binds in the order of the INSERT and UPDATE column lists, so a column added to either query
  // needs a bind here at the same index. Dates are stored as getTime(), milliseconds since 1970,
  // and a null id binds NULL.
  private static void bindKvEntity(final SupportSQLiteStatement statement, final KvEntity entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    statement.bindLong(2, entity.getVType());
    statement.bindString(3, entity.getKey());
    statement.bindString(4, entity.getValue());
    statement.bindLong(5, entity.getGroup());
    statement.bindLong(6, entity.getCreateTime().getTime());
    statement.bindLong(7, entity.getUpdateTime().getTime());
  }

  // Finds columns by name, so any SELECT returning all seven columns works whatever their order,
  // and a missing column makes getColumnIndexOrThrow throw. A NULL _id stays null, and the two
  // longs become Dates again.
  private static KvEntity readKvEntity(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfVType = CursorUtil.getColumnIndexOrThrow(_cursor, "_v_type");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "_value");
    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "_group");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
    final Long _tmpId;
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    return new KvEntity(_tmpId, _cursor.getInt(_cursorIndexOfVType), _cursor.getString(_cursorIndexOfKey),
        _cursor.getString(_cursorIndexOfValue), _cursor.getInt(_cursorIndexOfGroup),
        new Date(_cursor.getLong(_cursorIndexOfCreateTime)), new Date(_cursor.getLong(_cursorIndexOfUpdateTime)));
  }

  @Override
  public Single<Long> save(final KvEntity entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // insertAndReturnId gives the new row's id. If it throws, endTransaction runs without
        // setTransactionSuccessful and the insert is rolled back.
        __db.beginTransaction();
        try {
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
  public Single<Integer> update(final KvEntity entity) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // handle returns how many rows changed. That is 1 when a row has this id and 0 when none
        // has, and in that case the Single emits 0 rather than failing.
        int _total = 0;
        __db.beginTransaction();
        try {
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
  public Completable delete(final KvEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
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
  public Completable delete(final List<String> keys, final int group) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL is built on each call because the IN list needs one placeholder per key. For
        // keys "a" and "b" and group 3, it ends in _group = ? AND _key in (?,?), with 3 bound at
        // index 1, "a" at 2 and "b" at 3.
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
          // A null key binds NULL, and _key in (NULL) matches no row, so that entry deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execution runs inside the transaction; compiling and binding happen before it.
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
  public Single<List<KvEntity>> getByGroup(final int group) {
    // The query is taken from Room's pool and bound here, when getByGroup is called rather than on
    // subscription, and every subscription reruns this same bound statement.
    final String _sql = "SELECT * FROM tb_kv WHERE `_group` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, group);
    return Single.fromCallable(new Callable<List<KvEntity>>() {
      @Override
      @NonNull
      public List<KvEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KvEntity> _result = new ArrayList<KvEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readKvEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when the callable is finalized, since the
      // Single can be subscribed again and still needs it.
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
    _statement.bindLong(1, group);
    // A null key binds NULL, and _key = NULL is never true in SQL, so the Maybe then completes
    // empty.
    if (key == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, key);
    }
    return queryOne(_statement);
  }

  @Override
  public Maybe<KvEntity> getLastByGroup(final int group) {
    // Ordering by _key picks a single row with LIMIT 1: ascending here gives the group's smallest
    // key, and descending in getNewestByGroup gives the largest.
    final String _sql = "SELECT * FROM tb_kv WHERE `_group` = ? ORDER BY `_key` ASC Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, group);
    return queryOne(_statement);
  }

  @Override
  public Maybe<KvEntity> getNewestByGroup(final int group) {
    final String _sql = "SELECT * FROM tb_kv WHERE `_group` = ? ORDER BY `_key` DESC Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, group);
    return queryOne(_statement);
  }

  // Shared by the three single-row reads, it reads only the first row and returns null when there
  // is none, which Maybe.fromCallable turns into an empty completion. As in getByGroup, the
  // statement is released in finalize.
  private Maybe<KvEntity> queryOne(final RoomSQLiteQuery _statement) {
    return Maybe.fromCallable(new Callable<KvEntity>() {
      @Override
      public KvEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (_cursor.moveToFirst()) {
            return readKvEntity(_cursor);
          }
          return null;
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

  // No type converters are needed, because bindKvEntity and readKvEntity convert the Date columns
  // inline.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
