/*
 * Keeps Bluetooth records (BtRecord) in the shared per-account database, treating the pair of id
 * and time columns as a record's identity rather than the autoincrement _id. put and insertList
 * look the pair up with find and either update that row or insert a new one, while insert alone
 * adds a row even if the pair exists. getBtRecordList reads back every row for one id. One
 * instance is cached in sInstance and rebuilt by getNewInstance when SQLiteHelper switches
 * accounts.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.area_patient.entity.BtRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙离线数据的访问类。
 *
 */
public class BlueToothDBService {
private static BlueToothDBService sInstance;
	
	/**
	 * 这是个非单例的方法，所以请特别注意，如果仅仅是对象 local的 ，那么请譬如 在 某个Activity 中 
	 * 仅有一个 类似：
	 * private BlueToothDBService instance; 
	 * 在 onCreate  中 instance=BlueToothDBService.getNewInstance(context.getApplicationContext());
	 * @param context
	 * @return 这是个非单例的方法
	 */
	public  static  synchronized BlueToothDBService getNewInstance(Context context) {
		sInstance = new BlueToothDBService(context.getApplicationContext());;
		return sInstance;
	}
	
	public static synchronized BlueToothDBService getInstance(Context context) {
		if(null==sInstance){
			sInstance = new BlueToothDBService(context.getApplicationContext());
		}
		return sInstance;
	}
	
	/**
	 * Takes the helper current at construction; a later helper swap reaches this class only
	 * through a new instance.
	 */
	public BlueToothDBService(Context context) {
		mSqLiteHelper = SQLiteHelper.getInstance(context
				.getApplicationContext());
	}
	private SQLiteHelper mSqLiteHelper;

	/**
	 * 插入一条蓝牙记录
	 * 
	 * @param sugar
	 */
	public void insert(BtRecord sugar) {
		ContentValues values = new ContentValues();
		values.put(SQLiteHelper.BlueTooth_Columns.ID, sugar.getUid());
		values.put(SQLiteHelper.BlueTooth_Columns.TIME, sugar.getTime());
		values.put(SQLiteHelper.BlueTooth_Columns.ITEM, sugar.getItem());
		values.put(SQLiteHelper.BlueTooth_Columns.USEDTIME, sugar.getUsedtime());
		values.put(SQLiteHelper.BlueTooth_Columns.RESULT, sugar.getResult());
		
		// No duplicate check here; calling this twice with the same id and time leaves two rows.
		SQLiteDatabase sqLiteDatabase = mSqLiteHelper.getWritableDatabase();
		sqLiteDatabase.insert(SQLiteHelper.TABLE.TB_BULETOOTH, null, values);
	}

