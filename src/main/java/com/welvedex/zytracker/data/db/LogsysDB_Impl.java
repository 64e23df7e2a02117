/*
 * Concrete Room database behind LogsysDB. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database, and the open helper's delegate creates,
 * drops and validates four tables at schema version 3. When SQLite opens the file, onOpen stores
 * the connection in mDatabase and starts invalidation tracking before any user callback runs. Each
 * DAO getter builds one DAO bound to this instance on first use and then reuses it. clearAllTables
 * empties the four tables in one transaction, then checkpoints the WAL and vacuums.
 */
package com.welvedex.zytracker.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import com.welvedex.zytracker.data.db.dao.LogInfoDao;
import com.welvedex.zytracker.data.db.dao.LogInfoDao_Impl;
import com.welvedex.zytracker.data.db.dao.TrackerEventDao;
import com.welvedex.zytracker.data.db.dao.TrackerEventDao_Impl;
import com.welvedex.zytracker.data.db.dao.TrackerInfoDao;
import com.welvedex.zytracker.data.db.dao.TrackerInfoDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogsysDB_Impl extends LogsysDB {
  // Cached DAO instances stay null until their getter is first called; they are volatile so the
  // unsynchronized fast-path read in the getters never sees a partly constructed DAO.
  private volatile TrackerEventDao _trackerEventDao;

  private volatile TrackerInfoDao _trackerInfoDao;

  private volatile LogInfoDao _logInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(3) declares schema version 3, which RoomOpenHelper compares with the file's version
    // to choose create, migrate or plain open. It also compares the hash stored in
    // room_master_table with the first hash string passed at the end of this constructor, so a
    // schema change without a version bump is rejected when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This runs only for a brand-new file, and its nullability must match validateMigration
        // exactly. In this table id and status are NOT NULL and uid is INTEGER, whereas the other
        // three tables store uid as TEXT and require isLogin, startTime, durationTime and
        // trackTime.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_event_tracker` (`id` TEXT NOT NULL, `trackId` TEXT, `uid` INTEGER, `utoken` TEXT, `isLogin` INTEGER, `debug` INTEGER, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER, `durationTime` INTEGER, `trackTime` INTEGER, `pageId` TEXT, `url` TEXT, `referrerId` TEXT, `referrerUrl` TEXT, `netType` TEXT, `custom` TEXT, `score` INTEGER, `status` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // validateMigration expects this exact index name, uniqueness and column, so renaming it
        // here alone makes every migrated database fail validation.
        _db.execSQL("CREATE UNIQUE INDEX `index_tab_event_tracker__id` ON `tab_event_tracker` (`_id`)");
        // tab_tracker_info differs from tab_Log_info only by the extra channel column, while
        // tab_debug_log_info instead adds utoken.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_tracker_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `channel` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_debug_log_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `utoken` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_Log_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // RoomOpenHelper reads this bookkeeping table on open; the row written next holds the
        // identity hash, which must equal the first hash passed to the RoomOpenHelper constructor
        // below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a93b60bd3dc34ca8a1f62f4063b8c916')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This is called before createAllTables when the database is rebuilt instead of migrated;
        // it leaves room_master_table in place, and createAllTables then overwrites its row with
        // INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `tab_event_tracker`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_tracker_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_debug_log_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_Log_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is null when none were added;
        // each one is notified in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, and the invalidation tracker is prepared on it next, so
        // both are ready before any user onOpen callback can touch the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This removes Room's FTS content-sync triggers before a migration runs; none of the four
        // tables here is declared as FTS, so it only matters if such triggers exist in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migration because validateMigration performs the schema check.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This runs after migrations. For each table the expected shape is built by hand and
        // compared with what TableInfo.read finds in the file, and any difference throws, which
        // aborts opening. Each map's capacity is that table's column count, which is 20 here.
        final HashMap<String, TableInfo.Column> _columnsTabEventTracker = new HashMap<String, TableInfo.Column>(20);
        // Column arguments are the name, the type affinity, the NOT NULL flag and the primary-key
        // position, where 0 means the column is not part of the key.
        _columnsTabEventTracker.put("id", new TableInfo.Column("id", "TEXT", true, 0));
        _columnsTabEventTracker.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0));
        _columnsTabEventTracker.put("uid", new TableInfo.Column("uid", "INTEGER", false, 0));
        _columnsTabEventTracker.put("utoken", new TableInfo.Column("utoken", "TEXT", false, 0));
        _columnsTabEventTracker.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", false, 0));
        _columnsTabEventTracker.put("debug", new TableInfo.Column("debug", "INTEGER", false, 0));
        _columnsTabEventTracker.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0));
        _columnsTabEventTracker.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0));
        _columnsTabEventTracker.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsTabEventTracker.put("durationTime", new TableInfo.Column("durationTime", "INTEGER", false, 0));
        _columnsTabEventTracker.put("trackTime", new TableInfo.Column("trackTime", "INTEGER", false, 0));
        _columnsTabEventTracker.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0));
        _columnsTabEventTracker.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsTabEventTracker.put("referrerId", new TableInfo.Column("referrerId", "TEXT", false, 0));
        _columnsTabEventTracker.put("referrerUrl", new TableInfo.Column("referrerUrl", "TEXT", false, 0));
        _columnsTabEventTracker.put("netType", new TableInfo.Column("netType", "TEXT", false, 0));
        _columnsTabEventTracker.put("custom", new TableInfo.Column("custom", "TEXT", false, 0));
        _columnsTabEventTracker.put("score", new TableInfo.Column("score", "INTEGER", false, 0));
        // For example, if a migration added status without NOT NULL, read() reports notNull false
        // for it, equals fails, and the exception prints both the Expected and the Found shape.
        _columnsTabEventTracker.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // _id has position 1 as the only key column, matching INTEGER PRIMARY KEY AUTOINCREMENT in
        // createAllTables.
        _columnsTabEventTracker.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabEventTracker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabEventTracker = new HashSet<TableInfo.Index>(1);
        // This must match the index created in createAllTables; the other three tables expect no
        // indices at all.
        _indicesTabEventTracker.add(new TableInfo.Index("index_tab_event_tracker__id", true, Arrays.asList("_id")));
        final TableInfo _infoTabEventTracker = new TableInfo("tab_event_tracker", _columnsTabEventTracker, _foreignKeysTabEventTracker, _indicesTabEventTracker);
        // read() inspects the live file, so a table that is missing a column or has an extra one
        // fails the equals check.
        final TableInfo _existingTabEventTracker = TableInfo.read(_db, "tab_event_tracker");
        if (! _infoTabEventTracker.equals(_existingTabEventTracker)) {
          throw new IllegalStateException("Migration didn't properly handle tab_event_tracker(com.welvedex.zytracker.data.bean.TrackerEvent).\n"
                  + " Expected:\n" + _infoTabEventTracker + "\n"
                  + " Found:\n" + _existingTabEventTracker);
        }
        // Same check for tab_tracker_info, which has 18 columns; channel is the only one it does
        // not share with tab_Log_info.
        final HashMap<String, TableInfo.Column> _columnsTabTrackerInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsTabTrackerInfo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        // Here isLogin is NOT NULL, unlike in tab_event_tracker where it may be null, so a column
        // line copied between tables must have this flag adjusted.
        _columnsTabTrackerInfo.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("durationTime", new TableInfo.Column("durationTime", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("referrerId", new TableInfo.Column("referrerId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("netType", new TableInfo.Column("netType", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("custom", new TableInfo.Column("custom", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("sourceEventId", new TableInfo.Column("sourceEventId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("masterId", new TableInfo.Column("masterId", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("trackTime", new TableInfo.Column("trackTime", "INTEGER", true, 0));
        _columnsTabTrackerInfo.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsTabTrackerInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabTrackerInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabTrackerInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabTrackerInfo = new TableInfo("tab_tracker_info", _columnsTabTrackerInfo, _foreignKeysTabTrackerInfo, _indicesTabTrackerInfo);
        final TableInfo _existingTabTrackerInfo = TableInfo.read(_db, "tab_tracker_info");
        if (! _infoTabTrackerInfo.equals(_existingTabTrackerInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tab_tracker_info(com.welvedex.zytracker.data.bean.TrackerInfo).\n"
                  + " Expected:\n" + _infoTabTrackerInfo + "\n"
                  + " Found:\n" + _existingTabTrackerInfo);
        }
        // tab_debug_log_info has 18 columns, including utoken, which tab_Log_info lacks.
        final HashMap<String, TableInfo.Column> _columnsTabDebugLogInfo = new HashMap<String, TableInfo.Column>(18);
        _columnsTabDebugLogInfo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("utoken", new TableInfo.Column("utoken", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("durationTime", new TableInfo.Column("durationTime", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("referrerId", new TableInfo.Column("referrerId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("netType", new TableInfo.Column("netType", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("custom", new TableInfo.Column("custom", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("sourceEventId", new TableInfo.Column("sourceEventId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("masterId", new TableInfo.Column("masterId", "TEXT", false, 0));
        _columnsTabDebugLogInfo.put("trackTime", new TableInfo.Column("trackTime", "INTEGER", true, 0));
        _columnsTabDebugLogInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabDebugLogInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabDebugLogInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabDebugLogInfo = new TableInfo("tab_debug_log_info", _columnsTabDebugLogInfo, _foreignKeysTabDebugLogInfo, _indicesTabDebugLogInfo);
        final TableInfo _existingTabDebugLogInfo = TableInfo.read(_db, "tab_debug_log_info");
        if (! _infoTabDebugLogInfo.equals(_existingTabDebugLogInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tab_debug_log_info(com.welvedex.zytracker.data.bean.DebugLogInfo).\n"
                  + " Expected:\n" + _infoTabDebugLogInfo + "\n"
                  + " Found:\n" + _existingTabDebugLogInfo);
        }
        // tab_Log_info has 17 columns, the set shared by the two tables above; its capital L is
        // spelled the same way in every SQL string and in the invalidation tracker.
        final HashMap<String, TableInfo.Column> _columnsTabLogInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsTabLogInfo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsTabLogInfo.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0));
        _columnsTabLogInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsTabLogInfo.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0));
        _columnsTabLogInfo.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0));
        _columnsTabLogInfo.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0));
        _columnsTabLogInfo.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsTabLogInfo.put("durationTime", new TableInfo.Column("durationTime", "INTEGER", true, 0));
        _columnsTabLogInfo.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0));
        _columnsTabLogInfo.put("referrerId", new TableInfo.Column("referrerId", "TEXT", false, 0));
        _columnsTabLogInfo.put("netType", new TableInfo.Column("netType", "TEXT", false, 0));
        _columnsTabLogInfo.put("custom", new TableInfo.Column("custom", "TEXT", false, 0));
        _columnsTabLogInfo.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsTabLogInfo.put("sourceEventId", new TableInfo.Column("sourceEventId", "TEXT", false, 0));
        _columnsTabLogInfo.put("masterId", new TableInfo.Column("masterId", "TEXT", false, 0));
        _columnsTabLogInfo.put("trackTime", new TableInfo.Column("trackTime", "INTEGER", true, 0));
        _columnsTabLogInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabLogInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabLogInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabLogInfo = new TableInfo("tab_Log_info", _columnsTabLogInfo, _foreignKeysTabLogInfo, _indicesTabLogInfo);
        final TableInfo _existingTabLogInfo = TableInfo.read(_db, "tab_Log_info");
        if (! _infoTabLogInfo.equals(_existingTabLogInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tab_Log_info(com.welvedex.zytracker.data.bean.LogInfo).\n"
                  + " Expected:\n" + _infoTabLogInfo + "\n"
                  + " Found:\n" + _existingTabLogInfo);
        }
      }
    }, "a93b60bd3dc34ca8a1f62f4063b8c916", "c477ca8c79256d87d1921ee185403184");
    // The delegate is wrapped in an open-helper configuration that uses the context and file name
    // from the builder, so RoomOpenHelper receives the create, upgrade and open events and
    // forwards them to the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there; this method only wires in the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and invalidation is
    // tracked only on the base tables listed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These four names must match the real table names; a query observing a table left out here
    // would not be notified when that table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_event_tracker","tab_tracker_info","tab_debug_log_info","tab_Log_info");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tab_event_tracker`");
      _db.execSQL("DELETE FROM `tab_tracker_info`");
      _db.execSQL("DELETE FROM `tab_debug_log_info`");
      _db.execSQL("DELETE FROM `tab_Log_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a DELETE throws, and
      // the cleanup below still runs.
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back to the main file before VACUUM rebuilds
      // it; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller holds an outer transaction
      // the tables are emptied but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LogInfoDao logInfoDao() {
    // Double-checked lazy initialization: the common path returns the cached DAO without locking,
    // only first callers synchronize on this database, and the second null check inside the lock
    // means two racing threads still create a single LogInfoDao_Impl.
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
    // Same lazy pattern as logInfoDao; all three getters share the lock on this instance.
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
    // Same lazy pattern for the third DAO, also built with this database as its argument.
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
