/*
 * Runs PatientGroupDao's queries on a RoomDatabase in the same pattern as PatientDao_Impl. saveAll
 * inserts a whole list in one transaction, deleteAll reuses one shared statement, and getAll maps
 * every row of tb_patient_group to a PatientGroupEntity. Only deleteAll does its work on the
 * calling thread; the other two wait for subscription.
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

import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientGroupEntity;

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
public final class PatientGroupDao_Impl implements PatientGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PatientGroupEntity> __insertionAdapterOfPatientGroupEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatientGroupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatientGroupEntity = new EntityInsertionAdapter<PatientGroupEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // uid is the column passed through nullif, so a uid of 0 becomes NULL and the database
        // generates it, while id is bound as given. With OR REPLACE, a row clashing on a unique
        // column is replaced by the new one.
        return "INSERT OR REPLACE INTO `tb_patient_group` (`uid`,`id`,`name`,`total_patients`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final PatientGroupEntity entity) {
        // Binding order follows the column list: uid, id, name, then total_patients.
        statement.bindLong(1, entity.getUid());
        statement.bindLong(2, entity.getId());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getTotal_patients());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tb_patient_group";
      }
    };
  }

  @Override
  public Single<List<Long>> saveAll(final List<PatientGroupEntity> groups) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Ids come back in list order, and any failure rolls back every group of the batch.
          final List<Long> _result = __insertionAdapterOfPatientGroupEntity.insertAndReturnIdsList(groups);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally even if the delete throws, so the next call
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // This is how many rows the table held, which is 0 when it was already empty.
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
  public Maybe<List<PatientGroupEntity>> getAll() {
    final String _sql = "SELECT * FROM tb_patient_group";
    return Maybe.fromCallable(new Callable<List<PatientGroupEntity>>() {
      @Override
      public List<PatientGroupEntity> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor;
        // If the query itself throws, the statement is released here before rethrowing, because
        // the finally below covers only the reading of the cursor.
        try {
          _cursor = DBUtil.query(__db, _statement, false, null);
        } catch (Exception e) {
          _statement.release();
          throw e;
        }
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTotalPatients = CursorUtil.getColumnIndexOrThrow(_cursor, "total_patients");
          // getCount presizes the list. No rows gives an empty, non-null list, which the Maybe
          // emits.
          final List<PatientGroupEntity> _result = new ArrayList<PatientGroupEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are found by name, so the column order of SELECT * does not matter, and a
            // missing column throws.
            _result.add(new PatientGroupEntity(_cursor.getLong(_cursorIndexOfUid), _cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfTotalPatients)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Nothing needs a type converter, because all four columns are plain numbers or text.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
