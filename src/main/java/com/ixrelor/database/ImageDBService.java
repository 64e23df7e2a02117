/*
 * Caches image records (url, filePath, version) in the SQLite table _image, using url as the
 * lookup key. put and insertList check for an existing url with find and update that row instead
 * of inserting another. find(String) turns the stored row back into an Image.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.area_doctor.entity.Image;

import java.util.List;

public class ImageDBService {
	private SQLiteHelper mSqLiteHelper;
	private static ImageDBService sInstance;

	public ImageDBService(Context context) {
		mSqLiteHelper = SQLiteHelper.getInstance(context);
	}

	public synchronized static ImageDBService getNewInstance(Context context) {
		sInstance = new ImageDBService(context);
		return sInstance;
	}

	public synchronized static ImageDBService getInstance(Context context) {
		if (sInstance == null)
			sInstance = new ImageDBService(context);
		return sInstance;
	}

	public void insert(Image m) {
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("url", m.getUrl());
		cv.put("filePath", m.filePath);
		cv.put("version", m.version);
		database.insert("_image", null, cv);

	}

	/**
	 * Text is bound directly, so a null url, version or filePath makes bindString throw. The
	 * exception is printed and, since setTransactionSuccessful is skipped, the whole batch rolls
	 * back.
	 */
	public void insertList(List<Image> list) {
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		String sql = "insert into _image(url ,version ,filePath)values(?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		try {
			for (Image m : list) {
				if (find(m)) {
					update(m);
					continue;
				}

				stat.bindString(1, m.url);
				stat.bindString(2, m.version);
				stat.bindString(3, m.filePath);
				stat.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			stat.close();
		}
	}

	/**
	 * Only changes a row whose _id and url both match, so the Image must carry the _id of the
	 * stored row, while find matches on url alone.
	 */
	public void update(Image m) {

		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", m.get_id());
		values.put("url", m.getUrl());
		values.put("filePath", m.filePath);
		values.put("version", m.version);
		database.update("_image", values, "_id=? and url=? ", new String[] { String.valueOf(m.get_id()), m.url });
	}

	public boolean find(Image m) {
		String sql = "select * from _image where url=?";
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(m.url) });
		boolean exist = cursor.moveToNext();
		cursor.close();
		return exist;
	}

	/**
	 * Returns null when no row has this url. If several rows do, the last one read wins.
	 */
	public Image find(String url) {
		Image result = null;
		String sql = "select * from _image where url=?";
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(url) });
		while (cursor.moveToNext()) {
			result = new Image(cursor);
		}
		cursor.close();
		return result;
	}

	/**
	 * Deletes by url inside one transaction, so any failure rolls back the whole batch.
	 */
	public void deleteList(List<Image> list) {
		if (list == null || list.size() <= 0)
			return;
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		try {
			database.beginTransaction(); // run the delete code
			for (Image m : list) {
				String sql = "delete from _image " + "where url=?;";
				database.execSQL(sql, new Object[] { String.valueOf(m.getUrl()) });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	public void delete() {
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		database.delete("_image", null, null);
	}

	public void delete(Image m) {
		SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
		database.delete("_image", "url=?  ", new String[] { String.valueOf(m.getUrl()) });
	}

	/**
	 * Upsert keyed on url: updates when find sees the url, otherwise does a plain insert.
	 */
	public void put(Image data) {
		if (find(data))
			update(data);
		else
			insert(data);
	}
}
