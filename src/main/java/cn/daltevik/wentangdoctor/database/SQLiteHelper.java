/*
 * Keeps one SQLite database per user, in a file named "dr.db_" plus the uid, and shares a single
 * helper through a synchronized static field. onCreate drops and recreates five tables. onUpgrade
 * calls onCreate, so raising DB_VERSON rebuilds the schema and discards stored rows. Nested
 * interfaces hold each table's name, its column names and the DROP and CREATE statements that
 * onCreate runs in that order.
 */
package cn.daltevik.wentangdoctor.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import cn.daltevik.wentangdoctor.App;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysopenframework.KeyValueDBService;

public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * Shared helper: getInstance fills it lazily and getNewInstance replaces it outright.
     */
    static private SQLiteHelper sInstance;
    private static final String DB_NAME = "dr.db";
    //重点注意
    //注意数据库表中数据结构发生改变时，需要提升版本
    private static int DB_VERSON = 28;

    public SQLiteHelper(String uid) {
        // Appends the uid to the file name, so uid 123 opens "dr.db_123" and each user gets
        // separate data.
        super(App.context, DB_NAME + "_" + uid, null, DB_VERSON);
    }

    /**
     * The uid is read only on the first call; later calls return the same helper until
     * getNewInstance swaps it.
     */
    synchronized static public SQLiteHelper getInstance() {
        if (sInstance == null) {
            String uid = String.valueOf(BaseCommonUtil.getUid());
            sInstance = new SQLiteHelper(uid);
        }
        return sInstance;
    }

    /**
     * Always builds a new helper for the given uid, even if one exists, then calls
     * KeyValueDBService.getInstance().
     */
    synchronized static public SQLiteHelper getNewInstance(String uid) {
        sInstance = new SQLiteHelper(uid);
        KeyValueDBService.getInstance();
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Drops come first so that, when onUpgrade calls this, old tables are removed before fresh
        // ones are created. On a new file the IF EXISTS clauses make the drops harmless.
        db.execSQL(VALUE_Columns.DROP_SQL);
        db.execSQL(CASHE_Columns.DROP_SQL);
        db.execSQL(SUGAR_Columns.DROP_SQL);
        db.execSQL(ALARM_Columns.DROP_SQL);
        db.execSQL(BlueTooth_Columns.DROP_SQL);

        db.execSQL(VALUE_Columns.CREAT_SQL);
        db.execSQL(CASHE_Columns.CREAT_SQL);
        db.execSQL(SUGAR_Columns.CREAT_SQL);
        db.execSQL(ALARM_Columns.CREAT_SQL);
        db.execSQL(BlueTooth_Columns.CREAT_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this test
        // passes in that path and every upgrade rebuilds all five tables empty.
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }

    /**
     * Table names that the column interfaces use inside their SQL.
     */
    public interface TABLE {
        String TB_VALUE = "_value";
        String TB_CASHE = "_cashe";
        String TB_SUGAR = "_sugar";
        String TB_ALARM = "_alarm";
        String TB_BULETOOTH = "_buleTOOTH";

    }

    public interface VALUE_Columns extends BaseColumns {
        String KEY_NAME = "key_name";
        String VALUE = "value";

        /**
         * Produces "create table if not exists _value( _id integer primary key
         * autoincrement,key_name text ,value text  )".
         */
        String CREAT_SQL = "create table if not exists " + TABLE.TB_VALUE + "( " + BaseColumns._ID
                + " integer primary key autoincrement," + KEY_NAME + " text ," + VALUE + " text  )";

        String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_VALUE + "; ";
    }

    public interface CASHE_Columns extends BaseColumns {
        String KEY_NAME = "key_name";
        String VALUE = "value";

        String CREAT_SQL = "create table if not exists " + TABLE.TB_CASHE + "( " + BaseColumns._ID
                + " integer primary key autoincrement," + KEY_NAME + " text ," + VALUE + " text  )";

        String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_CASHE + "; ";
    }

    public interface SUGAR_Columns extends BaseColumns {
        String STATE = "state";
        String DAY = "day";
        String SN = "sn";
        String TIME = "time";
        String LCL_TIME = "save_time";
        String ORIGIN_TIME = "origin_time";
        String TYPE = "type";
        String MAC = "mac";
        String SVRID = "svrId";
        String COLLECTMETHOD = "collectMethod";
        String DATA = "data";

        /**
         * Rows inserted without these columns get state, type and svrId set to 0, collectMethod
         * set to 1 and data set to 0.
         */
        String CREAT_SQL = "create table if not exists " + TABLE.TB_SUGAR + "( " + BaseColumns._ID
                + " integer primary key autoincrement," + STATE + " integer not null default 0 ," + DAY + " text ," + SN
                + " text ," + TIME + " timestamp ," + LCL_TIME + " timestamp ," + ORIGIN_TIME + " varchar ," + TYPE
                + " integer not null default 0 ," + MAC + " text ," + SVRID + " integer not null default 0 ,"
                + COLLECTMETHOD + " integer not null default 1 ," + DATA + " varchar not null default 0  )";

        String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_SUGAR + "; ";
    }

    public interface ALARM_Columns extends BaseColumns {
        String ID = "id";
        String TYPE = "type";
        String REPEAT = "repeat";
        String TIME = "time";
        String CODE = "code";
        String NAME = "name";
        String NOTE = "note";

        /**
         * Has both the BaseColumns _id key and a separate integer id column that defaults to 0.
         */
        String CREAT_SQL = "create table if not exists " + TABLE.TB_ALARM + "( " + BaseColumns._ID
                + " integer primary key autoincrement," + ID + " integer not null default 0 ," + TYPE
                + " integer not null default 0 ," + REPEAT + " text ," + TIME + " text ," + CODE + " text ," + NAME
                + " text ," + NOTE + " text  )";

        String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_ALARM + "; ";
    }

    public interface BlueTooth_Columns extends BaseColumns {
        String ID = "id";
        String TIME = "time";
        String ITEM = "item";
        String USEDTIME = "usedtime";
        String RESULT = "result";

        String CREAT_SQL = "create table if not exists " + TABLE.TB_BULETOOTH + "( " + BaseColumns._ID
                + " integer primary key autoincrement," + ID + " integer  ," + TIME + " timestamp  ," + ITEM
                + " integer  ," + USEDTIME + " text ," + RESULT + " text  )";

        String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_BULETOOTH + "; ";
    }
}
