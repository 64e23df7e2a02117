package cn.daltevik.wentangdoctor.business.repo.db;

import b1.b_2;

public final class DBMigrationsKt {
    /**
     * Empty, since schema version 1 has nothing to migrate from. The getter returns this same
     * array to every caller.
     */
    private static final b_2[] DB_MIGRATIONS = new b_2[0];

    public static final b_2[] getDB_MIGRATIONS() {
        return DB_MIGRATIONS;
    }
}
