/*
 * Stores TrackerInfo objects as rows of tab_tracker_info in a Room database and reads them back.
 * Each write is wrapped in an RxJava Completable whose callable begins a transaction, runs a
 * prepared adapter or shared statement, marks the transaction successful and ends it in a finally
 * block, so nothing touches the database until the Completable is subscribed. Reads come in two
 * forms: getAllEvent and getEvent return Flowables that Room re-runs when tab_tracker_info is
 * invalidated, while getEventList and getCount query at once on the caller's thread. The row key
 * `_id` drives single deletes, updates and the range delete.
 */
package com.welvedex.zytracker.data.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welvedex.zytracker.data.bean.TrackerInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, so the adapters and shared statements are
 * built per DAO instance and reused by every call rather than rebuilt per operation.
 */
public final class TrackerInfoDao_Impl implements TrackerInfoDao {
  /**
   * Database every adapter and statement is bound to; each write opens and closes its own
   * transaction on it, and the Flowable reads observe it for invalidation of tab_tracker_info.
   */
  private final RoomDatabase __db;

  /**
   * Writes all eighteen columns with INSERT OR REPLACE, so a row that conflicts with an existing
   * key replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<TrackerInfo> __insertionAdapterOfTrackerInfo;

  /**
   * Deletes by `_id` alone; every other field of the object passed in is ignored when matching.
   */
  private final EntityDeletionOrUpdateAdapter<TrackerInfo> __deletionAdapterOfTrackerInfo;

  /**
   * Rewrites every column of the row whose `_id` equals the object's `_id`.
   */
  private final EntityDeletionOrUpdateAdapter<TrackerInfo> __updateAdapterOfTrackerInfo;

