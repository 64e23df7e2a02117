/*
 * Opens one SQLite file per account and defines the schema of its ten tables, whose column
 * constants the database services use to build their SQL. getInstance builds the helper lazily
 * from the current uid, while getNewInstance replaces it and then rebuilds services, among them
 * the alarm and Bluetooth ones, whose constructors call getInstance and so pick up the new helper.
 * onCreate drops and recreates every table, and onUpgrade reuses it, so the schema is never
 * migrated in place.
 */
package com.ixrelor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.welletix.database.CasheDBService;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysopenframework.KeyValueDBService;

public class SQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Suffixed with the account number, so uno 1024 opens "dr.db_1024" and each account gets its
	 * own file.
	 */
	private static final String DB_NAME = "dr.db";
	/**
	 * Read by the service constructors through getInstance.
	 */
	private static SQLiteHelper sInstance;
	/**
	 * Any change to this number runs onUpgrade, which drops and recreates all ten tables, so
	 * every local row is lost.
	 */
	private static int DB_VERSON = 29;

	/**
	 * SQLiteOpenHelper opens or creates the file only on the first getWritableDatabase or
	 * getReadableDatabase call, and that is when onCreate or onUpgrade runs.
	 */
	public SQLiteHelper(Context context, String uno) {
		super(context.getApplicationContext(), DB_NAME + '_' + uno, null,
				DB_VERSON);
	}

	/**
	 * 多账号下会造成数据丢失
	 * 
	 * @see 建议使用 getNewInstance(Context context, String uno)
	 */
	public synchronized static SQLiteHelper getInstance(Context context) {
		// The uid is read only on the first call; later calls return this helper whatever account
		// is current.
		if (null == sInstance) {
			String uno = String.valueOf(BaseCommonUtil.getUid());
			sInstance = new SQLiteHelper(context, uno);
		}
		return sInstance;
	}

	public synchronized static SQLiteHelper getNewInstance(Context context,
			String uno) {
		// Assigned before the services below are rebuilt, because their constructors call
		// getInstance and must receive this helper rather than the old one.
		sInstance = new SQLiteHelper(context, uno);

		System.out.println(sInstance);
		KeyValueDBService.getInstance(); // 强制指定多账号时的keyvalue数据库对象
		CasheDBService.getNewInstance(context);
		SugarDBService.getNewInstance(context);
		AlarmDBService.getNewInstance(context);
		BlueToothDBService.getNewInstance(context);
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Dropping first lets onUpgrade call this method to reset an existing file; on a new file
		// the drops find nothing to remove.
		db.execSQL(VALUE_Columns.DROP_SQL);
		db.execSQL(CASHE_Columns.DROP_SQL);
		db.execSQL(SUGAR_Columns.DROP_SQL);
		db.execSQL(ALARM_Columns.DROP_SQL);
		db.execSQL(BlueTooth_Columns.DROP_SQL);
		db.execSQL(CHANNEL_Columns.DROP_SQL);
		db.execSQL(IMAGE_Columns.DROP_SQL);
		db.execSQL(TAG_DROP_SQL);
		db.execSQL(PINFO_DROP_SQL);
		db.execSQL(REDPOINT_DROP_SQL);

		// Each table gets exactly the columns in its constants below; a column added to a constant
		// reaches existing files only after DB_VERSON changes.
		db.execSQL(VALUE_Columns.CREAT_SQL);
		db.execSQL(CASHE_Columns.CREAT_SQL);
		db.execSQL(SUGAR_Columns.CREAT_SQL);
		db.execSQL(ALARM_Columns.CREAT_SQL);
		db.execSQL(BlueTooth_Columns.CREAT_SQL);
		db.execSQL(CHANNEL_Columns.CREAT_SQL);
		db.execSQL(IMAGE_Columns.CREAT_SQL);
		db.execSQL(TAG_CREAT_SQL);
		db.execSQL(PINFO_CREAT_SQL);
		db.execSQL(REDPOINT_CREAT_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No per-version steps: a file at any older version is reset the same way.
		if (oldVersion != newVersion) {
			onCreate(db);
		}
	}

	/**
	 * Shared by the statements here and by the services' queries, so renaming a value here also
	 * changes the table that new files create.
	 */
	public interface TABLE {
		String TB_VALUE = "_value";
		String TB_CASHE = "_cashe";
		String TB_SUGAR = "_sugar";
		String TB_ALARM = "_alarm";
		String TB_BULETOOTH = "_buleTOOTH";
		String TB_CHANNEL = "_channel";
		String TB_IMAGE = "_image";
		String TB_TAG = "_tag";
		String TB_PINFO = "_pinfo";
		String TB_REDPOINT = "_redpoint";
	}

	/** The doctor's patient tags (TagDBService): tag id and name, owner uid, patient list. */
	private static final String TAG_DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_TAG + "; ";
	private static final String TAG_CREAT_SQL = "create table if not exists " + TABLE.TB_TAG
			+ "(tagId integer, tagName text, uid integer, patient_list text)";

	/** The doctor's patients as the old patient tab keeps them (PinfoDBService): one row per cid. */
	private static final String PINFO_DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_PINFO + "; ";
	private static final String PINFO_CREAT_SQL = "create table if not exists " + TABLE.TB_PINFO
			+ "(cid integer, init text, avatar text, name text, status integer, tagids text, sex integer, bday text)";

	/** The report pushes not yet seen (RedPointDBService): one row per push, its cid and rptId. */
	private static final String REDPOINT_DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_REDPOINT + "; ";
	private static final String REDPOINT_CREAT_SQL = "create table if not exists " + TABLE.TB_REDPOINT
			+ "(_id integer primary key autoincrement, cid text, rptId text)";

	/** Pictures kept on the device (ImageDBService): address, local file, version. */
	public interface IMAGE_Columns extends BaseColumns {
		String URL = "url";
		String FILE_PATH = "filePath";
		String VERSION = "version";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_IMAGE + "; ";
		String CREAT_SQL = "create table if not exists " + TABLE.TB_IMAGE + "( "
				+ SQLiteHelper.IMAGE_Columns._ID + " integer "
				+ "primary key autoincrement," + URL + " "
				+ "text ," + FILE_PATH + " "
				+ "text ," + VERSION + " "
				+ "text  )";
	}

	/** The channel log's counted actions (ChannelDBService): the user's id, the action, its time, upload state. */
	public interface CHANNEL_Columns extends BaseColumns {
		String ID = "id";
		String COUNT_ACTION = "countAction";
		String LOGTIME = "logtime";
		String NEED_UPLOAD = "needUpload";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_CHANNEL + "; ";
		String CREAT_SQL = "create table if not exists " + TABLE.TB_CHANNEL + "( "
				+ SQLiteHelper.CHANNEL_Columns._ID + " integer "
				+ "primary key autoincrement," + ID + " "
				+ "text ," + COUNT_ACTION + " "
				+ "text ," + LOGTIME + " "
				+ "integer ," + NEED_UPLOAD + " "
				+ "integer not null default 0  )";
	}

	/**
	 * Plain key/value pairs; key_name has no unique constraint, so the table itself allows the
	 * same key twice.
	 */
	public interface VALUE_Columns extends BaseColumns {
		String KEY_NAME = "key_name";
		String VALUE = "value";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_VALUE + "; ";

		String CREAT_SQL = "create table if not exists " + TABLE.TB_VALUE
				+ "( " + SQLiteHelper.VALUE_Columns._ID + " integer "
				+ "primary key autoincrement," + KEY_NAME + " "
				+ "text ," + VALUE + " text  )";
	}

	/**
	 * Same two-column layout as the value table, kept in its own table.
	 */
	public interface CASHE_Columns extends BaseColumns {
		String KEY_NAME = "key_name";
		String VALUE = "value";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_CASHE + "; ";
		String CREAT_SQL = "create table if not exists " + TABLE.TB_CASHE + "( "
				+ SQLiteHelper.CASHE_Columns._ID + " integer "
				+ "primary key autoincrement," + KEY_NAME + " "
				+ "text ," + VALUE + " text  )";
	}

	public interface SUGAR_Columns extends BaseColumns {
		String STATE = "state";
		String DAY = "day";
		String SN = "sn";
		String TIME = "time";// 本次血糖记录 产生的 时间
		String LCL_TIME = "save_time";// 本次记录 本地的 时间
		String ORIGIN_TIME = "origin_time";// 原始数据的时间
		String TYPE = "type";
		String MAC = "mac";
		String SVRID = "svrId";
		String COLLECTMETHOD = "collectMethod";
		String DATA = "data";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_SUGAR + "; ";
		/**
		 * SQLite takes affinity from the declared type: time and save_time ("timestamp") get
		 * NUMERIC, origin_time and data ("varchar") get TEXT. A row inserted without state, type,
		 * svrId or data stores 0 there, and collectMethod defaults to 1.
		 */
		String CREAT_SQL = "create table if not exists " + TABLE.TB_SUGAR + "( "
				+ SQLiteHelper.SUGAR_Columns._ID + " integer "
				+ "primary key autoincrement," + STATE + " "
				+ "integer not null default 0 ," + DAY + " "
				+ "text ," + SN + " "
				+ "text ," + TIME + " "
				+ "timestamp ," + LCL_TIME + " "
				+ "timestamp ," + ORIGIN_TIME + " "
				+ "varchar ," + TYPE + " "
				+ "integer not null default 0 ," + MAC + " "
				+ "text ," + SVRID + " "
				+ "integer not null default 0 ," + COLLECTMETHOD + " "
				+ "integer not null default 1 ," + DATA + " "
				+ "varchar not null default 0  )";
	}

	/**
	 * _id is the local key that AlarmDBService matches on; id is an ordinary column stored beside
	 * it, and id and type default to 0.
	 */
	public interface ALARM_Columns extends BaseColumns {
		String ID = "id";
		String TYPE = "type";
		String REPEAT = "repeat";
		String TIME = "time";
		String CODE = "code";
		String NAME = "name";
		String NOTE = "note";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_ALARM + "; ";
		/**
		 * time is declared text, and AlarmDBService fills it from getTimeString.
		 */
		String CREAT_SQL = "create table if not exists " + TABLE.TB_ALARM + "( "
				+ SQLiteHelper.ALARM_Columns._ID + " integer "
				+ "primary key autoincrement," + ID + " "
				+ "integer not null default 0 ," + TYPE + " "
				+ "integer not null default 0 ," + REPEAT + " "
				+ "text ," + TIME + " "
				+ "text ," + CODE + " "
				+ "text ," + NAME + " "
				+ "text ," + NOTE + " "
				+ "text  )";
	}

	/**
	 * The id and time pair identifies a record for BlueToothDBService, but no constraint makes it
	 * unique, so uniqueness holds only when callers go through put or insertList.
	 */
	public interface BlueTooth_Columns extends BaseColumns {
		String ID = "id";
		String TIME = "time";// 本次记录 产生的 时间
		String ITEM = "item";
		String USEDTIME = "usedtime";
		String RESULT = "result";

		String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE.TB_BULETOOTH + "; ";
		/**
		 * time is declared "timestamp", which gives NUMERIC affinity, so a bound string that reads
		 * as a number is stored as a number.
		 */
		String CREAT_SQL = "create table if not exists " + TABLE.TB_BULETOOTH + "( "
				+ SQLiteHelper.BlueTooth_Columns._ID + " integer "
				+ "primary key autoincrement," + ID + " "
				+ "integer  ," + TIME + " "
				+ "timestamp  ," + ITEM + " "
				+ "integer  ," + USEDTIME + " "
				+ "text ," + RESULT + " "
				+ "text  )";
	}
}
