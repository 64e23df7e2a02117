/*
 * Stores string values under keys in a SQLite table named _cashe, using a helper built from the
 * application context. Values are read back either as raw strings or as objects parsed from JSON
 * by one shared Gson. put and putRawValue first probe with findValueByKey and then insert a
 * missing key or update an existing one. Both findValue methods also probe first and then run the
 * same query again to read the value column.
 */
package com.welletix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ixrelor.database.SQLiteHelper;

public class CasheDBService  {
	private static Context mContext;
	private static Gson GSON = new Gson();
	private static CasheDBService sInstance;
	private SQLiteHelper mSqLiteHelper;
	
	public CasheDBService(Context context){
		mContext = context.getApplicationContext();
		mSqLiteHelper = SQLiteHelper.getInstance(mContext);
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 * Later contexts only refresh the static context field.
	 */
	public static synchronized CasheDBService getInstance(Context context) {
		mContext = context.getApplicationContext();
		if(sInstance == null){
			sInstance = new CasheDBService(context);
		}
		return sInstance;
	}
	
	/**
	 * Always builds a fresh instance and stores it as the shared one, so later getInstance calls
	 * return it.
	 */
	public static synchronized CasheDBService getNewInstance(Context context){
		mContext = context.getApplicationContext();
		sInstance = new CasheDBService(context);
        System.out.println(sInstance);
		return sInstance;
	}
	
	/**
	 * Returns true when the query yields at least one row. Any query error is printed and reported
	 * as false.
	 */
	public boolean findValueByKey(String key){
		String sql;
		boolean result = false;
		try {
            sql = "select * from _cashe where key_name=?";
            Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(key)});
            result = cursor.moveToNext();
            cursor.close();
        }catch ( Exception e ) {
            e.printStackTrace();
            result = false;
        }
		return result;
	}
	
	
	/**
	 * Returns null when the key is absent, when the stored JSON fails to parse into cls, or when
	 * the query fails.
	 */
	public <T>T findValue(String key,Class<T> cls){
		T obj = null;
		GSON.fromJson("", cls);
		try{
			if(findValueByKey(key)){
				String sql = "select * from _cashe where key_name=?";
				Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(key)});

				if(cursor.moveToNext()){
					// Only the first matching row's value column is read, even if the key appears
					// more than once.
					String value = cursor.getString(cursor.getColumnIndex("value"));
					obj = GSON.fromJson(value, cls);
				}
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	public String findValue(String key){
		String value = null;
		try{
			if(findValueByKey(key)){
				String sql = "select * from _cashe where key_name=?";
				Cursor cursor = mSqLiteHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(key)});
				if(cursor.moveToNext()){
					value = cursor.getString(cursor.getColumnIndex("value"));
				}
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}
	
	public void insert(String key,String value){
		ContentValues cv = new ContentValues();
		cv.put("key_name", key);
		cv.put("value", value);
	    mSqLiteHelper.getWritableDatabase().insert("_cashe", null, cv);
	}
	
	/**
	 * Rewrites the value of every row whose key matches. A key with no row is left unchanged.
	 */
	public void update(String key,String value){
		ContentValues cv = new ContentValues();
		cv.put("key_name", key);
		cv.put("value", value);
		mSqLiteHelper.getWritableDatabase().update("_cashe", cv, "key_name=?", new String[]{String.valueOf(key)});
	}

	public void delete(String key){
		mSqLiteHelper.getWritableDatabase().delete("_cashe", "key_name=?", new String[]{String.valueOf(key)});
	}
	
	/**
	 * With no where clause, every cached row is removed.
	 */
	public void delete(){
		mSqLiteHelper.getWritableDatabase().delete("_cashe", null, null);
	}
	
	/**
	 * Insert or update, chosen by the probe. Errors from either path are printed and swallowed.
	 */
	public void put(String key,String value){
		try{
			if(!findValueByKey(key)){
				insert(key, value);
			}else{
				update(key, value);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the Gson JSON of obj under the key, so findValue(key, cls) can parse it back.
	 */
	public void putRawValue(String key,Object obj){
		try{
			if(!findValueByKey(key)){
				insert(key, GSON.toJson(obj));
			}else{
				update(key, GSON.toJson(obj));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