  /**
   * Inclusive `_id` range delete; the statement is shared, so each use must acquire it and release
   * it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Unconditional delete of every row, shared and acquired and released the same way as the range
   * delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackerInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerInfo = new EntityInsertionAdapter<TrackerInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an `_id` of 0 into NULL, so an object whose key was never set is not
        // written with key 0; otherwise every such object would claim `_id` 0 and, under OR
        // REPLACE, overwrite the same row. Any nonzero `_id` is written as given.
        return "INSERT OR REPLACE INTO `tab_tracker_info`(`id`,`trackId`,`uid`,`isLogin`,`actionType`,`eventName`,`startTime`,`durationTime`,`pageId`,`referrerId`,`netType`,`custom`,`sessionId`,`sourceEventId`,`masterId`,`trackTime`,`channel`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackerInfo value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.id);
        }
        if (value.trackId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.trackId);
        }
        if (value.uid == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.uid);
        }
        final int _tmp;
        // The boolean is stored as integer 1 or 0; the read paths turn any nonzero value back into
        // true, so the value round-trips unchanged.
        _tmp = value.isLogin ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (value.actionType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.actionType);
        }
        if (value.eventName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.eventName);
        }
        statement.bindLong(7, value.startTime);
        statement.bindLong(8, value.durationTime);
        if (value.pageId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.pageId);
        }
        if (value.referrerId == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.referrerId);
        }
        if (value.netType == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.netType);
        }
        if (value.custom == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.custom);
        }
        if (value.sessionId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.sessionId);
        }
        if (value.sourceEventId == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.sourceEventId);
        }
        if (value.masterId == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.masterId);
        }
        statement.bindLong(16, value.trackTime);
        if (value.channel == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.channel);
        }
        // `_id` is bound last, into the nullif(?, 0) slot, so an `_id` of 0 reaches the table as
        // NULL.
        statement.bindLong(18, value.get_id());
      }
    };
    this.__deletionAdapterOfTrackerInfo = new EntityDeletionOrUpdateAdapter<TrackerInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_tracker_info` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackerInfo value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        statement.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfTrackerInfo = new EntityDeletionOrUpdateAdapter<TrackerInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as setting `_id` to a key another row already
        // holds, fail with an exception instead of replacing that row; the calling Completable
        // then ends the transaction without marking success, so the change is rolled back.
        return "UPDATE OR ABORT `tab_tracker_info` SET `id` = ?,`trackId` = ?,`uid` = ?,`isLogin` = ?,`actionType` = ?,`eventName` = ?,`startTime` = ?,`durationTime` = ?,`pageId` = ?,`referrerId` = ?,`netType` = ?,`custom` = ?,`sessionId` = ?,`sourceEventId` = ?,`masterId` = ?,`trackTime` = ?,`channel` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrackerInfo value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.id);
        }
        if (value.trackId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.trackId);
        }
        if (value.uid == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.uid);
        }
        final int _tmp;
        _tmp = value.isLogin ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (value.actionType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.actionType);
        }
        if (value.eventName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.eventName);
        }
        statement.bindLong(7, value.startTime);
        statement.bindLong(8, value.durationTime);
        if (value.pageId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.pageId);
        }
        if (value.referrerId == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.referrerId);
        }
        if (value.netType == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.netType);
        }
        if (value.custom == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.custom);
        }
        if (value.sessionId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.sessionId);
        }
        if (value.sourceEventId == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.sourceEventId);
        }
        if (value.masterId == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.masterId);
        }
        statement.bindLong(16, value.trackTime);
        if (value.channel == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.channel);
        }
        // `_id` is bound twice with the same value: position 18 for the SET clause and 19 for the
        // WHERE clause, so the key is rewritten to itself and the row is located by its current
        // key. An object whose `_id` matches no row updates nothing and raises no error.
        statement.bindLong(18, value.get_id());
        statement.bindLong(19, value.get_id());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are inclusive: with startId 5 and endId 9, rows with `_id` 5, 6, 7, 8 and 9
        // are removed; if startId is greater than endId no row matches and nothing is deleted.
        final String _query = "delete from tab_tracker_info where _id >= ? and _id<= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tab_tracker_info";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final TrackerInfo eventLocal) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrackerInfo.insert(eventLocal);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertList(final List<? extends TrackerInfo> eventLocalList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrackerInfo.insert(eventLocalList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final TrackerInfo eventLocal) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTrackerInfo.handle(eventLocal);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final TrackerInfo trackerInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTrackerInfo.handle(trackerInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final List<? extends TrackerInfo> trackerInfoList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTrackerInfo.handleMultiple(trackerInfoList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final long startId, final long endId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, startId);
        _stmt.bindLong(2, endId);
        __db.beginTransaction();
        try {
          // The count of deleted rows returned here is discarded; an empty range still completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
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

  @Override
  public Flowable<List<TrackerInfo>> getAllEvent() {
    final String _sql = "select * from tab_tracker_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not run inside a transaction; the table array tells Room to re-run
    // the callable and emit a fresh list whenever tab_tracker_info is invalidated, including by
    // the writes in this class.
    return RxRoom.createFlowable(__db, false, new String[] {"tab_tracker_info"}, new Callable<List<TrackerInfo>>() {
      @Override
      public List<TrackerInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query, so the order of columns
          // returned by select * does not matter; a missing column makes getColumnIndexOrThrow
          // throw instead of reading the wrong data.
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
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // The list is sized to the row count; an empty table yields an empty list, never null.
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
            // Any nonzero stored value becomes true, matching the 1 or 0 written by the insert and
            // update adapters.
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
            final String _tmpChannel;
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            // The constructor takes the sixteen fields from trackId through channel in this order;
            // id and `_id` are not constructor arguments and are assigned right after, so a new
            // column must be added both here and in the cursor index lookups above.
            _item = new TrackerInfo(_tmpTrackId,_tmpUid,_tmpIsLogin,_tmpActionType,_tmpEventName,_tmpStartTime,_tmpDurationTime,_tmpPageId,_tmpReferrerId,_tmpNetType,_tmpCustom,_tmpSessionId,_tmpSourceEventId,_tmpMasterId,_tmpTrackTime,_tmpChannel);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.set_id(_cursor.getLong(_cursorIndexOf_id));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every read, including one that throws, while the query
          // object stays held for the next re-query.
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
  public Flowable<TrackerInfo> getEvent(final int id) {
    // The id is bound once, when this method is called, so the returned Flowable always watches
    // the same `_id`; it is re-run on any change to tab_tracker_info, not only on changes to that
    // row.
    final String _sql = "select * from tab_tracker_info where _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[] {"tab_tracker_info"}, new Callable<TrackerInfo>() {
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
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final TrackerInfo _result;
          // Only the first row is read; any further rows the cursor holds are ignored.
          if(_cursor.moveToFirst()) {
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
            final String _tmpChannel;
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            _result = new TrackerInfo(_tmpTrackId,_tmpUid,_tmpIsLogin,_tmpActionType,_tmpEventName,_tmpStartTime,_tmpDurationTime,_tmpPageId,_tmpReferrerId,_tmpNetType,_tmpCustom,_tmpSessionId,_tmpSourceEventId,_tmpMasterId,_tmpTrackTime,_tmpChannel);
            _result.id = _cursor.getString(_cursorIndexOfId);
            _result.set_id(_cursor.getLong(_cursorIndexOf_id));
          } else {
            // With no row for the requested `_id`, the callable returns null rather than a default
            // object.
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
  public List<TrackerInfo> getEventList(final int count) {
    // Returns the newest rows first, by descending `_id`, up to count rows: with `_id` values 1 to
    // 10 and count 3 the list holds rows 10, 9 and 8. A count of 0 yields an empty list, and in
    // SQLite a negative LIMIT places no upper bound, so every row is returned.
    final String _sql = "select * from tab_tracker_info order by _id desc limit ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    // Unlike the Flowable reads, this one runs synchronously on the calling thread and blocks it
    // until the whole list is built.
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
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The same mapping as getAllEvent follows, producing fully populated TrackerInfo objects
      // including id and `_id`.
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
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _item = new TrackerInfo(_tmpTrackId,_tmpUid,_tmpIsLogin,_tmpActionType,_tmpEventName,_tmpStartTime,_tmpDurationTime,_tmpPageId,_tmpReferrerId,_tmpNetType,_tmpCustom,_tmpSessionId,_tmpSourceEventId,_tmpMasterId,_tmpTrackTime,_tmpChannel);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.set_id(_cursor.getLong(_cursorIndexOf_id));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query serves a single read, so it is released in finally right after the cursor
      // closes, unlike the Flowable reads that keep theirs.
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(*) yields exactly one row even for an empty table, so an empty table gives 0 from that
    // row; the else branch returns 0 only if the cursor unexpectedly holds no row.
    final String _sql = "SELECT COUNT(*) FROM tab_tracker_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like getEventList, this runs synchronously on the caller's thread and has no reactive
    // wrapper.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the query object is returned even if reading the count throws.
      _statement.release();
    }
  }
}
