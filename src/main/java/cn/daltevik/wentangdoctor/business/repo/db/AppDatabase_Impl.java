/*
 * Implements the abstract database for Room. It creates the three tables at schema version 1,
 * checks on open that each existing table has the expected columns and indexes, and lazily hands
 * out one DAO per interface. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * SQLite helper factory, so table creation, validation and the create, open and destructive
 * callbacks run when the database is opened. The invalidation tracker watches the same three table
 * names. clearAllTables empties all three tables in one transaction.
 */
package cn.daltevik.wentangdoctor.business.repo.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import cn.daltevik.wentangdoctor.business.repo.db.dao.KVDao;
import cn.daltevik.wentangdoctor.business.repo.db.dao.KVDao_Impl;
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientDao;
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientDao_Impl;
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientGroupDao;
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientGroupDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile, so a thread taking the unlocked fast path in a getter sees a fully
  // constructed instance. Null means the DAO has not been created yet.
  private volatile KVDao _kVDao;

  private volatile PatientDao _patientDao;

  private volatile PatientGroupDao _patientGroupDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version. The identity hash passed after the delegate must stay identical
    // to the one createAllTables writes into room_master_table, because RoomOpenHelper compares
    // the stored value with it on later opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The _id column has DEFAULT 0 and no NOT NULL. This is why onValidateSchema expects
        // notNull false and default "0" for it, and changing only one side makes validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_kv` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0, `_v_type` INTEGER NOT NULL DEFAULT 0, `_key` TEXT NOT NULL, `_value` TEXT NOT NULL, `_group` INTEGER NOT NULL DEFAULT 0, `_create_time` INTEGER NOT NULL DEFAULT 0, `_update_time` INTEGER NOT NULL DEFAULT 0)");
        // The index is unique over the pair, so one _key may appear once per _group value. For
        // example, "Token" may exist in group 0 and in group 1, but a second row with the same key
        // and group violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_kv__key__group` ON `tb_kv` (`_key`, `_group`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_patient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `age` TEXT NOT NULL, `avatar` TEXT NOT NULL, `diseaseName` TEXT NOT NULL, `name` TEXT NOT NULL, `patientId` INTEGER NOT NULL, `sex` INTEGER NOT NULL)");
        // patientId is unique on its own, apart from the autoincrement id, so two rows with the
        // same patientId cannot coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_patient_patientId` ON `tb_patient` (`patientId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_patient_group` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `total_patients` INTEGER NOT NULL)");
        // In tb_patient_group the autoincrement primary key is uid, while id is the separately
        // unique column.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_patient_group_id` ON `tb_patient_group` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single fixed row, so running creation again overwrites the
        // stored hash instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '679f3d109a3c96afce16158b4747794b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_kv`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_patient`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_patient_group`");
        // Registered callbacks are told only after the drops, so they see the emptied schema.
        // mCallbacks may be null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both can use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration runs; none of the three tables
        // here is declared as an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // This is the expected schema for tb_kv. TableInfo.Column takes name, type, notNull,
        // primary-key position and default value, so _id is the only primary-key column (position
        // 1) and the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsTable = new HashMap<String, TableInfo.Column>(7);
        _columnsTable.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, "0", 1));
        _columnsTable.put("_v_type", new TableInfo.Column("_v_type", "INTEGER", true, 0, "0", 1));
        _columnsTable.put("_key", new TableInfo.Column("_key", "TEXT", true, 0, null, 1));
        _columnsTable.put("_value", new TableInfo.Column("_value", "TEXT", true, 0, null, 1));
        _columnsTable.put("_group", new TableInfo.Column("_group", "INTEGER", true, 0, "0", 1));
        _columnsTable.put("_create_time", new TableInfo.Column("_create_time", "INTEGER", true, 0, "0", 1));
        _columnsTable.put("_update_time", new TableInfo.Column("_update_time", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable = new HashSet<TableInfo.Index>(1);
        _indicesTable.add(new TableInfo.Index("index_tb_kv__key__group", true, Arrays.asList("_key", "_group"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTable = new TableInfo("tb_kv", _columnsTable, _foreignKeysTable, _indicesTable);
        // Reads what SQLite actually holds and compares it with the expected description. Tables
        // are checked in order and the first mismatch returns at once, so the tables after it go
        // unchecked.
        final TableInfo _existingTable = TableInfo.read(_db, "tb_kv");
        if (!_infoTable.equals(_existingTable)) {
          // A false result carries the entity class and both the Expected and Found descriptions.
          // The open helper rejects the database with this text, which points to the differing
          // column or index.
          return new RoomOpenHelper.ValidationResult(false, "tb_kv(cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity).\n"
                  + " Expected:\n" + _infoTable + "\n"
                  + " Found:\n" + _existingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTable_1 = new HashMap<String, TableInfo.Column>(7);
        // Here id is the primary key with notNull true, matching the NOT NULL in its CREATE
        // statement, unlike _id in tb_kv.
        _columnsTable_1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTable_1.put("age", new TableInfo.Column("age", "TEXT", true, 0, null, 1));
        _columnsTable_1.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        _columnsTable_1.put("diseaseName", new TableInfo.Column("diseaseName", "TEXT", true, 0, null, 1));
        _columnsTable_1.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTable_1.put("patientId", new TableInfo.Column("patientId", "INTEGER", true, 0, null, 1));
        _columnsTable_1.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_1 = new HashSet<TableInfo.Index>(1);
        _indicesTable_1.add(new TableInfo.Index("index_tb_patient_patientId", true, Arrays.asList("patientId"), Arrays.asList("ASC")));
        final TableInfo _infoTable_1 = new TableInfo("tb_patient", _columnsTable_1, _foreignKeysTable_1, _indicesTable_1);
        final TableInfo _existingTable_1 = TableInfo.read(_db, "tb_patient");
        if (!_infoTable_1.equals(_existingTable_1)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_patient(cn.daltevik.wentangdoctor.business.repo.db.entity.PatientEntity).\n"
                  + " Expected:\n" + _infoTable_1 + "\n"
                  + " Found:\n" + _existingTable_1);
        }
        final HashMap<String, TableInfo.Column> _columnsTable_2 = new HashMap<String, TableInfo.Column>(4);
        _columnsTable_2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsTable_2.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsTable_2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTable_2.put("total_patients", new TableInfo.Column("total_patients", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_2 = new HashSet<TableInfo.Index>(1);
        _indicesTable_2.add(new TableInfo.Index("index_tb_patient_group_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTable_2 = new TableInfo("tb_patient_group", _columnsTable_2, _foreignKeysTable_2, _indicesTable_2);
        final TableInfo _existingTable_2 = TableInfo.read(_db, "tb_patient_group");
        if (!_infoTable_2.equals(_existingTable_2)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_patient_group(cn.daltevik.wentangdoctor.business.repo.db.entity.PatientGroupEntity).\n"
                  + " Expected:\n" + _infoTable_2 + "\n"
                  + " Found:\n" + _existingTable_2);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }
    }, "679f3d109a3c96afce16158b4747794b", "70fc79c73819a9dbcdacc2b6de965638");
    // The helper is built with the configured context and database name, with the RoomOpenHelper
    // as its callback, so creation and validation run when the database is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in the configuration decides which concrete SQLite helper is used; this method
    // only returns it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so only the three real tables listed below are
    // tracked. A new table has to be added to this list for its changes to trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_kv","tb_patient","tb_patient_group");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the database allows main-thread queries, since the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together. On an exception setTransactionSuccessful is skipped, so
      // they roll back together.
      super.beginTransaction();
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence untouched, so new rows
      // continue numbering after the highest id ever used.
      _db.execSQL("DELETE FROM `tb_kv`");
      _db.execSQL("DELETE FROM `tb_patient`");
      _db.execSQL("DELETE FROM `tb_patient_group`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed before the checkpoint.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before compaction. The cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. When the caller holds an outer transaction,
      // this step is skipped and the freed space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KVDao.class, KVDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PatientDao.class, PatientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PatientGroupDao.class, PatientGroupDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs, and getAutoMigrations below returns
    // no migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public KVDao getKvDao() {
    // Fast path without locking once the DAO exists.
    if (_kVDao != null) {
      return _kVDao;
    } else {
      // Locks on the database instance and checks again, so two racing threads still create only
      // one KVDao_Impl.
      synchronized(this) {
        if(_kVDao == null) {
          _kVDao = new KVDao_Impl(this);
        }
        return _kVDao;
      }
    }
  }

  @Override
  public PatientDao getPatientDao() {
    if (_patientDao != null) {
      return _patientDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as getKvDao, giving one PatientDao_Impl per database
        // instance.
        if(_patientDao == null) {
          _patientDao = new PatientDao_Impl(this);
        }
        return _patientDao;
      }
    }
  }

  @Override
  public PatientGroupDao getPatientGroupDao() {
    if (_patientGroupDao != null) {
      return _patientGroupDao;
    } else {
      synchronized(this) {
        // Same double-checked creation, giving one PatientGroupDao_Impl per database instance.
        if(_patientGroupDao == null) {
          _patientGroupDao = new PatientGroupDao_Impl(this);
        }
        return _patientGroupDao;
      }
    }
  }
}
