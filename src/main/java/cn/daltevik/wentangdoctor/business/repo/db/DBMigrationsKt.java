/*
 * Holds an empty Room migration array; the getter returns the same shared instance on every call.
 */
package cn.daltevik.wentangdoctor.business.repo.db;

import androidx.room.migration.Migration;

public final class DBMigrationsKt {
    private static final Migration[] DB_MIGRATIONS = new Migration[0];

    public static final Migration[] getDB_MIGRATIONS() {
        return DB_MIGRATIONS;
    }
}
