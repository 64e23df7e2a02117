/*
 * Stores and reads tracker events in the SQLite table tab_event_tracker through Room, mapping each
 * TrackerEvent's twenty fields to columns and back. Every write returns an RxJava Completable that
 * does nothing until subscribed; it then runs one statement or adapter call inside a transaction
 * that commits only if the call returns normally. Reads come in two kinds: getEventList and
 * getCount block the caller and return directly, while getAllEvent and getEvent return Flowables
 * that run their query again each time Room reports a change to tab_event_tracker. All adapters
 * and shared statements are built once in the constructor on the same RoomDatabase and reused by
 * every call, so the column order in each SQL string must keep matching the bind indexes its bind
 * method uses.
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
import androidx.room.util.StringUtil;

import com.welvedex.zytracker.data.bean.TrackerEvent;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TrackerEventDao with no state of its own beyond the database handle and the reusable
 * statements built in the constructor, so one instance can serve every caller of that database.
 */
public final class TrackerEventDao_Impl implements TrackerEventDao {
  /**
   * The database every adapter, shared statement and query here runs against; the transactions
   * begun in the write methods are on this instance too.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole event with INSERT OR REPLACE, so a row that clashes with an existing key is
   * replaced rather than making the insert fail.
   */
  private final EntityInsertionAdapter<TrackerEvent> __insertionAdapterOfTrackerEvent;

  /**
   * Deletes by _id alone; every other field of the passed event is ignored when choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<TrackerEvent> __deletionAdapterOfTrackerEvent;

  /**
   * Rewrites all twenty columns of the row whose _id matches; OR ABORT makes a constraint clash
   * abort the statement and throw.
   */
  private final EntityDeletionOrUpdateAdapter<TrackerEvent> __updateAdapterOfTrackerEvent;

