/*
 * Implements LogInfoDao on Room. The constructor builds an insert adapter, a delete adapter, an
 * update adapter and two shared delete statements from the one RoomDatabase, and the DAO methods
 * use them. Each write returns a lazy Completable whose callable opens a transaction, runs one
 * adapter or statement, marks success and ends the transaction, so nothing touches the database
 * until subscription and a thrown error rolls the work back. Reads either run at once on the
 * calling thread or wrap a pooled query in an RxRoom Flowable that reruns whenever tab_Log_info
 * changes, mapping cursor columns by name into LogInfo or TrackerInfo objects.
 */
package com.welvedex.zytracker.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvedex.zytracker.data.bean.LogInfo;
import com.welvedex.zytracker.data.bean.TrackerInfo;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapters and shared statements are built once in the constructor and reused by every call on
 * this instance; the raw adapter field types are why unchecked warnings are suppressed.
 */
@SuppressWarnings("unchecked") public final class LogInfoDao_Impl implements LogInfoDao {
  /**
   * Database that every adapter, statement and query here runs against; its transactions wrap each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Binds a LogInfo into the 17-placeholder INSERT OR REPLACE and serves both insert and
   * insertList.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLogInfo;

  /**
   * Deletes one row matched by _id and serves delete(TrackerInfo).
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrackerInfo;

  /**
   * Rewrites every column of the row whose _id matches the object's and serves both update
   * overloads.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLogInfo;

  /**
   * Range delete statement, compiled once and borrowed per call through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Statement that empties the log table, reused the same way as the range delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the SQL holders here; no statement is compiled or run, so construction does not
   * touch the database.
   */
  public LogInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogInfo = new EntityInsertionAdapter<LogInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, which an INTEGER PRIMARY KEY column fills with
        // a new rowid, so a fresh object gets a new key; a nonzero _id such as 42 is written as is
        // and, with OR REPLACE, overwrites any row already holding 42.
        return "INSERT OR REPLACE INTO `tab_Log_info`(`id`,`trackId`,`uid`,`isLogin`,`actionType`,`eventName`,`startTime`,`durationTime`,`pageId`,`referrerId`,`netType`,`custom`,`sessionId`,`sourceEventId`,`masterId`,`trackTime`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholder numbers must follow the column order in createQuery; moving a column in one
      // without the other writes values into the wrong columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, LogInfo value) {
        // Nullable string fields are bound as SQL NULL when null, because bindString does not
        // accept a null value.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.trackId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.trackId);
        }
        if (value.uid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uid);
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false; the readers below turn any nonzero
        // value back into true.
        _tmp = value.isLogin ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.actionType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.actionType);
        }
        if (value.eventName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.eventName);
        }
        // Primitive long fields cannot be null, so they are bound directly.
        stmt.bindLong(7, value.startTime);
        stmt.bindLong(8, value.durationTime);
        if (value.pageId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pageId);
        }
        if (value.referrerId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.referrerId);
        }
        if (value.netType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.netType);
        }
        if (value.custom == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.custom);
        }
        if (value.sessionId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.sessionId);
        }
        if (value.sourceEventId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.sourceEventId);
        }
        if (value.masterId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.masterId);
        }
        stmt.bindLong(16, value.trackTime);
        // The key is bound last, matching the nullif placeholder that swaps 0 for NULL.
        stmt.bindLong(17, value.get_id());
      }
    };
    this.__deletionAdapterOfTrackerInfo = new EntityDeletionOrUpdateAdapter<TrackerInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_tracker_info` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerInfo value) {
        // Only the key is bound, so the other fields of the passed object play no part in choosing
        // the row.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfLogInfo = new EntityDeletionOrUpdateAdapter<LogInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement and throws on a constraint violation; if no row has the
        // given _id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `tab_Log_info` SET `id` = ?,`trackId` = ?,`uid` = ?,`isLogin` = ?,`actionType` = ?,`eventName` = ?,`startTime` = ?,`durationTime` = ?,`pageId` = ?,`referrerId` = ?,`netType` = ?,`custom` = ?,`sessionId` = ?,`sourceEventId` = ?,`masterId` = ?,`trackTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.trackId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.trackId);
        }
        if (value.uid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uid);
        }
        final int _tmp;
        _tmp = value.isLogin ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.actionType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.actionType);
        }
        if (value.eventName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.eventName);
        }
        stmt.bindLong(7, value.startTime);
        stmt.bindLong(8, value.durationTime);
        if (value.pageId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pageId);
        }
        if (value.referrerId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.referrerId);
        }
        if (value.netType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.netType);
        }
        if (value.custom == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.custom);
        }
        if (value.sessionId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.sessionId);
        }
        if (value.sourceEventId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.sourceEventId);
        }
        if (value.masterId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.masterId);
        }
        stmt.bindLong(16, value.trackTime);
        stmt.bindLong(17, value.get_id());
        // The key is bound twice, placeholder 17 for the SET and 18 for the WHERE, so an object
        // with get_id() of 7 runs SET ... `_id` = 7 WHERE `_id` = 7 and this path never changes a
        // row's key.
        stmt.bindLong(18, value.get_id());
      }
    };
    // The range bounds are bound on each call in delete(long, long).
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_Log_info where _id >= ? and _id<= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_Log_info";
        return _query;
      }
    };
  }

  /**
   * Runs the delete adapter in its own transaction when the Completable is subscribed; a row that
   * does not exist is not an error.
   */
  @Override
  public Completable delete(final TrackerInfo loc) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // beginTransaction here and endTransaction in finally always pair up, even when the write
        // throws; if setTransactionSuccessful was not reached, ending the transaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __deletionAdapterOfTrackerInfo.handle(loc);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released only after it ends, both
        // inside the callable, so a failed delete still returns the statement for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the whole table as TrackerInfo objects and reruns the query after each committed change
   * to tab_Log_info; an empty table emits an empty list.
   */
  @Override
  public Flowable<List<TrackerInfo>> getAllEvent() {
    final String _sql = "select * from tab_Log_info";
    // The query is acquired once for the Flowable's lifetime rather than per run, because the
    // callable executes again on every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction; the table array names what triggers a
    // rerun when it is invalidated.
    return RxRoom.createFlowable(__db, false, new String[]{"tab_Log_info"}, new Callable<List<TrackerInfo>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TrackerInfo> call() throws Exception {
        // The cursor is closed in finally on every run, while the query itself is kept for the
        // next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indices are found by name, so the order of SELECT * columns does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
          final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfSourceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceEventId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // The list is presized to the cursor's row count so it does not grow while filling.
          final List<TrackerInfo> _result = new ArrayList<TrackerInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackerInfo _item;
            final String _tmpTrackId;
            _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final boolean _tmpIsLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp != 0;
            final String _tmpActionType;
            _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            final String _tmpEventName;
            _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpDurationTime;
            _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
            final String _tmpPageId;
            _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            final String _tmpReferrerId;
            _tmpReferrerId = _cursor.getString(_cursorIndexOfReferrerId);
            final String _tmpNetType;
            _tmpNetType = _cursor.getString(_cursorIndexOfNetType);
            final String _tmpCustom;
            _tmpCustom = _cursor.getString(_cursorIndexOfCustom);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpSourceEventId;
            _tmpSourceEventId = _cursor.getString(_cursorIndexOfSourceEventId);
            final String _tmpMasterId;
            _tmpMasterId = _cursor.getString(_cursorIndexOfMasterId);
            final long _tmpTrackTime;
            _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
            // The constructor takes fifteen column values plus a trailing argument passed as null;
            // id and _id are not constructor arguments, so they are assigned after construction.
            _item = new TrackerInfo(_tmpTrackId,_tmpUid,_tmpIsLogin,_tmpActionType,_tmpEventName,_tmpStartTime,_tmpDurationTime,_tmpPageId,_tmpReferrerId,_tmpNetType,_tmpCustom,_tmpSessionId,_tmpSourceEventId,_tmpMasterId,_tmpTrackTime,null);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            // Setting the row key on the object lets a later update or delete call find this same
            // row.
            _item.set_id(_tmpId_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs synchronously on the caller's thread and returns at once, unlike the Flowable reads.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM tab_Log_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so the 0 branch only guards against an
      // empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so the pooled statement is released together with the cursor here rather
      // than in finalize.
      _statement.release();
    }
  }

  /**
   * Emits the row whose _id equals startId and re-emits after each change to tab_Log_info.
   */
  @Override
  public Flowable<TrackerInfo> getEvent(final int startId) {
    final String _sql = "select * from tab_Log_info where _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding, and the bound value stays fixed for every
    // rerun.
    _statement.bindLong(_argIndex, startId);
    return RxRoom.createFlowable(__db, false, new String[]{"tab_Log_info"}, new Callable<TrackerInfo>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public TrackerInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
          final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfSourceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceEventId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final TrackerInfo _result;
          // Only the first row is read; an exact _id match is expected to give at most one row.
          if(_cursor.moveToFirst()) {
            final TrackerInfo _item;
            final String _tmpTrackId;
            _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final boolean _tmpIsLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp != 0;
            final String _tmpActionType;
            _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            final String _tmpEventName;
            _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpDurationTime;
            _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
            final String _tmpPageId;
            _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
            final String _tmpReferrerId;
            _tmpReferrerId = _cursor.getString(_cursorIndexOfReferrerId);
            final String _tmpNetType;
            _tmpNetType = _cursor.getString(_cursorIndexOfNetType);
            final String _tmpCustom;
            _tmpCustom = _cursor.getString(_cursorIndexOfCustom);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpSourceEventId;
            _tmpSourceEventId = _cursor.getString(_cursorIndexOfSourceEventId);
            final String _tmpMasterId;
            _tmpMasterId = _cursor.getString(_cursorIndexOfMasterId);
            final long _tmpTrackTime;
            _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
            _item = new TrackerInfo(_tmpTrackId,_tmpUid,_tmpIsLogin,_tmpActionType,_tmpEventName,_tmpStartTime,_tmpDurationTime,_tmpPageId,_tmpReferrerId,_tmpNetType,_tmpCustom,_tmpSessionId,_tmpSourceEventId,_tmpMasterId,_tmpTrackTime,null);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.id = _tmpId;
            final long _tmpId_1;
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            _item.set_id(_tmpId_1);
            _result = _item;
          } else {
            // With no matching row the callable yields null, which RxRoom turns into no emission
            // for that run rather than an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking read of the newest count rows, mapped into LogInfo rather than TrackerInfo.
   */
  @Override
  public List<LogInfo> getEventList(int count) {
    final String _sql = "select * from tab_Log_info order by _id desc limit ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With _id values 1 to 10 and count 3 the result is rows 10, 9 and 8; count 0 gives an empty
    // list, and a negative count means no limit in SQLite, so every row is returned.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfSourceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceEventId");
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<LogInfo> _result = new ArrayList<LogInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogInfo _item;
        final String _tmpTrackId;
        _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp != 0;
        final String _tmpActionType;
        _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpDurationTime;
        _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        final String _tmpPageId;
        _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        final String _tmpReferrerId;
        _tmpReferrerId = _cursor.getString(_cursorIndexOfReferrerId);
        final String _tmpNetType;
        _tmpNetType = _cursor.getString(_cursorIndexOfNetType);
        final String _tmpCustom;
        _tmpCustom = _cursor.getString(_cursorIndexOfCustom);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpSourceEventId;
        _tmpSourceEventId = _cursor.getString(_cursorIndexOfSourceEventId);
        final String _tmpMasterId;
        _tmpMasterId = _cursor.getString(_cursorIndexOfMasterId);
        final long _tmpTrackTime;
        _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
        // LogInfo's constructor takes the same fifteen values as TrackerInfo's, without the
        // trailing argument.
        _item = new LogInfo(_tmpTrackId,_tmpUid,_tmpIsLogin,_tmpActionType,_tmpEventName,_tmpStartTime,_tmpDurationTime,_tmpPageId,_tmpReferrerId,_tmpNetType,_tmpCustom,_tmpSessionId,_tmpSourceEventId,_tmpMasterId,_tmpTrackTime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        _item.set_id(_tmpId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one LogInfo in a transaction on subscription; an existing row with the same key is
   * replaced.
   */
  @Override
  public Completable insert(final LogInfo log) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLogInfo.insert(log);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The whole list goes in one transaction, so if any row fails, the rows written before it are
   * rolled back too; an empty list writes nothing.
   */
  @Override
  public Completable insertList(final List<? extends LogInfo> logs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLogInfo.insert(logs);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Rewrites one row found by its _id; an object whose _id matches no row changes nothing.
   */
  @Override
  public Completable update(final LogInfo loc) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLogInfo.handle(loc);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The bounds are inclusive: startId 5 and endId 8 remove rows 5, 6, 7 and 8, while a startId
   * greater than endId removes nothing.
   */
  @Override
  public Completable delete(final long startId, final long endId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Both bounds are bound to the borrowed statement before the transaction begins.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, so the statement is returned on success and
          // failure alike.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  /**
   * handleMultiple runs the update once per element inside one transaction, so an OR ABORT failure
   * on any element rolls back all of them.
   */
  @Override
  public Completable update(final List<? extends LogInfo> loc) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLogInfo.handleMultiple(loc);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
