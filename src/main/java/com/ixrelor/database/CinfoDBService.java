/*
 * Caches Cinfo records in the SQLite table _cinfo, keyed by cid, using the shared SQLiteHelper.
 * put and insertList both call find first and update the existing cid row instead of adding a
 * duplicate, so each cid is meant to appear once. getCinfoList rebuilds every row through the
 * Cinfo cursor constructor.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.area_doctor.model.Cinfo;

import java.util.ArrayList;
import java.util.List;

public class CinfoDBService {
	private SQLiteHelper mSqLiteHelper;

	public final static int NEED_UPDATE = 0;
	public final static int UPDATED = 1;
	public final static int DEL = 2;

	private static CinfoDBService sInstance;

	public CinfoDBService(Context context) {
		mSqLiteHelper = SQLiteHelper.getInstance(context);
	}

	public synchronized static CinfoDBService getInstance(Context context) {
		if (sInstance == null)
			sInstance = new CinfoDBService(context);
		return sInstance;

	}
	public void delete() {
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		database.delete("_cinfo", null, null);
	}

	public synchronized static CinfoDBService getNewInstance(Context context) {
		sInstance = new CinfoDBService(context);
		return sInstance;

	}

	/**
	 * Inserts without checking for an existing cid and stores null fields as SQL NULL. put is the
	 * path that avoids duplicates.
	 */
	public void insert(Cinfo m) {
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();

		// 数据库中存入新纪录

		ContentValues cv = new ContentValues();
		cv.put("avatar", m.getAvatar());
		cv.put("bday", m.getBday());
		cv.put("init", m.getInit());
		cv.put("name", m.getName());
		cv.put("sex", m.getSex());
		cv.put("status", m.getStatus());
		cv.put("tags", m.getTagsString());
		cv.put("cid", m.getCid());

		database.insert("_cinfo", null, cv);

	}

	/**
	 * One compiled statement is reused for each new row inside a single transaction. Null text
	 * fields are bound as empty strings because bindString rejects null. Any exception is printed
	 * and swallowed, and since setTransactionSuccessful is then skipped, the batch is rolled back.
	 */
	public void insertList(List<Cinfo> list) {
		try {
			SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
			String sql = "insert into _cinfo(avatar,bday,cid,init,name,sex,status,tags) values(?,?,?,?,?,?,?,?)";
			SQLiteStatement stat = db.compileStatement(sql);
			db.beginTransaction();
			try {
			// For example, a list holding cid 5, already stored, and cid 9, new, updates row 5 and
			// inserts row 9.
			for (Cinfo m : list) {
				if (find(m)) {
					update(m);
					continue;
				}
				stat.bindString(1, m.getAvatar() == null ? "" : m.getAvatar());
				stat.bindLong(2, m.getBday());
				stat.bindLong(3, m.getCid());
				stat.bindString(4, m.getInit() == null ? "" : m.getInit());
				stat.bindString(5, m.getName() == null ? "" : m.getName());
				stat.bindLong(6, m.getSex());
				stat.bindLong(7, m.getStatus());
				stat.bindString(8, m.getTagsString() == null ? "" :  m.getTagsString()  );
				stat.executeInsert();
			}
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				stat.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites every column of the rows whose cid matches. If no row matches, nothing changes.
	 */
	public void update(Cinfo m) {

		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("avatar", m.getAvatar());
		values.put("bday", m.getBday());
		values.put("init", m.getInit());
		values.put("name", m.getName());
		values.put("sex", m.getSex());
		values.put("status", m.getStatus());
		values.put("tags", m.getTagsString());
		values.put("cid", m.getCid());

		database.update("_cinfo", values, "cid=? ", new String[] { String.valueOf(m.getCid()) });
	}

	/**
	 * True when at least one row has this cid. The cid is concatenated into the SQL rather than
	 * bound.
	 */
	public boolean find(Cinfo m) {
		String sql = "select * from _cinfo where cid=" + m.getCid();
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		boolean exist = cursor.moveToNext();

		cursor.close();
		return exist;
	}

	/**
	 * Deletes by cid within one transaction, so a failure rolls back every delete in the batch.
	 */
	public void deleteList(List<Cinfo> list) {
		if (list == null || list.size() <= 0)
			return;
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		try {
			database.beginTransaction(); // run the delete code
			for (Cinfo m : list) {
				String sql = "delete from _cinfo " + "where cid= " + m.getCid() + ";";
				database.execSQL(sql);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	public void delete(Cinfo m) {
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		database.delete("_cinfo", "cid=? ", new String[] { String.valueOf(m.getCid()) });
	}

	public void put(Cinfo data) {
		if (find(data))
			update(data);
		else
			insert(data);
	}

	/**
	 * Returns an empty list when the table is empty. A failure partway through the read keeps the
	 * rows already built.
	 */
	public List<Cinfo> getCinfoList() {
		List<Cinfo> data = new ArrayList<Cinfo>();

		String sql = "select * from _cinfo";
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		try {
			while (cursor.moveToNext()) {
				data.add(new Cinfo(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		cursor.close();
		return data;
	}
}