  /**
   * Reusable statement that deletes every row with a given status; acquire and release around each
   * use keep it shareable between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that moves every row from one status to another.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Only prepares the adapters and statements; no SQL runs here, and each one's SQL is used when a
   * later call needs it.
   */
  public TrackerEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerEvent = new EntityInsertionAdapter<TrackerEvent>(__db) {
      @Override
      public String createQuery() {
        // The twenty placeholders follow the column list, so bind index n fills the nth column: 1
        // is id, 5 is isLogin, 19 is status and 20 is _id. Wrapping the last one in nullif(?, 0)
        // stores NULL instead of 0 in _id, so an event whose _id is still 0 gets no explicit key;
        // if _id is the table's integer primary key, SQLite then picks the value.
        return "INSERT OR REPLACE INTO `tab_event_tracker`(`id`,`trackId`,`uid`,`utoken`,`isLogin`,`debug`,`actionType`,`eventName`,`startTime`,`durationTime`,`trackTime`,`pageId`,`url`,`referrerId`,`referrerUrl`,`netType`,`custom`,`score`,`status`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Fills the insert's parameters from one event; the same instance is reused for every row of
      // a list insert, each row rebinding all twenty slots.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerEvent value) {
        // Each nullable field gets the same treatment: a null getter result binds SQL NULL,
        // anything else binds the value, so null survives a round trip instead of turning into an
        // empty string or zero.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTrackId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrackId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          // uid is a whole number and is bound as an integer, which the readers below turn back
          // into a Long.
          stmt.bindLong(3, value.getUid());
        }
        if (value.getUtoken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUtoken());
        }
        // isLogin is a three-state Boolean stored as an integer: TRUE becomes 1, FALSE becomes 0
        // and null stays NULL, which the read paths map back the same way.
        final Integer _tmp;
        if (value.isLogin() == null) {
          _tmp = null;
        } else {
          _tmp = value.isLogin() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // debug uses the same 1, 0 or NULL encoding as isLogin.
        final Integer _tmp_1;
        if (value.getDebug() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDebug() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getActionType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActionType());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventName());
        }
        // startTime, durationTime and trackTime are bound as 64-bit integers with null kept as
        // NULL.
        if (value.getStartTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStartTime());
        }
        if (value.getDurationTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDurationTime());
        }
        if (value.getTrackTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTrackTime());
        }
        if (value.getPageId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPageId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getReferrerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReferrerId());
        }
        if (value.getReferrerUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReferrerUrl());
        }
        if (value.getNetType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNetType());
        }
        if (value.getCustom() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCustom());
        }
        // score is bound as an integer too; the readers turn it back into an Integer.
        if (value.getScore() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getScore());
        }
        // Unlike the fields above, status and _id are bound with no null check, so both columns
        // always receive a number from this adapter.
        stmt.bindLong(19, value.getStatus());
        // This value meets the nullif(?, 0) above, so an event with _id 0 is inserted with NULL
        // there while any other value, say 42, is stored as given.
        stmt.bindLong(20, value.get_id());
      }
    };
    this.__deletionAdapterOfTrackerEvent = new EntityDeletionOrUpdateAdapter<TrackerEvent>(__db) {
      @Override
      public String createQuery() {
        // An event whose _id matches no row deletes nothing and raises no error.
        return "DELETE FROM `tab_event_tracker` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerEvent value) {
        // Only the key is bound; the statement has a single placeholder.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfTrackerEvent = new EntityDeletionOrUpdateAdapter<TrackerEvent>(__db) {
      @Override
      public String createQuery() {
        // The SET list assigns _id as well and the WHERE clause selects by _id, giving 21
        // placeholders in total; since both get the same value, the key of the row never changes.
        return "UPDATE OR ABORT `tab_event_tracker` SET `id` = ?,`trackId` = ?,`uid` = ?,`utoken` = ?,`isLogin` = ?,`debug` = ?,`actionType` = ?,`eventName` = ?,`startTime` = ?,`durationTime` = ?,`trackTime` = ?,`pageId` = ?,`url` = ?,`referrerId` = ?,`referrerUrl` = ?,`netType` = ?,`custom` = ?,`score` = ?,`status` = ?,`_id` = ? WHERE `_id` = ?";
      }

      // Binds indexes 1 to 19 exactly like the insert adapter, then the key twice for the SET and
      // WHERE parts.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTrackId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrackId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUid());
        }
        if (value.getUtoken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUtoken());
        }
        final Integer _tmp;
        if (value.isLogin() == null) {
          _tmp = null;
        } else {
          _tmp = value.isLogin() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDebug() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDebug() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getActionType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActionType());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventName());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStartTime());
        }
        if (value.getDurationTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDurationTime());
        }
        if (value.getTrackTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTrackTime());
        }
        if (value.getPageId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPageId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getReferrerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReferrerId());
        }
        if (value.getReferrerUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReferrerUrl());
        }
        if (value.getNetType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNetType());
        }
        if (value.getCustom() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCustom());
        }
        if (value.getScore() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getScore());
        }
        // status again takes no null check, so the row always gets a number here.
        stmt.bindLong(19, value.getStatus());
        // Slot 20 is the SET value for _id; here there is no nullif, so 0 is written as 0.
        stmt.bindLong(20, value.get_id());
        // Slot 21 is the WHERE key; with _id 42 the statement updates the row whose _id is 42 and
        // writes 42 back into it.
        stmt.bindLong(21, value.get_id());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on status only, so one call can remove any number of rows, or none.
        final String _query = "delete from tab_event_tracker where status=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of the table is removed.
        final String _query = "delete from tab_event_tracker";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new status is the first placeholder because SET comes before WHERE in the SQL;
        // updateStatus below binds in that order.
        final String _query = "update tab_event_tracker set status = ? where status=?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final TrackerEvent trackerEvent) {
    // fromCallable defers the work until subscription and repeats it on every subscription; with
    // no scheduler given, it runs on the subscribing thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction groups the write so it commits in one step; on an exception,
        // endTransaction runs without the success mark, rolls the work back, and the Completable
        // reports the exception through onError.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrackerEvent.insert(trackerEvent);
          // Must come after the insert and before endTransaction; without it the finally block
          // would roll the insert back.
          __db.setTransactionSuccessful();
          // Void needs a value, and fromCallable treats the return as completion.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final TrackerEvent trackerEvent) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of deleted rows is not used, so deleting an event that is not stored still
          // completes normally.
          __deletionAdapterOfTrackerEvent.handle(trackerEvent);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final TrackerEvent trackerEvent) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A missing _id updates no row and still completes, since the affected count is
          // discarded.
          __updateAdapterOfTrackerEvent.handle(trackerEvent);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertList(final List<TrackerEvent> events) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are written in one transaction: if any row throws, none of the list is kept.
          // Rows with the same key replace one another, so the later one in the list wins.
          __insertionAdapterOfTrackerEvent.insert(events);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final int status) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction and given back in the finally
        // block, so it is returned even when binding or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // status is the only placeholder, at index 1.
        _stmt.bindLong(_argIndex, status);
        __db.beginTransaction();
        try {
          // Runs the delete; the number of rows removed is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends so the next caller can acquire the same statement.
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
        // No arguments to bind; the statement is reused as it stands.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row; on an empty table it simply affects nothing.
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
  public Completable updateStatus(final int whereStats, final int toStatus) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, bind, run, release sequence as the status delete, with two arguments.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Index 1 takes the target status because SET comes first; updateStatus(0, 1) binds 1 here
        // and 0 at index 2, moving every row with status 0 to status 1.
        _stmt.bindLong(_argIndex, toStatus);
        _argIndex = 2;
        // Rows already at toStatus are unaffected when whereStats differs; when both are equal,
        // matching rows are rewritten with the same value.
        _stmt.bindLong(_argIndex, whereStats);
        __db.beginTransaction();
        try {
          // Runs the update; the count of changed rows is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable update(final List<TrackerEvent> events) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Each event is updated by its own _id inside the one transaction, so one failing update
          // rolls back the whole list.
          __updateAdapterOfTrackerEvent.handleMultiple(events);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<TrackerEvent> getEventList(final int status, final int top) {
    // Newest rows first by _id, capped by top: getEventList(1, 50) returns at most 50 rows with
    // status 1, highest _id first. In SQLite a top of 0 yields an empty list and a negative top
    // removes the cap.
    final String _sql = "select * from tab_event_tracker where status=? order by _id desc limit ? ";
    // Takes a query object from Room's pool sized for two arguments; it must go back through
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, top);
    // Room's check that this blocking read is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor positioned before the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once, before the loop, so the select * order does not
      // matter; a missing column throws here instead of reading a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUtoken = CursorUtil.getColumnIndexOrThrow(_cursor, "utoken");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
      final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerUrl");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized from the cursor's row count, so it holds exactly one entry per matching
      // row.
      final List<TrackerEvent> _result = new ArrayList<TrackerEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerEvent _item;
        _item = new TrackerEvent();
        // Text columns need no null check, since getString gives null for a NULL column.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setTrackId(_cursor.getString(_cursorIndexOfTrackId));
        final Long _tmpUid;
        // Numeric columns check isNull first because getLong reads NULL as 0, which would make a
        // missing uid look like uid 0.
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        _item.setUtoken(_cursor.getString(_cursorIndexOfUtoken));
        final Integer _tmpIsLogin;
        if (_cursor.isNull(_cursorIndexOfIsLogin)) {
          _tmpIsLogin = null;
        } else {
          _tmpIsLogin = _cursor.getInt(_cursorIndexOfIsLogin);
        }
        final Boolean _tmpIsLogin_1;
        if (_tmpIsLogin == null) {
          _tmpIsLogin_1 = null;
        } else {
          // Any non-zero value reads as true, so 1 or 2 both give TRUE, 0 gives FALSE and NULL
          // gives null.
          _tmpIsLogin_1 = _tmpIsLogin != 0;
        }
        _item.setLogin(_tmpIsLogin_1);
        final Integer _tmpDebug;
        if (_cursor.isNull(_cursorIndexOfDebug)) {
          _tmpDebug = null;
        } else {
          _tmpDebug = _cursor.getInt(_cursorIndexOfDebug);
        }
        final Boolean _tmpDebug_1;
        if (_tmpDebug == null) {
          _tmpDebug_1 = null;
        } else {
          // debug decodes the same way as isLogin.
          _tmpDebug_1 = _tmpDebug != 0;
        }
        _item.setDebug(_tmpDebug_1);
        _item.setActionType(_cursor.getString(_cursorIndexOfActionType));
        _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
        // The time columns use the same isNull guard, keeping an absent time apart from time 0.
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.setStartTime(_tmpStartTime);
        final Long _tmpDurationTime;
        if (_cursor.isNull(_cursorIndexOfDurationTime)) {
          _tmpDurationTime = null;
        } else {
          _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        }
        _item.setDurationTime(_tmpDurationTime);
        final Long _tmpTrackTime;
        if (_cursor.isNull(_cursorIndexOfTrackTime)) {
          _tmpTrackTime = null;
        } else {
          _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
        }
        _item.setTrackTime(_tmpTrackTime);
        _item.setPageId(_cursor.getString(_cursorIndexOfPageId));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setReferrerId(_cursor.getString(_cursorIndexOfReferrerId));
        _item.setReferrerUrl(_cursor.getString(_cursorIndexOfReferrerUrl));
        _item.setNetType(_cursor.getString(_cursorIndexOfNetType));
        _item.setCustom(_cursor.getString(_cursorIndexOfCustom));
        final Integer _tmpScore;
        // score keeps NULL as null, like uid.
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        // status and _id are read without an isNull check, so a NULL in either would come back as
        // 0.
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.set_id(_cursor.getLong(_cursorIndex_id));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws; without this the
      // cursor would stay open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackerEvent> getEventList(final Integer[] whereStats, final int top) {
    // The IN list is built at call time because its length depends on the array. For whereStats
    // {0, 2} and top 10 the SQL becomes status in (?,?) ... limit ? with three arguments bound 0,
    // 2 and 10.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from tab_event_tracker where status in (");
    final int _inputSize = whereStats.length;
    // One ? is appended per array element, separated by commas.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by _id desc limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // One placeholder per status plus one for the limit.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : whereStats) {
      // A null entry binds NULL, and status IN (NULL) is never true in SQL, so null entries match
      // no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The limit placeholder always comes right after the IN list, at index 1 + length.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, top);
    // Same pool, guard and cleanup rules as the single-status getEventList; only the filter
    // differs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUtoken = CursorUtil.getColumnIndexOrThrow(_cursor, "utoken");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
      final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerUrl");
      final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The mapping below matches the other readers field for field, including 0 for a NULL status
      // or _id.
      final List<TrackerEvent> _result = new ArrayList<TrackerEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerEvent _item_1;
        _item_1 = new TrackerEvent();
        _item_1.setId(_cursor.getString(_cursorIndexOfId));
        _item_1.setTrackId(_cursor.getString(_cursorIndexOfTrackId));
        final Long _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        }
        _item_1.setUid(_tmpUid);
        _item_1.setUtoken(_cursor.getString(_cursorIndexOfUtoken));
        final Integer _tmpIsLogin;
        if (_cursor.isNull(_cursorIndexOfIsLogin)) {
          _tmpIsLogin = null;
        } else {
          _tmpIsLogin = _cursor.getInt(_cursorIndexOfIsLogin);
        }
        final Boolean _tmpIsLogin_1;
        if (_tmpIsLogin == null) {
          _tmpIsLogin_1 = null;
        } else {
          _tmpIsLogin_1 = _tmpIsLogin != 0;
        }
        _item_1.setLogin(_tmpIsLogin_1);
        final Integer _tmpDebug;
        if (_cursor.isNull(_cursorIndexOfDebug)) {
          _tmpDebug = null;
        } else {
          _tmpDebug = _cursor.getInt(_cursorIndexOfDebug);
        }
        final Boolean _tmpDebug_1;
        if (_tmpDebug == null) {
          _tmpDebug_1 = null;
        } else {
          _tmpDebug_1 = _tmpDebug != 0;
        }
        _item_1.setDebug(_tmpDebug_1);
        _item_1.setActionType(_cursor.getString(_cursorIndexOfActionType));
        _item_1.setEventName(_cursor.getString(_cursorIndexOfEventName));
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item_1.setStartTime(_tmpStartTime);
        final Long _tmpDurationTime;
        if (_cursor.isNull(_cursorIndexOfDurationTime)) {
          _tmpDurationTime = null;
        } else {
          _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
        }
        _item_1.setDurationTime(_tmpDurationTime);
        final Long _tmpTrackTime;
        if (_cursor.isNull(_cursorIndexOfTrackTime)) {
          _tmpTrackTime = null;
        } else {
          _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
        }
        _item_1.setTrackTime(_tmpTrackTime);
        _item_1.setPageId(_cursor.getString(_cursorIndexOfPageId));
        _item_1.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item_1.setReferrerId(_cursor.getString(_cursorIndexOfReferrerId));
        _item_1.setReferrerUrl(_cursor.getString(_cursorIndexOfReferrerUrl));
        _item_1.setNetType(_cursor.getString(_cursorIndexOfNetType));
        _item_1.setCustom(_cursor.getString(_cursorIndexOfCustom));
        final Integer _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        }
        _item_1.setScore(_tmpScore);
        _item_1.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item_1.set_id(_cursor.getLong(_cursorIndex_id));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(final int whereStats) {
    // Counts rows with one status, on the calling thread.
    final String _sql = "SELECT COUNT(*) FROM tab_event_tracker  where status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, whereStats);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table, which gives 0; the else branch covers a
      // cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<TrackerEvent>> getAllEvent() {
    // No WHERE or ORDER BY: every row, in whatever order SQLite returns them.
    final String _sql = "select * from tab_event_tracker";
    // The query object is taken once here and kept for the life of the Flowable, since its
    // callable runs again on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room emits the result once on subscription and again after every committed change to
    // tab_event_tracker, each emission being a fresh list of all rows.
    return RxRoom.createFlowable(__db, false, new String[]{"tab_event_tracker"}, new Callable<List<TrackerEvent>>() {
      @Override
      public List<TrackerEvent> call() throws Exception {
        // Each run opens a new cursor from the same query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUtoken = CursorUtil.getColumnIndexOrThrow(_cursor, "utoken");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
          final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
          final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerUrl");
          final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Builds a new list each run, so earlier emissions are never altered by later ones.
          final List<TrackerEvent> _result = new ArrayList<TrackerEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackerEvent _item;
            _item = new TrackerEvent();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setTrackId(_cursor.getString(_cursorIndexOfTrackId));
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _item.setUid(_tmpUid);
            _item.setUtoken(_cursor.getString(_cursorIndexOfUtoken));
            final Integer _tmpIsLogin;
            if (_cursor.isNull(_cursorIndexOfIsLogin)) {
              _tmpIsLogin = null;
            } else {
              _tmpIsLogin = _cursor.getInt(_cursorIndexOfIsLogin);
            }
            final Boolean _tmpIsLogin_1;
            if (_tmpIsLogin == null) {
              _tmpIsLogin_1 = null;
            } else {
              _tmpIsLogin_1 = _tmpIsLogin != 0;
            }
            _item.setLogin(_tmpIsLogin_1);
            final Integer _tmpDebug;
            if (_cursor.isNull(_cursorIndexOfDebug)) {
              _tmpDebug = null;
            } else {
              _tmpDebug = _cursor.getInt(_cursorIndexOfDebug);
            }
            final Boolean _tmpDebug_1;
            if (_tmpDebug == null) {
              _tmpDebug_1 = null;
            } else {
              _tmpDebug_1 = _tmpDebug != 0;
            }
            _item.setDebug(_tmpDebug_1);
            _item.setActionType(_cursor.getString(_cursorIndexOfActionType));
            _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.setStartTime(_tmpStartTime);
            final Long _tmpDurationTime;
            if (_cursor.isNull(_cursorIndexOfDurationTime)) {
              _tmpDurationTime = null;
            } else {
              _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
            }
            _item.setDurationTime(_tmpDurationTime);
            final Long _tmpTrackTime;
            if (_cursor.isNull(_cursorIndexOfTrackTime)) {
              _tmpTrackTime = null;
            } else {
              _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
            }
            _item.setTrackTime(_tmpTrackTime);
            _item.setPageId(_cursor.getString(_cursorIndexOfPageId));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setReferrerId(_cursor.getString(_cursorIndexOfReferrerId));
            _item.setReferrerUrl(_cursor.getString(_cursorIndexOfReferrerUrl));
            _item.setNetType(_cursor.getString(_cursorIndexOfNetType));
            _item.setCustom(_cursor.getString(_cursorIndexOfCustom));
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _item.setScore(_tmpScore);
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.set_id(_cursor.getLong(_cursorIndex_id));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query must stay usable for the next run.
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
  public Flowable<TrackerEvent> getEvent(final int id) {
    // Looks up one row by _id; id is an int here while the adapters bind _id from get_id.
    final String _sql = "select * from tab_event_tracker where _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches the whole table, so any change there runs this lookup again even when the row with
    // this _id is untouched.
    return RxRoom.createFlowable(__db, false, new String[]{"tab_event_tracker"}, new Callable<TrackerEvent>() {
      @Override
      public TrackerEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column lookup and field mapping are the same as in the list readers.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUtoken = CursorUtil.getColumnIndexOrThrow(_cursor, "utoken");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDurationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTime");
          final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfReferrerId = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerId");
          final int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerUrl");
          final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "netType");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndex_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final TrackerEvent _result;
          // moveToFirst takes the first matching row only; if no row matches, the result is null.
          if (_cursor.moveToFirst()) {
            _result = new TrackerEvent();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setTrackId(_cursor.getString(_cursorIndexOfTrackId));
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _result.setUid(_tmpUid);
            _result.setUtoken(_cursor.getString(_cursorIndexOfUtoken));
            final Integer _tmpIsLogin;
            if (_cursor.isNull(_cursorIndexOfIsLogin)) {
              _tmpIsLogin = null;
            } else {
              _tmpIsLogin = _cursor.getInt(_cursorIndexOfIsLogin);
            }
            final Boolean _tmpIsLogin_1;
            if (_tmpIsLogin == null) {
              _tmpIsLogin_1 = null;
            } else {
              _tmpIsLogin_1 = _tmpIsLogin != 0;
            }
            _result.setLogin(_tmpIsLogin_1);
            final Integer _tmpDebug;
            if (_cursor.isNull(_cursorIndexOfDebug)) {
              _tmpDebug = null;
            } else {
              _tmpDebug = _cursor.getInt(_cursorIndexOfDebug);
            }
            final Boolean _tmpDebug_1;
            if (_tmpDebug == null) {
              _tmpDebug_1 = null;
            } else {
              _tmpDebug_1 = _tmpDebug != 0;
            }
            _result.setDebug(_tmpDebug_1);
            _result.setActionType(_cursor.getString(_cursorIndexOfActionType));
            _result.setEventName(_cursor.getString(_cursorIndexOfEventName));
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _result.setStartTime(_tmpStartTime);
            final Long _tmpDurationTime;
            if (_cursor.isNull(_cursorIndexOfDurationTime)) {
              _tmpDurationTime = null;
            } else {
              _tmpDurationTime = _cursor.getLong(_cursorIndexOfDurationTime);
            }
            _result.setDurationTime(_tmpDurationTime);
            final Long _tmpTrackTime;
            if (_cursor.isNull(_cursorIndexOfTrackTime)) {
              _tmpTrackTime = null;
            } else {
              _tmpTrackTime = _cursor.getLong(_cursorIndexOfTrackTime);
            }
            _result.setTrackTime(_tmpTrackTime);
            _result.setPageId(_cursor.getString(_cursorIndexOfPageId));
            _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _result.setReferrerId(_cursor.getString(_cursorIndexOfReferrerId));
            _result.setReferrerUrl(_cursor.getString(_cursorIndexOfReferrerUrl));
            _result.setNetType(_cursor.getString(_cursorIndexOfNetType));
            _result.setCustom(_cursor.getString(_cursorIndexOfCustom));
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _result.setScore(_tmpScore);
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            // 0 appears here for a NULL _id, as in the other readers.
            _result.set_id(_cursor.getLong(_cursorIndex_id));
          } else {
            // With no matching row the callable returns null; RxRoom wraps the callable in a
            // Maybe, so that run emits nothing instead of failing with a null item.
            _result = null;
          }
          return _result;
        } finally {
          // Closes this run's cursor; the query stays bound to id for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
