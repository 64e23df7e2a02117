package com.peldebex.mobile.upgrade.db;

import androidx.room.RoomDatabase;
import androidx.room.p_2;
import androidx.room.t0_2;
import androidx.room.x_2;

import d1.g_2;
import d1.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database holding only the upgrade_state table.
 */
public final class UpgradeStateTableDatabase_Impl extends UpgradeStateTableDatabase {
    /**
     * volatile so the unlocked first read in upgradeSateDao sees a fully built DAO.
     */
    private volatile UpgradeStateTableDao _upgradeStateTableDao;

    @Override
    public void clearAllTables() {
        // The delete does disk I/O and must not block the main thread.
        assertNotMainThread();
        g_2 writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.p("DELETE FROM `upgrade_state`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after endTransaction because VACUUM cannot run inside an open transaction. It
            // runs even if the delete threw.
            writableDatabase.X("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.d0()) {
                writableDatabase.p("VACUUM");
            }
        }
    }

    @Override
    protected x_2 createInvalidationTracker() {
        // Tracks only upgrade_state; the DAO LiveData queries depend on this table name.
        return new x_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "upgrade_state");
    }

    @Override
    protected h_2 createOpenHelper(p_2 databaseConfiguration) {
        t0_2 roomOpenHelper = new t0_2(databaseConfiguration, new t0_2.a_2(1) {

            @Override
            public void createAllTables(g_2 supportSQLiteDatabase) {
                // version is a non-null TEXT primary key and both states are nullable integers.
                // This must match the columns checked in onValidateSchema.
                supportSQLiteDatabase.p("CREATE TABLE IF NOT EXISTS `upgrade_state` (`version` TEXT NOT NULL, `checkState` INTEGER, `downloadState` INTEGER, PRIMARY KEY(`version`))");
                supportSQLiteDatabase.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first hash passed to the open helper below.
                supportSQLiteDatabase.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f19efe3d79ac37875a31db42154c78ac')");
            }

            @Override
            public void dropAllTables(g_2 supportSQLiteDatabase) {
                // Drops every stored state; registered callbacks are then told of the destructive
                // migration.
                supportSQLiteDatabase.p("DROP TABLE IF EXISTS `upgrade_state`");
                if (UpgradeStateTableDatabase_Impl.this.mCallbacks != null) {
                    int size = UpgradeStateTableDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) UpgradeStateTableDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            protected void onCreate(g_2 supportSQLiteDatabase) {
                if (UpgradeStateTableDatabase_Impl.this.mCallbacks != null) {
                    int size = UpgradeStateTableDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) UpgradeStateTableDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(g_2 supportSQLiteDatabase) {
                // Set before tracker setup and callbacks so both see the open database.
                UpgradeStateTableDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                UpgradeStateTableDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (UpgradeStateTableDatabase_Impl.this.mCallbacks != null) {
                    int size = UpgradeStateTableDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) UpgradeStateTableDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(g_2 supportSQLiteDatabase) {
                c1.c_2.a(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(g_2 supportSQLiteDatabase) {
            }

            @Override
            protected t0_2.b_2 onValidateSchema(g_2 supportSQLiteDatabase) {
                HashMap<String, c1.g_2.a_2> hashMap = new HashMap<>(3);
                // Expected columns must mirror the CREATE TABLE above. Any difference fails
                // validation with both descriptions in the message.
                hashMap.put("version", new c1.g_2.a_2("version", "TEXT", true, 1, null, 1));
                hashMap.put("checkState", new c1.g_2.a_2("checkState", "INTEGER", false, 0, null, 1));
                hashMap.put("downloadState", new c1.g_2.a_2("downloadState", "INTEGER", false, 0, null, 1));
                c1.g_2 tableInfo = new c1.g_2("upgrade_state", hashMap, new HashSet<c1.g_2.b_2>(0), new HashSet<c1.g_2.d_2>(0));
                c1.g_2 read = c1.g_2.a(supportSQLiteDatabase, "upgrade_state");
                if (!tableInfo.equals(read)) {
                    return new t0_2.b_2(false, "upgrade_state(com.peldebex.mobile.upgrade.db.UpgradeStateTable).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new t0_2.b_2(true, null);
            }
        }, "f19efe3d79ac37875a31db42154c78ac", "d5b285be1b8fa6a2f6bdac111c1a5fdb");
        h_2.b_2 configuration = h_2.b_2.a(databaseConfiguration.b).c(databaseConfiguration.c).b(roomOpenHelper).a();
        return databaseConfiguration.a.a(configuration);
    }

    @Override
    public UpgradeStateTableDao upgradeSateDao() {
        UpgradeStateTableDao upgradeStateTableDao;
        // Double-checked locking: the fast path skips the lock, and the second check inside
        // synchronized keeps a single instance.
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
