/*
 * Stores blood-sugar readings in the local SQLite table _sugar and reads them back as SugarData
 * objects. Each row carries a state flag. NEED_UPDATE rows are listed for upload, grouped by mac,
 * and after upload the caller marks them UPDATED by local _id, optionally recording the server id.
 * Time-range queries skip rows flagged DEL. Writes either insert a row or update an existing one,
 * found by formatted value plus origin_time or by svrId, and batch writes run inside one
 * transaction. Values are stored as text with one decimal place, so lookups compare that text
 * rather than the raw double.
 */
package com.ixrelor.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.area_sugar.UpdateSugarPOJO;
import com.ixrelor.area_patient.entity.SugarData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 血糖采集数据存储
 */
public class SugarDBService {
	
	/**
	 * Row states stored in the state column: 0 marks a row still to upload, 1 one already
	 * uploaded, and 2 one that the time-range queries filter out; find and showAll still see DEL
	 * rows.
	 */
	public static final int NEED_UPDATE = 0;
	public static final int UPDATED = 1;
	public static final int DEL = 2;
	
	/**
	 * Shared formatter for the data column and for every lookup on it; it keeps one decimal place,
	 * so 5.67 is stored as "5.7" and 5 as "5.0", and two readings that round to the same text
	 * count as equal in find.
	 */
	private DecimalFormat fnum = new DecimalFormat("##0.0");
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Builds the day column when a batch row has no usable day, using the collect time in the
	 * device's default time zone.
	 */
	SimpleDateFormat simpleDateFormatDay=new SimpleDateFormat("yyyy-MM-dd");
	
	
	
	/**
	 * Source of the readable and writable databases used by every method here.
	 */
	private SQLiteHelper mSqLiteHelper;
	
	private static SugarDBService sInstance;
	
	/**
	 * Lazily creates one shared service; being synchronized on the class, concurrent first calls
	 * still build only one.
	 */
	public static synchronized SugarDBService getInstance(Context context) {
		return (null == sInstance) ? (sInstance = new SugarDBService(context)) : sInstance;
	}
	/**
	 * Always builds a fresh service and replaces the cached one, so later getInstance calls return
	 * this new object.
	 */
	public static synchronized SugarDBService getNewInstance(Context context) {
		return sInstance = new SugarDBService(context);
	}
	
	public SugarDBService(Context context) {
		mSqLiteHelper = SQLiteHelper.getInstance(context);
	}
	
	/**
	 * Removes every row of _sugar, whatever its state.
	 */
	public void delete() {
		mSqLiteHelper.getWritableDatabase().delete("_sugar", null, null);
	}
	
	/**
	 * Single-row insert with no duplicate check; put and putBySerId call it only after their
	 * lookup fails. svrId is not written here, and a null day becomes an empty string while a null
	 * mac or sn is stored as NULL.
	 */
	public void insert(SugarData sugarData) {
		ContentValues cv = new ContentValues();
		cv.put("state", sugarData.getState());
		cv.put("day", sugarData.getDay() == null ? "" : sugarData.getDay());
		cv.put("data", fnum.format(sugarData.getValue()));
		cv.put("time", sugarData.getCollectTime());
		cv.put("type", (long) sugarData.getCollectTiming());
		cv.put("save_time", sugarData.getLclTime());
		cv.put("collectMethod", sugarData.getCollectMethod());
		cv.put("origin_time", sugarData.getDataTime());
		cv.put("mac", sugarData.getMac());
		cv.put("sn", sugarData.getSn());
		mSqLiteHelper.getWritableDatabase().insert("_sugar", null, cv);
	}
	
