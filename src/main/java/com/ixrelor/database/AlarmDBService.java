/*
 * Stores alarms in the per-account SQLite database reached through SQLiteHelper, mapping each
 * Alarm to seven columns and keying every lookup, update and delete on the row's local _id. One
 * instance is cached by getInstance and replaced by getNewInstance, which
 * SQLiteHelper.getNewInstance calls after switching helpers so that this service writes to the new
 * account's file. put and insertList both call find first, updating alarms whose _id already has a
 * row and inserting the rest.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welletix.jkysbase.JkysLog;
import com.ixrelor.area_patient.entity.Alarm;

import java.util.Calendar;
import java.util.List;

public class AlarmDBService {
	public static final int DEL = 2;
	public static final int NEED_UPDATE = 0;
	public static final int UPDATED = 1;
	private static AlarmDBService sInstance;
	private SQLiteHelper mSqLiteHelper;

	/**
	 * Reads SQLiteHelper.getInstance once here, so this object keeps that helper even if the
	 * shared helper is later replaced; only a fresh instance picks up a new one.
	 */
	public AlarmDBService(Context context) {
		mSqLiteHelper = SQLiteHelper.getInstance(context
				.getApplicationContext());
	}

	public synchronized static AlarmDBService getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new AlarmDBService(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Replaces the cached instance unconditionally; references taken earlier through getInstance
	 * still point at the old object and its helper.
	 */
	public synchronized static AlarmDBService getNewInstance(Context context) {
		sInstance = new AlarmDBService(context.getApplicationContext());
		return sInstance;
	}

	/**
	 * _id is left out, so an insert gets a new autoincrement key and an update keeps the row's
	 * existing key.
	 */
	public ContentValues alarm2ContentValues(Alarm alarm) {
		ContentValues newValues = new ContentValues();
		newValues.put(SQLiteHelper.ALARM_Columns.CODE, alarm.getCode());
		newValues.put(SQLiteHelper.ALARM_Columns.ID, alarm.getId());
		newValues.put(SQLiteHelper.ALARM_Columns.NAME, alarm.getName());
		newValues.put(SQLiteHelper.ALARM_Columns.NOTE, alarm.getNote());
		newValues.put(SQLiteHelper.ALARM_Columns.REPEAT, alarm.getRepeat());
		newValues.put(SQLiteHelper.ALARM_Columns.TIME, alarm.getTimeString());
		newValues.put(SQLiteHelper.ALARM_Columns.TYPE, alarm.getType());
		return newValues;
	}

	public long insert(Alarm alram) {
		SQLiteDatabase sqLiteDatabase = mSqLiteHelper.getWritableDatabase();
		// Returns the new row's _id, or -1 if SQLiteDatabase.insert fails.
		long list = sqLiteDatabase.insert(SQLiteHelper.TABLE.TB_ALARM, null,
				alarm2ContentValues(alram));
		return list;
	}

	/**
	 * 批量插入闹钟，已存在的闹钟则更新
	 * 
	 * @param alarms
	 *            闹钟列表
	 */
	public void insertList(List<Alarm> alarms) {
		SQLiteDatabase writableDatabase = mSqLiteHelper
				.getWritableDatabase();
		String sql = "insert into "
				+ SQLiteHelper.TABLE.TB_ALARM
				+ "("
				+ SQLiteHelper.ALARM_Columns.CODE
				+ ","
				+ SQLiteHelper.ALARM_Columns.ID
				+ ","
				+ SQLiteHelper.ALARM_Columns.NAME
				+ ","
				+ SQLiteHelper.ALARM_Columns.NOTE
				+ ","
				+ SQLiteHelper.ALARM_Columns.REPEAT
				+ ","
				+ SQLiteHelper.ALARM_Columns.TIME
				+ ","
				+ SQLiteHelper.ALARM_Columns.TYPE
				+ ")"
				+ " values(?,?,?,?,?,?,?)";
		// Compiled once and reused for each new row; all seven placeholders are rebound every
		// time, so no value carries over from the previous alarm.
		SQLiteStatement insertStmt = writableDatabase
				.compileStatement(sql);
		Calendar instance = Calendar.getInstance();
		instance.clear();
		// All inserts and updates commit together; an exception, such as bindString meeting a null
		// field, skips setTransactionSuccessful, so endTransaction rolls the whole batch back and
		// the exception reaches the caller.
		writableDatabase.beginTransaction();
		try {
		for (Alarm alarm : alarms) {
			if (find(alarm)) {
				update(alarm);
			} else {
				insertStmt.bindString(1, alarm.getCode());
				insertStmt.bindLong(2, alarm.getId());
				insertStmt.bindString(3, alarm.getName());
				insertStmt.bindString(4, alarm.getNote());
				insertStmt.bindString(5, alarm.getRepeat());
				insertStmt.bindString(6, alarm.getTimeString());
				insertStmt.bindLong(7, alarm.getType());
				insertStmt.executeInsert();
			}
		}
		writableDatabase.setTransactionSuccessful();
		} finally {
			writableDatabase.endTransaction();
			insertStmt.close();
		}
	}

	public void update(Alarm alarm) {
		SQLiteDatabase writable = mSqLiteHelper.getWritableDatabase();
		ContentValues cv = alarm2ContentValues(alarm);
		// Matches on the local _id, not the id column; an alarm whose _id is 0 matches no row and
		// the logged count is 0.
		int num = writable.update(SQLiteHelper.TABLE.TB_ALARM, cv,
				SQLiteHelper.ALARM_Columns._ID + "=? ",
				new String[] { String.valueOf(alarm.get_id()) });
		JkysLog.i("AlarmDBService update ", "" + num);
	}

	/**
	 * 是否 找到 已经设置了的 闹钟
	 * 
	 * @param alarm
	 * @return
	 */
	public boolean find(Alarm alarm) {

		// An _id of 0 or less marks an alarm not read back from the table, so it counts as absent
		// without a query; for example, _id 0 makes put insert it.
		if (alarm.get_id() <= 0) {
			return false;
		} else {
			boolean result = false;
			String querySql = "select * from " + SQLiteHelper.TABLE.TB_ALARM
					+ " where " + SQLiteHelper.ALARM_Columns._ID + "="
					+ alarm.get_id();
			Cursor query = mSqLiteHelper.getReadableDatabase().rawQuery(
					querySql, null);
			result = query.moveToNext();
			query.close();
			return result;
		}
	}

	/**
	 * 是否 找到 已经设置了的 闹钟
	 * 
	 * @param id
	 * @return
	 */
	public Alarm find(int id) {

		if (id <= 0) {
			return null;
		} else {
			Alarm result = null;
			String querySql = "select * from " + SQLiteHelper.TABLE.TB_ALARM
					+ " where " + SQLiteHelper.ALARM_Columns._ID + "=" + id;
			Cursor query = mSqLiteHelper.getReadableDatabase().rawQuery(
					querySql, null);
			try {
				// _id is the primary key, so at most one row matches; if building the Alarm
				// throws, the error is printed and null is returned.
				while (query.moveToNext()) {
					result = new Alarm(query);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				query.close();
			}
			return result;
		}
	}

	public void deleteList(List<Alarm> list) {
		if (list != null && list.size() > 0) {
			SQLiteDatabase writableDatabase = mSqLiteHelper
					.getWritableDatabase();
			try {
				// A failed delete is caught before setTransactionSuccessful, so every delete in
				// the list is rolled back, not only the failing one; a null or empty list does
				// nothing.
				writableDatabase.beginTransaction();
				for (Alarm toBeDel : list) {
					String delSql = "delete from "
							+ SQLiteHelper.TABLE.TB_ALARM + " where "
							+ SQLiteHelper.ALARM_Columns._ID + "= "
							+ toBeDel.get_id() + ";";
					writableDatabase.execSQL(delSql);
				}
				writableDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				writableDatabase.endTransaction();
			}
		}
	}

	/**
	 * 删除一个闹钟
	 * 
	 * @param alarm
	 */
	public void delete(Alarm alarm) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.delete(SQLiteHelper.TABLE.TB_ALARM,
				SQLiteHelper.ALARM_Columns._ID + "=? ", new String[] { String
						.valueOf(alarm.get_id()) });
	}

	/**
	 * 删除一个闹钟
	 * 
	 * @param id
	 */
	public void delete(int id) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.delete(SQLiteHelper.TABLE.TB_ALARM,
				SQLiteHelper.ALARM_Columns._ID + "=? ", new String[] { String
						.valueOf(id) });
	}

	public void put(Alarm alram) {
		if (find(alram)) {
			update(alram);
		} else {
			insert(alram);
		}
	}
}
