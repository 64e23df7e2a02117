/*
 * Backs the chat SDK's Room database with four tables: chat groups, chat messages, chat users and
 * a grouped key-value store. createOpenHelper builds the SQLite helper whose delegate creates the
 * schema on first open and checks an existing file against the expected columns, foreign keys and
 * indexes. On every open it also switches foreign keys on. createInvalidationTracker watches the
 * same four tables, so observers are told when they change. Each DAO getter hands out one
 * instance, built lazily and shared by every caller of this database object, and clearAllTables
 * empties all four tables in a single transaction.
 */
package com.welletix.doctor.im.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welletix.doctor.im.sdk.db.dao.ChatGroupDao;
import com.welletix.doctor.im.sdk.db.dao.ChatGroupDao_Impl;
import com.welletix.doctor.im.sdk.db.dao.ChatMessageDao;
import com.welletix.doctor.im.sdk.db.dao.ChatMessageDao_Impl;
import com.welletix.doctor.im.sdk.db.dao.ChatUserDao;
import com.welletix.doctor.im.sdk.db.dao.ChatUserDao_Impl;
import com.welletix.doctor.im.sdk.db.dao.IMKVDao;
import com.welletix.doctor.im.sdk.db.dao.IMKVDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMDataBase_Impl extends IMDataBase {
  /**
   * Each DAO field is volatile so the unlocked first read in its getter sees an instance fully
   * built by another thread; each stays null until its getter is first called.
   */
  private volatile ChatGroupDao _chatGroupDao;

  private volatile ChatMessageDao _chatMessageDao;

  private volatile ChatUserDao _chatUserDao;

  private volatile IMKVDao _iMKVDao;

  /**
   * Deletes every row but keeps the schema, then compacts the file. assertNotMainThread rejects a
   * call made on the main thread, so callers must be on a background thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Rows go in reference order: groups point at messages and messages point at users, so each
      // table is emptied before the table it refers to.
      _db.execSQL("DELETE FROM `tb_chat_group`");
      _db.execSQL("DELETE FROM `tb_chat_message`");
      _db.execSQL("DELETE FROM `tb_chat_user`");
      _db.execSQL("DELETE FROM `tb_kv`");
      // Without this mark, endTransaction in the finally block rolls back all four deletes, for
      // example when one of them throws.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the logged changes into the main file before VACUUM rewrites
      // it. The returned cursor is closed right away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here has FTS shadow tables and the schema has no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match those in createAllTables; a table left out of this list would
    // never notify its observers of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_chat_group","tb_chat_message","tb_chat_user","tb_kv");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 21 is the schema version this delegate builds. The first trailing string is the same value
    // createAllTables stores in room_master_table. The helper compares the stored value with these
    // strings when a file is opened, to tell whether the file's schema matches this version.
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // lastMessage is a nullable reference to a message row id. Because the message table is
        // created on the next lines, the reference is checked only when rows are written, not when
        // the table is created. groupId is unique, so one row exists per group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chat_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `groupId` INTEGER NOT NULL, `groupType` TEXT NOT NULL, `groupAvatar` TEXT NOT NULL, `groupTitle` TEXT NOT NULL, `unReadCount` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0, `lastMessage` INTEGER, `bizId` TEXT, `groupUserRole` TEXT NOT NULL, `tag` INTEGER NOT NULL, `continueChat` INTEGER NOT NULL, FOREIGN KEY(`lastMessage`) REFERENCES `tb_chat_message`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_chat_group_groupId` ON `tb_chat_group` (`groupId`)");
        // senderId refers to tb_chat_user.id, the local row id, not to userId. The unique index on
        // (groupId, clientMsgId) lets one client id repeat across groups but not within a single
        // group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serverMsgId` INTEGER NOT NULL, `clientMsgId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `messageType` TEXT NOT NULL, `body` TEXT NOT NULL, `version` TEXT NOT NULL, `status` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `createTime` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `senderId` INTEGER NOT NULL, `feature` TEXT, FOREIGN KEY(`senderId`) REFERENCES `tb_chat_user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_chat_message_groupId_clientMsgId` ON `tb_chat_message` (`groupId`, `clientMsgId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chat_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER NOT NULL, `uniqueCode` TEXT NOT NULL, `userName` TEXT NOT NULL, `userAvatar` TEXT NOT NULL, `sysRole` TEXT NOT NULL, `bizRole` TEXT NOT NULL)");
        // uniqueCode identifies a user row; a second insert with the same code breaks this unique
        // index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_chat_user_uniqueCode` ON `tb_chat_user` (`uniqueCode`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_kv` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0, `_v_type` INTEGER NOT NULL DEFAULT 0, `_key` TEXT NOT NULL, `_value` TEXT NOT NULL, `_group` INTEGER NOT NULL DEFAULT 0, `_create_time` INTEGER NOT NULL DEFAULT 0, `_update_time` INTEGER NOT NULL DEFAULT 0)");
        // A key is unique only within its _group, so key "a" may exist in group 0 and group 1 but
        // only once in each.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_kv__key__group` ON `tb_kv` (`_key`, `_group`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row whose hash must equal the one given to the
        // helper, or later opens will reject the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5127d801f96e45e789b1d0a64c5bb37')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_chat_group`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_chat_message`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_chat_user`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_kv`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. mDatabase is set before the tracker is initialised and before
      // callbacks run, so both see the live connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite starts each connection with foreign keys off, so the references declared in the
        // schema are enforced only because this runs on every open.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs, so a migration that changes tables
        // is not blocked by triggers that still point at them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTbChatGroup = new HashMap<String, TableInfo.Column>(12);
        _columnsTbChatGroup.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("groupType", new TableInfo.Column("groupType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("groupAvatar", new TableInfo.Column("groupAvatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("unReadCount", new TableInfo.Column("unReadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" has to match DEFAULT 0 in the CREATE statement; if the defaults differ,
        // TableInfo equality fails and the open is rejected.
        _columnsTbChatGroup.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("lastMessage", new TableInfo.Column("lastMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("bizId", new TableInfo.Column("bizId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("groupUserRole", new TableInfo.Column("groupUserRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatGroup.put("continueChat", new TableInfo.Column("continueChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatGroup = new HashSet<TableInfo.ForeignKey>(1);
        // Describes the lastMessage → tb_chat_message(id) reference with NO ACTION on update and
        // delete, exactly as declared in createAllTables.
        _foreignKeysTbChatGroup.add(new TableInfo.ForeignKey("tb_chat_message", "NO ACTION", "NO ACTION", Arrays.asList("lastMessage"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbChatGroup = new HashSet<TableInfo.Index>(1);
        _indicesTbChatGroup.add(new TableInfo.Index("index_tb_chat_group_groupId", true, Arrays.asList("groupId"), Arrays.asList("ASC")));
        final TableInfo _infoTbChatGroup = new TableInfo("tb_chat_group", _columnsTbChatGroup, _foreignKeysTbChatGroup, _indicesTbChatGroup);
        final TableInfo _existingTbChatGroup = TableInfo.read(_db, "tb_chat_group");
        if (! _infoTbChatGroup.equals(_existingTbChatGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chat_group(com.welletix.doctor.im.sdk.db.entity.ChatGroupEntity).\n"
                  + " Expected:\n" + _infoTbChatGroup + "\n"
                  + " Found:\n" + _existingTbChatGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsTbChatMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsTbChatMessage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("serverMsgId", new TableInfo.Column("serverMsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("clientMsgId", new TableInfo.Column("clientMsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("feature", new TableInfo.Column("feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTbChatMessage.add(new TableInfo.ForeignKey("tb_chat_user", "NO ACTION", "NO ACTION", Arrays.asList("senderId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbChatMessage = new HashSet<TableInfo.Index>(1);
        // Index columns and their sort orders are lists compared by position, so
        // ("groupId","clientMsgId") is not the same index as the reversed pair.
        _indicesTbChatMessage.add(new TableInfo.Index("index_tb_chat_message_groupId_clientMsgId", true, Arrays.asList("groupId","clientMsgId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTbChatMessage = new TableInfo("tb_chat_message", _columnsTbChatMessage, _foreignKeysTbChatMessage, _indicesTbChatMessage);
        final TableInfo _existingTbChatMessage = TableInfo.read(_db, "tb_chat_message");
        if (! _infoTbChatMessage.equals(_existingTbChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chat_message(com.welletix.doctor.im.sdk.db.entity.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoTbChatMessage + "\n"
                  + " Found:\n" + _existingTbChatMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsTbChatUser = new HashMap<String, TableInfo.Column>(7);
        _columnsTbChatUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatUser.put("uniqueCode", new TableInfo.Column("uniqueCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatUser.put("userAvatar", new TableInfo.Column("userAvatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatUser.put("sysRole", new TableInfo.Column("sysRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatUser.put("bizRole", new TableInfo.Column("bizRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The users table references nothing, so an empty foreign-key set is expected and any
        // foreign key found in the file fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChatUser = new HashSet<TableInfo.Index>(1);
        _indicesTbChatUser.add(new TableInfo.Index("index_tb_chat_user_uniqueCode", true, Arrays.asList("uniqueCode"), Arrays.asList("ASC")));
        final TableInfo _infoTbChatUser = new TableInfo("tb_chat_user", _columnsTbChatUser, _foreignKeysTbChatUser, _indicesTbChatUser);
        final TableInfo _existingTbChatUser = TableInfo.read(_db, "tb_chat_user");
        if (! _infoTbChatUser.equals(_existingTbChatUser)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chat_user(com.welletix.doctor.im.sdk.db.entity.ChatUserEntity).\n"
                  + " Expected:\n" + _infoTbChatUser + "\n"
                  + " Found:\n" + _existingTbChatUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTbKv = new HashMap<String, TableInfo.Column>(7);
        // The primary key _id carries default "0" here because its CREATE statement declares
        // DEFAULT 0; the two must agree for validation to pass.
        _columnsTbKv.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbKv.put("_v_type", new TableInfo.Column("_v_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbKv.put("_key", new TableInfo.Column("_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbKv.put("_value", new TableInfo.Column("_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbKv.put("_group", new TableInfo.Column("_group", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbKv.put("_create_time", new TableInfo.Column("_create_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbKv.put("_update_time", new TableInfo.Column("_update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbKv = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbKv = new HashSet<TableInfo.Index>(1);
        _indicesTbKv.add(new TableInfo.Index("index_tb_kv__key__group", true, Arrays.asList("_key","_group"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTbKv = new TableInfo("tb_kv", _columnsTbKv, _foreignKeysTbKv, _indicesTbKv);
        final TableInfo _existingTbKv = TableInfo.read(_db, "tb_kv");
        if (! _infoTbKv.equals(_existingTbKv)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_kv(cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity).\n"
                  + " Expected:\n" + _infoTbKv + "\n"
                  + " Found:\n" + _existingTbKv);
        }
        // Reached only when all four tables match; null means there is no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5127d801f96e45e789b1d0a64c5bb37", "70311d8febdda14fdf5f2e0eeeb6c4e6");
    // The helper gets the configured file name and this delegate as its callback, so the create,
    // open, migrate and validate steps above run through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelperDelegate)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so the list is empty; this agrees with the empty spec set
   * below.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public ChatGroupDao getGroupDao() {
    if (_chatGroupDao != null) {
      return _chatGroupDao;
    } else {
      synchronized(this) {
        if(_chatGroupDao == null) {
          _chatGroupDao = new ChatGroupDao_Impl(this);
        }
        return _chatGroupDao;
      }
    }
  }

  @Override
  public IMKVDao getIMKVDao() {
    if (_iMKVDao != null) {
      return _iMKVDao;
    } else {
      synchronized(this) {
        if(_iMKVDao == null) {
          _iMKVDao = new IMKVDao_Impl(this);
        }
        return _iMKVDao;
      }
    }
  }

  @Override
  public ChatMessageDao getMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration needs a spec class, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatGroupDao.class, ChatGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatUserDao.class, ChatUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IMKVDao.class, IMKVDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChatUserDao getUserDao() {
    if (_chatUserDao != null) {
      return _chatUserDao;
    } else {
      synchronized(this) {
        if(_chatUserDao == null) {
          _chatUserDao = new ChatUserDao_Impl(this);
        }
        return _chatUserDao;
      }
    }
  }
}
