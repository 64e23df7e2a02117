package com.welvedex.zytracker.data.db;

import androidx.room.p_2;
import androidx.room.t0_2;
import androidx.room.x_2;

import com.welvedex.zytracker.data.db.dao.LogInfoDao;
import com.welvedex.zytracker.data.db.dao.LogInfoDao_Impl;
import com.welvedex.zytracker.data.db.dao.TrackerEventDao;
import com.welvedex.zytracker.data.db.dao.TrackerEventDao_Impl;
import com.welvedex.zytracker.data.db.dao.TrackerInfoDao;
import com.welvedex.zytracker.data.db.dao.TrackerInfoDao_Impl;

import d1.g_2;
import d1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogsysDB_Impl extends LogsysDB {
  // Volatile so the unlocked read in each accessor sees a DAO that was fully built under the lock.
  private volatile TrackerEventDao _trackerEventDao;

  private volatile TrackerInfoDao _trackerInfoDao;

  private volatile LogInfoDao _logInfoDao;

  @Override
  protected h_2 createOpenHelper(p_2 config) {
    // The hooks below all describe the same four tables. The create, drop, delete and validate
    // statements must change together.
    final t0_2 _openCallback = new t0_2(config, new t0_2.a_2(3) {
      @Override
      public void createAllTables(g_2 _db) {
        // Only this table leaves uid, isLogin and startTime nullable. It also stores uid as
        // INTEGER, where the other three tables use TEXT. With AUTOINCREMENT, SQLite never reuses
        // the _id of a deleted row.
        _db.p("CREATE TABLE IF NOT EXISTS `tab_event_tracker` (`id` TEXT NOT NULL, `trackId` TEXT, `uid` INTEGER, `utoken` TEXT, `isLogin` INTEGER, `debug` INTEGER, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER, `durationTime` INTEGER, `trackTime` INTEGER, `pageId` TEXT, `url` TEXT, `referrerId` TEXT, `referrerUrl` TEXT, `netType` TEXT, `custom` TEXT, `score` INTEGER, `status` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.p("CREATE UNIQUE INDEX `index_tab_event_tracker__id` ON `tab_event_tracker` (`_id`)");
        _db.p("CREATE TABLE IF NOT EXISTS `tab_tracker_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `channel` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS `tab_debug_log_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `utoken` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS `tab_Log_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity string also appears as the first string argument after the open callback
        // below. The two are kept identical.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a93b60bd3dc34ca8a1f62f4063b8c916')");
      }

      @Override
      public void dropAllTables(g_2 _db) {
        _db.p("DROP TABLE IF EXISTS `tab_event_tracker`");
        _db.p("DROP TABLE IF EXISTS `tab_tracker_info`");
        _db.p("DROP TABLE IF EXISTS `tab_debug_log_info`");
        _db.p("DROP TABLE IF EXISTS `tab_Log_info`");
      }

      @Override
      protected void onCreate(g_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(g_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g_2 _db) {
        c1.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(g_2 _db) {
      }

      @Override
      protected void validateMigration(g_2 _db) {
        // Capacity 20 equals this table's column count. tab_tracker_info and tab_debug_log_info
        // have 18 columns, and tab_Log_info has 17.
        final HashMap<String, c1.g_2.a_2> _columnsTabEventTracker = new HashMap<String, c1.g_2.a_2>(20);
        _columnsTabEventTracker.put("id", new c1.g_2.a_2("id", "TEXT", true, 0));
        _columnsTabEventTracker.put("trackId", new c1.g_2.a_2("trackId", "TEXT", false, 0));
        _columnsTabEventTracker.put("uid", new c1.g_2.a_2("uid", "INTEGER", false, 0));
        _columnsTabEventTracker.put("utoken", new c1.g_2.a_2("utoken", "TEXT", false, 0));
        _columnsTabEventTracker.put("isLogin", new c1.g_2.a_2("isLogin", "INTEGER", false, 0));
        _columnsTabEventTracker.put("debug", new c1.g_2.a_2("debug", "INTEGER", false, 0));
        _columnsTabEventTracker.put("actionType", new c1.g_2.a_2("actionType", "TEXT", false, 0));
        _columnsTabEventTracker.put("eventName", new c1.g_2.a_2("eventName", "TEXT", false, 0));
        _columnsTabEventTracker.put("startTime", new c1.g_2.a_2("startTime", "INTEGER", false, 0));
        _columnsTabEventTracker.put("durationTime", new c1.g_2.a_2("durationTime", "INTEGER", false, 0));
        _columnsTabEventTracker.put("trackTime", new c1.g_2.a_2("trackTime", "INTEGER", false, 0));
        _columnsTabEventTracker.put("pageId", new c1.g_2.a_2("pageId", "TEXT", false, 0));
        _columnsTabEventTracker.put("url", new c1.g_2.a_2("url", "TEXT", false, 0));
        _columnsTabEventTracker.put("referrerId", new c1.g_2.a_2("referrerId", "TEXT", false, 0));
        _columnsTabEventTracker.put("referrerUrl", new c1.g_2.a_2("referrerUrl", "TEXT", false, 0));
        _columnsTabEventTracker.put("netType", new c1.g_2.a_2("netType", "TEXT", false, 0));
        _columnsTabEventTracker.put("custom", new c1.g_2.a_2("custom", "TEXT", false, 0));
        _columnsTabEventTracker.put("score", new c1.g_2.a_2("score", "INTEGER", false, 0));
        _columnsTabEventTracker.put("status", new c1.g_2.a_2("status", "INTEGER", true, 0));
        // _id is the only key column in every table, matching INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL in the SQL.
        _columnsTabEventTracker.put("_id", new c1.g_2.a_2("_id", "INTEGER", true, 1));
        final HashSet<c1.g_2.b_2> _foreignKeysTabEventTracker = new HashSet<c1.g_2.b_2>(0);
        final HashSet<c1.g_2.d_2> _indicesTabEventTracker = new HashSet<c1.g_2.d_2>(1);
        // The name and column match the CREATE UNIQUE INDEX statement. The other three tables
        // expect no index, so adding one in SQL alone would fail this check.
        _indicesTabEventTracker.add(new c1.g_2.d_2("index_tab_event_tracker__id", true, Arrays.asList("_id")));
        final c1.g_2 _infoTabEventTracker = new c1.g_2("tab_event_tracker", _columnsTabEventTracker, _foreignKeysTabEventTracker, _indicesTabEventTracker);
        final c1.g_2 _existingTabEventTracker = c1.g_2.a(_db, "tab_event_tracker");
        if (! _infoTabEventTracker.equals(_existingTabEventTracker)) {
          throw new IllegalStateException("Migration didn't properly handle tab_event_tracker(com.welvedex.zytracker.data.bean.TrackerEvent).\n"
                  + " Expected:\n" + _infoTabEventTracker + "\n"
                  + " Found:\n" + _existingTabEventTracker);
        }
        final HashMap<String, c1.g_2.a_2> _columnsTabTrackerInfo = new HashMap<String, c1.g_2.a_2>(18);
        _columnsTabTrackerInfo.put("id", new c1.g_2.a_2("id", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("trackId", new c1.g_2.a_2("trackId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("uid", new c1.g_2.a_2("uid", "TEXT", false, 0));
        // Unlike tab_event_tracker, isLogin, startTime, durationTime and trackTime are NOT NULL
        // here. The same holds in both log tables.
        _columnsTabTrackerInfo.put("isLogin", new c1.g_2.a_2("isLogin", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("actionType", new c1.g_2.a_2("actionType", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("eventName", new c1.g_2.a_2("eventName", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("startTime", new c1.g_2.a_2("startTime", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("durationTime", new c1.g_2.a_2("durationTime", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("pageId", new c1.g_2.a_2("pageId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("referrerId", new c1.g_2.a_2("referrerId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("netType", new c1.g_2.a_2("netType", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("custom", new c1.g_2.a_2("custom", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("sessionId", new c1.g_2.a_2("sessionId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("sourceEventId", new c1.g_2.a_2("sourceEventId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("masterId", new c1.g_2.a_2("masterId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("trackTime", new c1.g_2.a_2("trackTime", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("channel", new c1.g_2.a_2("channel", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("_id", new c1.g_2.a_2("_id", "INTEGER", true, 1));
        final HashSet<c1.g_2.b_2> _foreignKeysTabTrackerInfo = new HashSet<c1.g_2.b_2>(0);
        final HashSet<c1.g_2.d_2> _indicesTabTrackerInfo = new HashSet<c1.g_2.d_2>(0);
        final c1.g_2 _infoTabTrackerInfo = new c1.g_2("tab_tracker_info", _columnsTabTrackerInfo, _foreignKeysTabTrackerInfo, _indicesTabTrackerInfo);
        final c1.g_2 _existingTabTrackerInfo = c1.g_2.a(_db, "tab_tracker_info");
        if (! _infoTabTrackerInfo.equals(_existingTabTrackerInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tab_tracker_info(com.welvedex.zytracker.data.bean.TrackerInfo).\n"
                  + " Expected:\n" + _infoTabTrackerInfo + "\n"
                  + " Found:\n" + _existingTabTrackerInfo);
        }
        final HashMap<String, c1.g_2.a_2> _columnsTabDebugLogInfo = new HashMap<String, c1.g_2.a_2>(18);
        _columnsTabDebugLogInfo.put("id", new c1.g_2.a_2("id", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("trackId", new c1.g_2.a_2("trackId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("uid", new c1.g_2.a_2("uid", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("utoken", new c1.g_2.a_2("utoken", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("isLogin", new c1.g_2.a_2("isLogin", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("actionType", new c1.g_2.a_2("actionType", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("eventName", new c1.g_2.a_2("eventName", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("startTime", new c1.g_2.a_2("startTime", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("durationTime", new c1.g_2.a_2("durationTime", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("pageId", new c1.g_2.a_2("pageId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("referrerId", new c1.g_2.a_2("referrerId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("netType", new c1.g_2.a_2("netType", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("custom", new c1.g_2.a_2("custom", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("sessionId", new c1.g_2.a_2("sessionId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("sourceEventId", new c1.g_2.a_2("sourceEventId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("masterId", new c1.g_2.a_2("masterId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("trackTime", new c1.g_2.a_2("trackTime", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("_id", new c1.g_2.a_2("_id", "INTEGER", true, 1));
        final HashSet<c1.g_2.b_2> _foreignKeysTabDebugLogInfo = new HashSet<c1.g_2.b_2>(0);
        final HashSet<c1.g_2.d_2> _indicesTabDebugLogInfo = new HashSet<c1.g_2.d_2>(0);
        final c1.g_2 _infoTabDebugLogInfo = new c1.g_2("tab_debug_log_info", _columnsTabDebugLogInfo, _foreignKeysTabDebugLogInfo, _indicesTabDebugLogInfo);
        final c1.g_2 _existingTabDebugLogInfo = c1.g_2.a(_db, "tab_debug_log_info");
        if (! _infoTabDebugLogInfo.equals(_existingTabDebugLogInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tab_debug_log_info(com.welvedex.zytracker.data.bean.DebugLogInfo).\n"
                  + " Expected:\n" + _infoTabDebugLogInfo + "\n"
                  + " Found:\n" + _existingTabDebugLogInfo);
        }
        final HashMap<String, c1.g_2.a_2> _columnsTabLogInfo = new HashMap<String, c1.g_2.a_2>(17);
        _columnsTabLogInfo.put("id", new c1.g_2.a_2("id", "TEXT", false, 0));
        _columnsTabLogInfo.put("trackId", new c1.g_2.a_2("trackId", "TEXT", false, 0));
        _columnsTabLogInfo.put("uid", new c1.g_2.a_2("uid", "TEXT", false, 0));
        _columnsTabLogInfo.put("isLogin", new c1.g_2.a_2("isLogin", "INTEGER", true, 0));
        _columnsTabLogInfo.put("actionType", new c1.g_2.a_2("actionType", "TEXT", false, 0));
        _columnsTabLogInfo.put("eventName", new c1.g_2.a_2("eventName", "TEXT", false, 0));
        _columnsTabLogInfo.put("startTime", new c1.g_2.a_2("startTime", "INTEGER", true, 0));
        _columnsTabLogInfo.put("durationTime", new c1.g_2.a_2("durationTime", "INTEGER", true, 0));
        _columnsTabLogInfo.put("pageId", new c1.g_2.a_2("pageId", "TEXT", false, 0));
        _columnsTabLogInfo.put("referrerId", new c1.g_2.a_2("referrerId", "TEXT", false, 0));
        _columnsTabLogInfo.put("netType", new c1.g_2.a_2("netType", "TEXT", false, 0));
        _columnsTabLogInfo.put("custom", new c1.g_2.a_2("custom", "TEXT", false, 0));
        _columnsTabLogInfo.put("sessionId", new c1.g_2.a_2("sessionId", "TEXT", false, 0));
        _columnsTabLogInfo.put("sourceEventId", new c1.g_2.a_2("sourceEventId", "TEXT", false, 0));
        _columnsTabLogInfo.put("masterId", new c1.g_2.a_2("masterId", "TEXT", false, 0));
        _columnsTabLogInfo.put("trackTime", new c1.g_2.a_2("trackTime", "INTEGER", true, 0));
        _columnsTabLogInfo.put("_id", new c1.g_2.a_2("_id", "INTEGER", true, 1));
        final HashSet<c1.g_2.b_2> _foreignKeysTabLogInfo = new HashSet<c1.g_2.b_2>(0);
        final HashSet<c1.g_2.d_2> _indicesTabLogInfo = new HashSet<c1.g_2.d_2>(0);
        final c1.g_2 _infoTabLogInfo = new c1.g_2("tab_Log_info", _columnsTabLogInfo, _foreignKeysTabLogInfo, _indicesTabLogInfo);
        final c1.g_2 _existingTabLogInfo = c1.g_2.a(_db, "tab_Log_info");
        if (! _infoTabLogInfo.equals(_existingTabLogInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tab_Log_info(com.welvedex.zytracker.data.bean.LogInfo).\n"
                  + " Expected:\n" + _infoTabLogInfo + "\n"
                  + " Found:\n" + _existingTabLogInfo);
        }
      }
    }, "a93b60bd3dc34ca8a1f62f4063b8c916", "c477ca8c79256d87d1921ee185403184");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected x_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new x_2(this, _shadowTablesMap, _viewTables, "tab_event_tracker","tab_tracker_info","tab_debug_log_info","tab_Log_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.p("DELETE FROM `tab_event_tracker`");
      _db.p("DELETE FROM `tab_tracker_info`");
      _db.p("DELETE FROM `tab_debug_log_info`");
      _db.p("DELETE FROM `tab_Log_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint result is closed at once so it is not left open.
      _db.X("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d0()) {
        _db.p("VACUUM");
      }
    }
  }

  @Override
  public LogInfoDao logInfoDao() {
    if (_logInfoDao != null) {
      return _logInfoDao;
    } else {
      synchronized(this) {
        if(_logInfoDao == null) {
          _logInfoDao = new LogInfoDao_Impl(this);
        }
        return _logInfoDao;
      }
    }
  }

  @Override
  public TrackerEventDao trackerEventDao() {
    if (_trackerEventDao != null) {
      return _trackerEventDao;
    } else {
      synchronized(this) {
        if(_trackerEventDao == null) {
          _trackerEventDao = new TrackerEventDao_Impl(this);
        }
        return _trackerEventDao;
      }
    }
  }

  @Override
  public TrackerInfoDao trackerInfoDao() {
    if (_trackerInfoDao != null) {
      return _trackerInfoDao;
    } else {
      synchronized(this) {
        if(_trackerInfoDao == null) {
          _trackerInfoDao = new TrackerInfoDao_Impl(this);
        }
        return _trackerInfoDao;
      }
    }
  }
}
