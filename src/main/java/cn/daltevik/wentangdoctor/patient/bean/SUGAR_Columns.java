/*
 * Names the columns of the _sugar table and holds the SQL to create and drop it; the constants
 * must match the column names in CREAT_SQL.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.provider.BaseColumns;

interface SUGAR_Columns extends BaseColumns {

    String SN = "sn";
    String TYPE = "type";
    String DATA = "data";
    String ORIGIN_TIME = "origin_time";
    String MAC = "mac";
    String STATE = "state";
    String TIME = "time";
    String LCL_TIME = "save_time"; // 本地时间
    String DAY = "day";
    String SVRID = "svrId"; // service Id
    String COLLECTMETHOD = "collectMethod";
    /**
     * "if not exists" makes this a no-op on an existing table, so a changed schema needs DROP_SQL
     * first; _id matches BaseColumns._ID.
     */
    String CREAT_SQL = "create table if not exists _sugar( _id integer primary key autoincrement,state integer not null default 0 ,day text ,sn text ,time timestamp ,save_time timestamp ,origin_time varchar ,type integer not null default 0 ,mac text ,svrId integer not null default 0 ,collectMethod integer not null default 1 ,data varchar not null default 0  )";
    String DROP_SQL = "DROP TABLE IF EXISTS _sugar; ";
}