	/**
	 * 批量插入蓝牙记录，已存在的记录则更新
	 * 
	 * @param sugars
	 *            蓝牙记录列表
	 */
	public void insertList(List<BtRecord> sugars) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		String sql = "insert into " + SQLiteHelper.TABLE.TB_BULETOOTH + "("+SQLiteHelper.BlueTooth_Columns.ID
					 + " ," + SQLiteHelper.BlueTooth_Columns.TIME  
				    + " ," + SQLiteHelper.BlueTooth_Columns.ITEM 
				    + " ,"+SQLiteHelper.BlueTooth_Columns.USEDTIME
				    + " ," + SQLiteHelper.BlueTooth_Columns.RESULT
				    +  ")" + "values(?,?,?,?,?)";	
		// Compiled once; every record rebinds all five placeholders, so no value leaks from one
		// record into the next.
		SQLiteStatement insertStmt = writableDatabase.compileStatement(sql);
		writableDatabase.beginTransaction();
		try {
			for (BtRecord sugar : sugars) {
				if (find(sugar)) {
					update(sugar);
				} else {
					insertStmt.bindLong(1, sugar.getUid());
					insertStmt.bindString(2, sugar.getTime());
					insertStmt.bindLong(3, sugar.getItem());
					insertStmt.bindString(4, sugar.getUsedtime());
					insertStmt.bindString(5, sugar.getResult());
					insertStmt.executeInsert();
				}
			}
			writableDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			writableDatabase.endTransaction();
			insertStmt.close();
		}
	}

	public void update(BtRecord sugar) {
		SQLiteDatabase writable = mSqLiteHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(SQLiteHelper.BlueTooth_Columns.ID, sugar.getUid());
		cv.put(SQLiteHelper.BlueTooth_Columns.TIME, sugar.getTime());
		cv.put(SQLiteHelper.BlueTooth_Columns.USEDTIME, sugar.getUsedtime());
		cv.put(SQLiteHelper.BlueTooth_Columns.RESULT, sugar.getResult());		
		cv.put(SQLiteHelper.BlueTooth_Columns.ITEM, sugar.getItem());
		
		// Rewrites all five columns, keys included, on the row matching id and time, so the pair
		// itself stays the same; the arguments follow this clause's order, id first and then time.
		writable.update(SQLiteHelper.TABLE.TB_BULETOOTH, cv,SQLiteHelper.BlueTooth_Columns.ID+"=? and "+SQLiteHelper.BlueTooth_Columns.TIME+"=? ",new String[]{String.valueOf(sugar.getUid()),String.valueOf(sugar.getTime())});
	}

	/**
	 * 是否 找到 已经存在的 记录
	 * 
	 * @param sugar
	 * @return
	 */
	public boolean find(BtRecord sugar) {

		boolean result = false;
		String querySql = "select * from "
				+ SQLiteHelper.TABLE.TB_BULETOOTH + " where "
				+ SQLiteHelper.BlueTooth_Columns.TIME
				+ "=?"  
				+" and "
				+SQLiteHelper.BlueTooth_Columns.ID + "=?";
		// This clause reads time first, so the arguments are time and then id; swapping them would
		// compare each value against the wrong column.
		Cursor query = mSqLiteHelper.getReadableDatabase().rawQuery(querySql,
				new String[]{String.valueOf(sugar.getTime()), String.valueOf(sugar.getUid())});
		result = query.moveToNext();
		query.close();
		return result;
	}

	public void deleteList(List<BtRecord> list) {
		if (list != null && list.size() > 0) {
			SQLiteDatabase writableDatabase = mSqLiteHelper
					.getWritableDatabase();
			try {
				writableDatabase.beginTransaction();
				for (BtRecord toBeDel : list) {
					String delSql = "delete from " + 
							SQLiteHelper.TABLE.TB_BULETOOTH
							+ " where " + SQLiteHelper.BlueTooth_Columns.TIME
							+ "=?"  
							+" and "+SQLiteHelper.BlueTooth_Columns.ID + "=?"+ ";";
					// Same time-then-id order as find; a failed delete rolls back every delete in
					// the list, and null or empty lists are skipped.
					writableDatabase.execSQL(delSql,
							new Object[]{String.valueOf(toBeDel.getTime()), String.valueOf(toBeDel.getUid())});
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
	 * 删除所有蓝牙记录
	 */
	public void delete() {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		// With no where clause this clears the whole table in the current account's file.
		writableDatabase.delete(SQLiteHelper.TABLE.TB_BULETOOTH, null,
				null);
	}
	/**
	 * 删除一条蓝牙记录
	 * 
	 * @param sugar
	 */
	public void delete(BtRecord sugar) {
		SQLiteDatabase writableDatabase = mSqLiteHelper.getWritableDatabase();
		writableDatabase.delete(SQLiteHelper.TABLE.TB_BULETOOTH,
				SQLiteHelper.BlueTooth_Columns.ID + "=? and "+SQLiteHelper.BlueTooth_Columns.TIME+"=? ", new String[] {String.valueOf(sugar.getUid()),String.valueOf( sugar.getTime())});
	}

	public void put(BtRecord sugar) {
		if (find(sugar)) {
			update(sugar);
		} else {
			insert(sugar);
		}
	}

	public List<BtRecord> getBtRecordList(String uid){
		List<BtRecord> list = new ArrayList<BtRecord>();
		String querySql = "select * from "+ SQLiteHelper.TABLE.TB_BULETOOTH + " where "
						  +  SQLiteHelper.BlueTooth_Columns.ID + "=?"
						  +" order by "+SQLiteHelper.BlueTooth_Columns.ID+";";   
		// The id column is declared integer, so SQLite applies numeric affinity to the bound text
		// before comparing, and "42" matches a stored 42; a null uid becomes the text "null"
		// through String.valueOf.
		Cursor query = mSqLiteHelper.getReadableDatabase().rawQuery(querySql,
				new String[]{String.valueOf(uid)});
		try {
			while(query.moveToNext()){
				list.add(new BtRecord(query));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			query.close();
		}
		query.close();
		return list;
	}
	
	
}
