/*
 * Implements the Room database holding the single upgrade_state table at schema version 1.
 * createOpenHelper gives Room the table definitions, lifecycle hooks, a schema check and the
 * identity hash tying the stored schema to this code. upgradeSateDao lazily builds one shared DAO,
 * and clearAllTables empties the table and then compacts the file.
 */
package com.peldebex.mobile.upgrade.db;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UpgradeStateTableDatabase_Impl extends UpgradeStateTableDatabase {
    /**
     * volatile so a DAO published by one thread is seen fully built by others on the unlocked fast
     * path below.
     */
    private volatile UpgradeStateTableDao _upgradeStateTableDao;

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block on disk, so calls from the main thread are rejected here.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `upgrade_state`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM run after endTransaction so they see the committed delete;
            // the checkpoint cursor is closed at once since only its side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; only upgrade_state is tracked for
        // the LiveData queries.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "upgrade_state");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 is the schema version this delegate creates and validates.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // version is the NOT NULL primary key, which lets the DAO's INSERT OR REPLACE keep
                // one row per version.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `upgrade_state` (`version` TEXT NOT NULL, `checkState` INTEGER, `downloadState` INTEGER, PRIMARY KEY(`version`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must equal the identity hash passed to RoomOpenHelper
                // below, or Room treats the file as having an unexpected schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f19efe3d79ac37875a31db42154c78ac')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `upgrade_state`");
                if (UpgradeStateTableDatabase_Impl.this.mCallbacks != null) {
                    int size = UpgradeStateTableDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) UpgradeStateTableDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (UpgradeStateTableDatabase_Impl.this.mCallbacks != null) {
                    int size = UpgradeStateTableDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) UpgradeStateTableDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The open database is stored and the invalidation tracker wired to it before user
                // callbacks run, so callbacks already see a working database.
                UpgradeStateTableDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                UpgradeStateTableDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (UpgradeStateTableDatabase_Impl.this.mCallbacks != null) {
                    int size = UpgradeStateTableDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) UpgradeStateTableDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before migration; the tables created
                // above include none.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // In each column the arguments are name, type, NOT NULL flag, primary-key position
                // (1 for version, 0 for the others), default value and a source flag.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
                hashMap.put("version", new TableInfo.Column("version", "TEXT", true, 1, null, 1));
                hashMap.put("checkState", new TableInfo.Column("checkState", "INTEGER", false, 0, null, 1));
                hashMap.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("upgrade_state", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "upgrade_state");
                // Any difference in columns, keys or indices between the expected and on-disk
                // table fails the open, with both descriptions in the message.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "upgrade_state(com.peldebex.mobile.upgrade.db.UpgradeStateTable).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f19efe3d79ac37875a31db42154c78ac", "d5b285be1b8fa6a2f6bdac111c1a5fdb");
        // The helper uses the context and file name from Room's configuration, with roomOpenHelper
        // as its lifecycle callback.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public UpgradeStateTableDao upgradeSateDao() {
        UpgradeStateTableDao upgradeStateTableDao;
        // Fast path without locking once the DAO exists; the second check inside the lock stops
        // two threads from each building one.
        if (this._upgradeStateTableDao != null) {
            return this._upgradeStateTableDao;
        }
        synchronized (this) {
            if (this._upgradeStateTableDao == null) {
                this._upgradeStateTableDao = new UpgradeStateTableDao_Impl(this);
            }
            upgradeStateTableDao = this._upgradeStateTableDao;
        }
        return upgradeStateTableDao;
    }
}
