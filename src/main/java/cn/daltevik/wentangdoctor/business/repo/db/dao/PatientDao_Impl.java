/*
 * Runs PatientDao's queries on a RoomDatabase. saveAll writes through an insertion adapter inside
 * a transaction, and getAll maps cursor rows to PatientEntity. Each delete reuses its own
 * SharedSQLiteStatement, acquired and released around every call. Reads and saves run when their
 * RxJava source is subscribed, and the deletes run right away on the caller's thread.
 */
package cn.daltevik.wentangdoctor.business.repo.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientDao_Impl implements PatientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PatientEntity> __insertionAdapterOfPatientEntity;

  // One compiled statement is reused by deleteByPatientId calls, and each acquire must be followed
  // by release so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPatientId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatientDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatientEntity = new EntityInsertionAdapter<PatientEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an entity not yet saved gets an id generated
        // by the database. OR REPLACE deletes any row that clashes on a unique column and then
        // inserts the new one.
        return "INSERT OR REPLACE INTO `tb_patient` (`id`,`age`,`avatar`,`diseaseName`,`name`,`patientId`,`sex`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PatientEntity entity) {
        // Binds follow the INSERT column list: id at 1, age at 2, avatar at 3, diseaseName at 4,
        // name at 5, patientId at 6 and sex at 7.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getAge());
        statement.bindString(3, entity.getAvatar());
        statement.bindString(4, entity.getDiseaseName());
        statement.bindString(5, entity.getName());
        statement.bindLong(6, entity.getPatientId());
        statement.bindLong(7, entity.getSex());
      }
    };
    this.__preparedStmtOfDeleteByPatientId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tb_patient WHERE patientId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tb_patient";
      }
    };
  }

  @Override
  public Single<List<Long>> saveAll(final List<PatientEntity> patients) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row ids in list order. All rows share one transaction, so one failing
          // insert rolls back the whole batch.
          final List<Long> _result = __insertionAdapterOfPatientEntity.insertAndReturnIdsList(patients);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public int deleteByPatientId(final long patientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPatientId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, patientId);
    // The outer finally returns the shared statement even when the delete or the transaction
    // throws.
    try {
      __db.beginTransaction();
      try {
        // This is the number of rows removed, which is 0 when no patient has this patientId.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPatientId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same shape as deleteByPatientId but with no parameter to bind; it returns how many rows the
    // table held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<List<PatientEntity>> getAll() {
    final String _sql = "SELECT * FROM tb_patient";
    return Maybe.fromCallable(new Callable<List<PatientEntity>>() {
      @Override
      public List<PatientEntity> call() throws Exception {
        // The statement is acquired inside call, so each subscription gets its own and returns it
        // in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfDiseaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "diseaseName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          // An empty table yields an empty list, and because the list is non-null the Maybe emits
          // it rather than completing empty.
          final List<PatientEntity> _result = new ArrayList<PatientEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are found by name. The fifth constructor argument is the constant 0 and is
            // not read from the cursor.
            final PatientEntity _item = new PatientEntity(_cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfAge), _cursor.getString(_cursorIndexOfAvatar),
                _cursor.getString(_cursorIndexOfDiseaseName), 0, _cursor.getString(_cursorIndexOfName),
                _cursor.getLong(_cursorIndexOfPatientId), _cursor.getInt(_cursorIndexOfSex));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // No type converters are needed, since every column is bound and read as a plain long, int or
  // String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
