/*
 * Implements the upgrade-state DAO over Room for one upgrade_state table keyed by version, with
 * nullable integer check and download states. Suspend writes run through CoroutinesRoom.execute
 * inside explicit transactions, using an insert-or-replace adapter and an update adapter built
 * once in the constructor. The two insertOrUpdate methods wrap the interface's default bodies in
 * withTransaction, so every DAO call those bodies make commits or rolls back together. The
 * single-column reads return LiveData that reruns its query whenever upgrade_state changes, while
 * queryUpdateInfo is a one-shot suspend read returning the whole row or null.
 */
package com.peldebex.mobile.upgrade.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpgradeStateTableDao_Impl implements UpgradeStateTableDao {
    /**
     * Owning database; every query and transaction below goes through it.
     */
    private final RoomDatabase db;
    /**
     * Its statement replaces any existing row with the same version, so inserting the same version
     * twice leaves one row holding the second values.
     */
    private final EntityInsertionAdapter<UpgradeStateTable> insertionAdapterOfUpgradeStateTable;
    private final EntityDeletionOrUpdateAdapter<UpgradeStateTable> updateAdapterOfUpgradeStateTable;

    public UpgradeStateTableDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapterOfUpgradeStateTable = new EntityInsertionAdapter<UpgradeStateTable>(database) {

            @Override
            public String createQuery() {
                // The three placeholders are bound in column order by bind below: version,
                // checkState, downloadState.
                return "INSERT OR REPLACE INTO `upgrade_state` (`version`,`checkState`,`downloadState`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UpgradeStateTable value) {
                // Each nullable field binds SQL NULL; version is NOT NULL with no default in the
                // table, so a null version makes the insert fail rather than be replaced.
                if (value.getVersion() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getVersion());
                }
                if (value.getCheckState() == null) {
                    statement.bindNull(2);
                } else {
                    // Integers go through bindLong, and the boxed value is unwrapped only after
                    // the null check, so a missing state never throws here.
                    statement.bindLong(2, value.getCheckState().intValue());
                }
                if (value.getDownloadState() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getDownloadState().intValue());
                }
            }
        };
        // Both the SET version and the WHERE key come from the same getter, so an update rewrites
        // a row's state columns but never moves it to another key.
        this.updateAdapterOfUpgradeStateTable = new EntityDeletionOrUpdateAdapter<UpgradeStateTable>(database) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and the call instead
                // of replacing other rows.
                return "UPDATE OR ABORT `upgrade_state` SET `version` = ?,`checkState` = ?,`downloadState` = ? WHERE `version` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UpgradeStateTable value) {
                if (value.getVersion() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getVersion());
                }
                if (value.getCheckState() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCheckState().intValue());
                }
                if (value.getDownloadState() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getDownloadState().intValue());
                }
                // WHERE clause: the row is matched by its primary key
                if (value.getVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getVersion());
                }
            }
        };
    }

    @Override
    public Object insert(final UpgradeStateTable upgradeStateTable, Continuation<? super Unit> continuation) {
        // The true flag runs the block on Room's transaction dispatcher; the block still opens its
        // own transaction.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                UpgradeStateTableDao_Impl.this.db.beginTransaction();
                try {
                    UpgradeStateTableDao_Impl.this.insertionAdapterOfUpgradeStateTable.insert(upgradeStateTable);
                    // Without setTransactionSuccessful, endTransaction in finally rolls the insert
                    // back, so an exception from insert discards it.
                    UpgradeStateTableDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UpgradeStateTableDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertOrUpdateCheckState(final String version, final int checkState, Continuation<? super Unit> continuation) {
        // The default interface body does the actual work; withTransaction runs it as one
        // suspending transaction, so every DAO call it makes commits or rolls back together.
        return RoomDatabaseKt.withTransaction(this.db, new Function1<Continuation<? super Unit>, Object>() {

            @Override
            public final Object invoke(Continuation<? super Unit> continuation) {
                return UpgradeStateTableDao.DefaultImpls.insertOrUpdateCheckState(UpgradeStateTableDao_Impl.this, version, checkState, continuation);
            }
        }, continuation);
    }

    @Override
    public Object insertOrUpdateDownloadState(final String version, final int downloadState, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.db, new Function1<Continuation<? super Unit>, Object>() {

            @Override
            public final Object invoke(Continuation<? super Unit> continuation) {
                return UpgradeStateTableDao.DefaultImpls.insertOrUpdateDownloadState(UpgradeStateTableDao_Impl.this, version, downloadState, continuation);
            }
        }, continuation);
    }

    @Override
    public LiveData<Integer> queryCheckState(String version) {
        // The second argument is the number of bind placeholders; acquire hands out a pooled query
        // object that must be released later.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT checkState FROM upgrade_state where version=?", 1);
        if (version == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, version);
        }
        // Observing upgrade_state makes the LiveData rerun call after any write to that table;
        // false means the query runs outside a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"upgrade_state"}, false, new Callable<Integer>() {

            // The query is kept for the lifetime of the LiveData and released when collected
            @Override
            protected void finalize() {
                acquire.release();
            }

            @Override
            public Integer call() throws Exception {
                Integer num = null;
                Cursor query = DBUtil.query(UpgradeStateTableDao_Impl.this.db, acquire, false, null);
                try {
                    // Yields null both when no row has this version and when its checkState is
                    // NULL, so observers cannot tell these apart; a row inserted with only a
                    // download state reads back null here.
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
    public LiveData<Integer> queryDownloadState(String version) {
        // Mirrors queryCheckState for downloadState; null again covers both a missing row and a
        // NULL column.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT downloadState FROM upgrade_state where version=?", 1);
        if (version == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, version);
        }
        return this.db.getInvalidationTracker().createLiveData(new String[]{"upgrade_state"}, false, new Callable<Integer>() {

            // The query is kept for the lifetime of the LiveData and released when collected
            @Override
            protected void finalize() {
                acquire.release();
            }

            @Override
            public Integer call() throws Exception {
                Integer num = null;
                Cursor query = DBUtil.query(UpgradeStateTableDao_Impl.this.db, acquire, false, null);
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
    public Object queryUpdateInfo(String version, Continuation<? super UpgradeStateTable> continuation) {
        // SELECT * is read by column name below, so column order in the table does not matter.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM upgrade_state where version=?", 1);
        if (version == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, version);
        }
        // false runs this read outside a transaction, and it runs once per call rather than on
        // every table change.
        return CoroutinesRoom.execute(this.db, false, new Callable<UpgradeStateTable>() {

            @Override
            public UpgradeStateTable call() throws Exception {
                UpgradeStateTable upgradeStateTable;
                Cursor query = DBUtil.query(UpgradeStateTableDao_Impl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "version");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "checkState");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "downloadState");
                    // version is the primary key, so at most one row matches and only the first is
                    // read; no match gives null.
                    if (query.moveToFirst()) {
                        String string = query.getString(columnIndexOrThrow);
                        Integer num = null;
                        // Both state columns are checked with isNull first, so NULL stays null
                        // rather than becoming a number.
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
                    // Unlike the LiveData queries, this one-shot query releases its pooled object
                    // as soon as the cursor is closed.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final UpgradeStateTable upgradeStateTable, Continuation<? super Unit> continuation) {
        // handle changes only an existing row with this version, so updating a version that was
        // never inserted changes nothing and adds no row.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                UpgradeStateTableDao_Impl.this.db.beginTransaction();
                try {
                    UpgradeStateTableDao_Impl.this.updateAdapterOfUpgradeStateTable.handle(upgradeStateTable);
                    UpgradeStateTableDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UpgradeStateTableDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }
}