	/**
	 * Stores a batch of server-sourced readings inside one transaction, updating rows that already
	 * exist and inserting the rest through one compiled statement.
	 */
	public void insertListBySvrId(List<SugarData> sugarDatas) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.beginTransaction();
		SQLiteStatement statement = null;
		try {
			statement = writableDatabase.compileStatement("insert into "
					+ "_sugar" + "(state,data,time,type,save_time," +
							"svrId,collectMethod,mac,sn,day,origin_time) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?)");
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			for (SugarData sugarData : sugarDatas) {
				// Forcing state 1 before the lookup means both the update path and the insert path
				// leave the reading marked as uploaded.
				sugarData.setState(1);
				// A row with the same formatted value and origin_time is updated instead of
				// inserted.
				if (find(sugarData)) {
					update(sugarData);
					continue;
				}
				
				// The collect time is stored as given.
				calendar.setTimeInMillis(sugarData.getCollectTime());
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				statement.bindLong(1, sugarData.getState());
				statement.bindString(2, "" + fnum.format(sugarData.getValue()));
				statement.bindLong(3, sugarData.getCollectTime());
				statement.bindLong(4, sugarData.getCollectTiming());
				statement.bindLong(5, sugarData.getLclTime());
				// svrId is written on this path, unlike in insert().
				statement.bindLong(6, sugarData.getSvrId());
				statement.bindLong(7, sugarData.getCollectMethod());
				String mac = sugarData.getMac() == null ? "" : sugarData.getMac();
				String sn = sugarData.getSn() == null ? "" : sugarData.getSn();
				statement.bindString(8, mac);
				statement.bindString(9, sn);
				// Day falls back to the collect time's date when it is missing, empty or the
				// literal text "null", formatted as yyyy-MM-dd.
				if(sugarData.getDay() == null || sugarData.getDay().equals("") || sugarData.getDay().equals("null")){
					statement.bindString(10, simpleDateFormatDay.format(new Date(sugarData.getCollectTime())));
				}else{
					statement.bindString(10, sugarData.getDay());
				}
				statement.bindLong(11, sugarData.getDataTime());
				statement.executeInsert();
			}
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
			}
			// endTransaction runs on every path so the transaction opened above is always closed,
			// committing only if it was marked successful.
			writableDatabase.endTransaction();
		}
	}
	
	/**
	 * Batch insert for local readings that skips, rather than updates, any row already present;
	 * states are kept as given.
	 */
	public void insertList(List<SugarData> sugarDatas) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.beginTransaction();
		SQLiteStatement statement = null;
		try {
			statement = writableDatabase.compileStatement("insert into "
					+ "_sugar" + "(state,data,time,type,save_time," +
							"svrId,collectMethod,mac,sn,day,origin_time) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?)");
			for (SugarData sugarData : sugarDatas) {
				// 超出范围的值不入库
				if (sugarData.getValue() > 33.3) {					
					// The test is strict: 33.4 is skipped while exactly 33.3 is kept.
					continue;
				}
				// Readings without a day are skipped here, so the fallback below only fires for
				// the literal text "null".
				if (sugarData.getDay() == null || sugarData.getDay().equals("")) {
					continue;
				}
				if (find(sugarData)) {
					continue;
				}
				
				statement.bindLong(1, sugarData.getState());
				statement.bindString(2, "" + fnum.format(sugarData.getValue()));
				statement.bindLong(3, sugarData.getCollectTime());
				statement.bindLong(4, sugarData.getCollectTiming());
				statement.bindLong(5, sugarData.getLclTime());
				statement.bindLong(6, sugarData.getSvrId());
				statement.bindLong(7, sugarData.getCollectMethod());
				String mac = sugarData.getMac() == null ? "" : sugarData.getMac();
				String sn = sugarData.getSn() == null ? "" : sugarData.getSn();
				statement.bindString(8, mac);
				statement.bindString(9, sn);
				if(sugarData.getDay() == null || sugarData.getDay().equals("") || sugarData.getDay().equals("null") ){
					statement.bindString(10, simpleDateFormatDay.format(new Date(sugarData.getCollectTime())));
				}else{
					statement.bindString(10, sugarData.getDay());
				}
				// origin_time is bound as decimal text here, while insertListBySvrId binds it as a
				// number.
				statement.bindString(11, sugarData.getDataTime()+"");
				statement.executeInsert();
			}
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
			}
			writableDatabase.endTransaction();
		}
	}
	
	
	
	/**
	 * Rewrites every column except svrId on each matching row; more than one row can match, since
	 * either condition in the where clause is enough.
	 */
	public void update(SugarData sugarData) {
		ContentValues cv = new ContentValues();
		cv.put("state", sugarData.getState());
		cv.put("day", sugarData.getDay() == null ? "" : sugarData.getDay());
		cv.put("data", fnum.format(sugarData.getValue()));
		cv.put("time", sugarData.getCollectTime());
		cv.put("type", sugarData.getCollectTiming());
		cv.put("save_time", sugarData.getLclTime());
		cv.put("collectMethod", sugarData.getCollectMethod());
		cv.put("mac", sugarData.getMac());
		cv.put("sn", sugarData.getSn());
		cv.put("origin_time", sugarData.getDataTime());
		// Rows are matched by time, type and svrId together, or by the value and origin_time that
		// find() matched on.
		mSqLiteHelper.getWritableDatabase().update("_sugar", cv,
				"(time=? AND type=? AND svrId=?) OR (data=? AND origin_time=?)",
				new String[] {
						String.valueOf(sugarData.getCollectTime()),
						String.valueOf(sugarData.getCollectTiming()),
						String.valueOf(sugarData.getSvrId()),
						fnum.format(sugarData.getValue()),
						String.valueOf(sugarData.getDataTime()) });
	}
	
	/**
	 * Returns every row in table order, including DEL rows.
	 */
	public List<SugarData> showAll() {
		List<SugarData> listDatas = new ArrayList<SugarData>();
		
		String sql = "select * from _sugar";
		JkysLog.d("", "reverseShow : sql=" + sql);
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		while(cursor.moveToNext()) {
			listDatas.add(new SugarData(cursor));
		}
		cursor.close();
		return listDatas;
	}
	
	/**
	 * Returns readings newer than appointTime minus DateRange days, excluding DEL rows, ascending
	 * by time then type. For example, DateRange 7 subtracts 604,800,000 ms, and a row exactly on
	 * that boundary is left out because the comparison is strict.
	 */
	public List<SugarData> show(long appointTime,int DateRange) {
		List<SugarData> listDatas = new ArrayList<SugarData>();
		
		long _appointTime = appointTime -(DateRange*24L*3600L*1000L);
		
		String sql = "select * from _sugar"
				+ " where time > " + _appointTime
				+ " and state <> " + DEL + " order by "
				+ "time ASC ," +
				"type ASC";
		JkysLog.d("", "reverseShow : sql=" + sql);
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		while(cursor.moveToNext()) {
			listDatas.add(new SugarData(cursor));
		}
		cursor.close();
		return listDatas;
	}
	
	/**
	 *该方法用于获取begin到end时间的数据
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public List<SugarData> show(long beginDate ,long endDate) {
		List<SugarData> listDatas = new ArrayList<SugarData>();
		
		// Half-open range: a row at beginDate is included and one at endDate is not, so
		// consecutive ranges sharing a bound never return a row twice.
		String sql = "select * from _sugar"
				+ " where time >= " + beginDate
				+ " and time < " + endDate
				+ " and state <> " + DEL + " order by "
				+ "time ASC ," +
				"type ASC";
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		while(cursor.moveToNext()) {
			listDatas.add(new SugarData(cursor));
		}
		cursor.close();
		return listDatas;
	}
	
	/**
	 * 按指定时间向前推移天数，取数据（降序）
	 */
	public List<SugarData> reverseShow(long specifiedTime, int dateRange) {
		// Same cutoff arithmetic as show(long, int), but the newest readings come first; type
		// still sorts ascending within one time.
		List<SugarData> listDatas = new ArrayList<SugarData>();
		
		long _appointTime = specifiedTime - (dateRange*24L*3600L*1000L);
		
		String sql = "select * from _sugar"
				+ " where time > " + _appointTime
				+ " and state <> " + DEL + " order by "
				+ "time DESC ," +
				"type ASC";
		JkysLog.d("", "reverseShow : sql=" + sql);
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		while(cursor.moveToNext()) {
			listDatas.add(new SugarData(cursor));
		}
		cursor.close();
		return listDatas;
	}
	
	/**
	 * Hard-deletes rows by the local _id taken from each server callback entry, all in one
	 * transaction so a failure restores every row; null or empty input does nothing.
	 */
	public void deleteList(List<UpdateSugarPOJO.SvrCbsl> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		try {
			writableDatabase.beginTransaction();
			for (UpdateSugarPOJO.SvrCbsl svrCbsl : list) {
				writableDatabase.execSQL("delete from _sugar"
						+ " where _id= "
						+ svrCbsl.getLclId() + ";");
			}
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writableDatabase.endTransaction();
		}
	}
	
	
	/**
	 * Same deletion as deleteList, keyed by the local ids of SugarData objects.
	 */
	public void deleteListBySugars(List<SugarData> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		try {
			writableDatabase.beginTransaction();
			for (SugarData sugarData : list) {
				writableDatabase.execSQL("delete from _sugar"
						+ " where _id= "
						+ sugarData.getLclId() + ";");
			}
			writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writableDatabase.endTransaction();
		}
	}
	
	/**
	 * 按当前时间向前推移退天数，获取的数据应该是降序的
	 * @param dateRange
	 * @return
	 */
	public List<SugarData> reverseShow(int dateRange) {
		return reverseShow(TimeUtil.getCurrentTime(), dateRange);
	}
	
	/**
	 * Lists all rows still waiting for upload, across every mac.
	 */
	public List<SugarData> showNeedToUpdate() {
		List<SugarData> listDatas = new ArrayList<SugarData>();
		
		String sql = "select * from _sugar"
				+ " where state = " + NEED_UPDATE;
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);

			while (cursor.moveToNext()) {
				listDatas.add(new SugarData(cursor));
			}
			cursor.close();

		return listDatas;
	}
	
	/**
	 * Like showNeedToUpdateForMac, but returns null instead of a list when the query throws, so
	 * callers must check for null. A null uid becomes the text "null" through String.valueOf and
	 * so only matches that literal mac.
	 */
	public List<SugarData> showNeedToUpdate(String uid) {
		List<SugarData> listDatas = null;
		try {
			listDatas = new ArrayList<SugarData>();
			String sql = "select * from _sugar"
					+ " where state = " + NEED_UPDATE + " and mac=?";
			Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(uid)});
			
				while (cursor.moveToNext()) {
					listDatas.add(new SugarData(cursor));
				}
				cursor.close();
		
		} catch (Exception e) {
			e.printStackTrace(); 
			return null;
		}
		return listDatas;
	}
	
	/**
	 * Lists each distinct mac that has rows waiting for upload, so callers can then fetch them per
	 * mac with showNeedToUpdateForMac; rows stored with a NULL mac show up as one null entry.
	 */
	public List<String> getMacForUpload() {
		List<String> list = new ArrayList<String>();
		
		String sql = "select distinct mac from _sugar"
				+ " where state = " + NEED_UPDATE;
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		int macIndex = cursor.getColumnIndex("mac");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(macIndex));
		}
		cursor.close();
		return list;
	}
	
	public List<SugarData> showNeedToUpdateForMac(String mac) {
		List<SugarData> listDatas = new ArrayList<SugarData>();
		
		String sql = "select * from _sugar"
				+ " where state = " + NEED_UPDATE + " and mac = ?";
		Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(mac)});
		while(cursor.moveToNext()) {
			listDatas.add(new SugarData(cursor));
		}
		cursor.close();
		return listDatas;
	}
	
	/**
	 * Marks uploaded rows: for each callback entry, the row with its local _id gets the returned
	 * svrId and state 1, all inside one transaction; an empty list commits nothing.
	 */
	public void upadteState(List<UpdateSugarPOJO.SvrCbsl> list) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.beginTransaction();
		for (UpdateSugarPOJO.SvrCbsl svrCbsl : list) {
			writableDatabase.execSQL("update _sugar"
					+ " set svrId = ?"
					+ " ,state = " + UPDATED + " where "
					+ "_id = ? ", new Object[]{svrCbsl.getSvrId(),
					svrCbsl.getLclId()});
		}

		writableDatabase.setTransactionSuccessful();
		writableDatabase.endTransaction();

	}
	
	/**
	 * 
	 * @param list 本地数据
	 */
	public void upadteStateBySugars(List<SugarData> list) {
		// Same update as upadteState, taking the svrId and local id from each SugarData.
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.beginTransaction();
		for (SugarData svrCbsl : list) {
			writableDatabase.execSQL("update _sugar"
					+ " set svrId = ?"
					+ " ,state = " + UPDATED + " where "
					+ "_id = ? ", new Object[]{svrCbsl.getSvrId(), svrCbsl.getLclId()});
		}

		writableDatabase.setTransactionSuccessful();
		writableDatabase.endTransaction();

	}
	
	/**
	 * 根据sugar里面的value和原始时间判断数据是否存在
	 * @param sugarData
	 * @return 如果为true，表示数据已存在；如果为false，表示数据不存在
	 */
	public boolean find(SugarData sugarData) {
		// Matches on the formatted value text and origin_time only, across all states including
		// DEL, so two readings with the same rounded value and origin time are treated as one.
		String sql = "select * from _sugar"
				+ " where data=" + "'" + fnum.format(sugarData.getValue()) + "'"
				+ " and origin_time=" + "'" + sugarData.getDataTime() + "'" + ";";
		
		Cursor c = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		boolean b = c.moveToNext();
		c.close();
		return b;
	}
	
	/**
	 * 根据svrId判断数据是否存在
	 * 不用提供mac地址
	 * @param sugarData
	 * @return 如果为true，表示数据已存在；如果为false，表示数据不存在
	 */
	public boolean findBySvrId(SugarData sugarData) {
		// Unlike find, this ignores DEL rows, so a reading whose row was marked DEL counts as
		// absent.
		String sql = "select * from _sugar"
				+ " where svrId=" + sugarData.getSvrId()
				+ " and state <> " + DEL;
		Cursor c = mSqLiteHelper.getReadableDatabase().rawQuery(sql, null);
		boolean b = c.moveToNext();
		c.close();
		return b;
	}
	
	/**
	 * 根据sugar里面的value和原始时间判断数据是否存在
	 * 如果存在，进行修改；反之，新增。
	 * @param sugarData
	 */
	public void put(SugarData sugarData) {
		// The existence check uses value and origin_time, which update() also matches on.
		if (find(sugarData)) {
			update(sugarData);
		} else {
			insert(sugarData);
		}
	}
	
	/**
	 * 根据svrId判断数据是否存在，如果存在，进行修改；反之，新增。
	 * @param sugarData
	 */
	public void putBySerId(SugarData sugarData) {
		// A match by svrId leads to update(), whose where clause matches on time, type and svrId,
		// or on value and origin_time, so the row changed is found by those columns rather than by
		// svrId alone.
		if (findBySvrId(sugarData)) {
			update(sugarData);
		} else {
			insert(sugarData);
		}
	}
	
	/**
	 * 
	 * @param list 本地数据
	 */
	public void upadteStateBySugarDatas(List<SugarData> list) {
		// Sets state 1 by local _id without touching svrId.
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.beginTransaction();
		for (SugarData svrCbsl : list) {
			writableDatabase.execSQL("update _sugar"
					+ " set state = " + UPDATED + " where "
					+ "_id = ? ", new Object[]{svrCbsl.getLclId()});
		}
		writableDatabase.setTransactionSuccessful();
		writableDatabase.endTransaction();
	}




	
}
