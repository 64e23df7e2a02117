package com.peldebex.mobile.upgrade.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.r_2;
import androidx.room.s_2;
import androidx.room.u0_2;

import c1.b_2;

import d1.k_2;

import java.util.concurrent.Callable;

import kotlin.coroutines.c_2;
import kotlin.l_2;

/**
 * DAO over the single upgrade_state table, keyed by version. Writes run inside a transaction; the
 * LiveData queries read one column for one version.
 */
public final class UpgradeStateTableDao_Impl implements UpgradeStateTableDao {
    private final RoomDatabase db;
    private final s_2<UpgradeStateTable> insertionAdapterOfUpgradeStateTable;
    private final r_2<UpgradeStateTable> updateAdapterOfUpgradeStateTable;

    public UpgradeStateTableDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapterOfUpgradeStateTable = new s_2<UpgradeStateTable>(database) {

            @Override
            public String createQuery() {
                // OR REPLACE overwrites an existing row with the same version as a whole, so a
                // null state here clears the stored value.
                return "INSERT OR REPLACE INTO `upgrade_state` (`version`,`checkState`,`downloadState`) VALUES (?,?,?)";
            }

            @Override
            public void bind(k_2 statement, UpgradeStateTable value) {
                // Placeholders are numbered from 1 in column order: version, checkState,
                // downloadState. They must match the order in createQuery.
                if (value.getVersion() == null) {
                    statement.c0(1);
                } else {
                    statement.N(1, value.getVersion());
                }
                // Each state is null-checked first because intValue() on a null Integer throws.
                if (value.getCheckState() == null) {
                    statement.c0(2);
                } else {
                    statement.V(2, value.getCheckState().intValue());
                }
                if (value.getDownloadState() == null) {
                    statement.c0(3);
                } else {
                    statement.V(3, value.getDownloadState().intValue());
                }
            }
        };
        this.updateAdapterOfUpgradeStateTable = new r_2<UpgradeStateTable>(database) {

            @Override
            public String createQuery() {
                // The same version is bound for SET and WHERE, so an update never moves a row to
                // another key. If no row matches, nothing changes and no row is created.
                return "UPDATE OR ABORT `upgrade_state` SET `version` = ?,`checkState` = ?,`downloadState` = ? WHERE `version` = ?";
            }

            @Override
            public void bind(k_2 statement, UpgradeStateTable value) {
                if (value.getVersion() == null) {
                    statement.c0(1);
                } else {
                    statement.N(1, value.getVersion());
                }
                if (value.getCheckState() == null) {
                    statement.c0(2);
                } else {
                    statement.V(2, value.getCheckState().intValue());
                }
                if (value.getDownloadState() == null) {
                    statement.c0(3);
                } else {
                    statement.V(3, value.getDownloadState().intValue());
                }
                // WHERE clause: the row is matched by its primary key
                if (value.getVersion() == null) {
                    statement.c0(4);
                } else {
                    statement.N(4, value.getVersion());
                }
            }
        };
    }

    @Override
    public Object insert(final UpgradeStateTable upgradeStateTable, c_2<? super l_2> continuation) {
        return CoroutinesRoom.a(this.db, true, new Callable<l_2>() {

            @Override
            public l_2 call() throws Exception {
                UpgradeStateTableDao_Impl.this.db.beginTransaction();
                try {
                    UpgradeStateTableDao_Impl.this.insertionAdapterOfUpgradeStateTable.insert(upgradeStateTable);
                    // endTransaction commits only if this line ran, so an exception from insert
                    // rolls the write back.
                    UpgradeStateTableDao_Impl.this.db.setTransactionSuccessful();
                    return l_2.a;
                } finally {
                    UpgradeStateTableDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertOrUpdateCheckState(final String version, final int checkState, c_2<? super l_2> continuation) {
        // The read-then-write logic lives in UpgradeStateTableDao.DefaultImpls. This only forwards
        // the arguments with this DAO as the receiver.
        return RoomDatabaseKt.d(this.db, new z3.l_2<c_2<? super l_2>, Object>() {

            @Override
            public final Object invoke(c_2<? super l_2> continuation) {
                return UpgradeStateTableDao.DefaultImpls.insertOrUpdateCheckState(UpgradeStateTableDao_Impl.this, version, checkState, continuation);
            }
        }, continuation);
    }

    @Override
    public Object insertOrUpdateDownloadState(final String version, final int downloadState, c_2<? super l_2> continuation) {
        return RoomDatabaseKt.d(this.db, new z3.l_2<c_2<? super l_2>, Object>() {

            @Override
            public final Object invoke(c_2<? super l_2> continuation) {
                return UpgradeStateTableDao.DefaultImpls.insertOrUpdateDownloadState(UpgradeStateTableDao_Impl.this, version, downloadState, continuation);
            }
        }, continuation);
    }

    @Override
    public LiveData<Integer> queryCheckState(String version) {
        // The statement is bound to this version once, so the returned LiveData never follows a
        // different version.
        final u0_2 acquire = u0_2.c("SELECT checkState FROM upgrade_state where version=?", 1);
        if (version == null) {
            acquire.c0(1);
        } else {
            acquire.N(1, version);
        }
        // Only upgrade_state is watched; this name must match the table read in the query.
        return this.db.getInvalidationTracker().e(new String[]{"upgrade_state"}, false, new Callable<Integer>() {

            // The query is kept for the lifetime of the LiveData and released when collected
            @Override
            protected void finalize() {
                acquire.j();
            }

            @Override
            public Integer call() throws Exception {
                Integer num = null;
                Cursor query = c1.c_2.c(UpgradeStateTableDao_Impl.this.db, acquire, false, null);
                try {
                    // A missing row and a NULL column both give null, so observers cannot tell an
                    // unknown version from an unset state.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    return num;
                } finally {
                    // Only the cursor is closed here; the statement stays bound because call may
                    // run again.
                    query.close();
                }
            }
        });
    }

    @Override
    public LiveData<Integer> queryDownloadState(String version) {
        // Same pattern as queryCheckState, reading downloadState instead.
        final u0_2 acquire = u0_2.c("SELECT downloadState FROM upgrade_state where version=?", 1);
        if (version == null) {
            acquire.c0(1);
        } else {
            acquire.N(1, version);
        }
        return this.db.getInvalidationTracker().e(new String[]{"upgrade_state"}, false, new Callable<Integer>() {

            // The query is kept for the lifetime of the LiveData and released when collected
            @Override
            protected void finalize() {
                acquire.j();
            }

            @Override
            public Integer call() throws Exception {
                Integer num = null;
                Cursor query = c1.c_2.c(UpgradeStateTableDao_Impl.this.db, acquire, false, null);
                try {
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    return num;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Object queryUpdateInfo(String version, c_2<? super UpgradeStateTable> continuation) {
        // One-shot read, unlike the LiveData queries, so the statement is released after the
        // single use.
        final u0_2 acquire = u0_2.c("SELECT * FROM upgrade_state where version=?", 1);
        if (version == null) {
            acquire.c0(1);
        } else {
            acquire.N(1, version);
        }
        return CoroutinesRoom.a(this.db, false, new Callable<UpgradeStateTable>() {

            @Override
            public UpgradeStateTable call() throws Exception {
                UpgradeStateTable upgradeStateTable;
                Cursor query = c1.c_2.c(UpgradeStateTableDao_Impl.this.db, acquire, false, null);
                try {
                    // Columns are looked up by name, so SELECT * does not depend on table column
                    // order.
                    int columnIndexOrThrow = b_2.e(query, "version");
                    int columnIndexOrThrow2 = b_2.e(query, "checkState");
                    int columnIndexOrThrow3 = b_2.e(query, "downloadState");
                    // Returns null when no row exists for this version.
                    if (query.moveToFirst()) {
                        // No null check is needed, because the column is NOT NULL.
                        String string = query.getString(columnIndexOrThrow);
                        Integer num = null;
                        Integer valueOf = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                        if (!query.isNull(columnIndexOrThrow3)) {
                            num = Integer.valueOf(query.getInt(columnIndexOrThrow3));
                        }
                        upgradeStateTable = new UpgradeStateTable(string, valueOf, num);
                    } else {
                        upgradeStateTable = null;
                    }
                    return upgradeStateTable;
                } finally {
                    query.close();
                    // Released here because this statement is never reused.
                    acquire.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final UpgradeStateTable upgradeStateTable, c_2<? super l_2> continuation) {
        return CoroutinesRoom.a(this.db, true, new Callable<l_2>() {

            @Override
            public l_2 call() throws Exception {
                UpgradeStateTableDao_Impl.this.db.beginTransaction();
                try {
                    UpgradeStateTableDao_Impl.this.updateAdapterOfUpgradeStateTable.handle(upgradeStateTable);
                    UpgradeStateTableDao_Impl.this.db.setTransactionSuccessful();
                    return l_2.a;
                } finally {
                    UpgradeStateTableDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }
}
