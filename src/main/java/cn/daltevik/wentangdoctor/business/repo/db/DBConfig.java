/*
 * Holds the three table names as constants. They equal the names in the Room schema, so a rename
 * must change both places.
 */
package cn.daltevik.wentangdoctor.business.repo.db;

public final class DBConfig {
    private DBConfig() {
    }

    public static final DBConfig INSTANCE = new DBConfig();

    public static final String TABLE_KV = "tb_kv";
    public static final String TABLE_PATIENT = "tb_patient";
    public static final String TABLE_PATIENT_GROUP = "tb_patient_group";
}
