/*
 * Stores tags in the _tag table, looked up by tagId and scoped by a uid column, through a shared
 * service that uses SQLiteHelper's connection. put and insertList both work as upserts by tagId:
 * an existing tag only has its name rewritten, while a new tag is inserted with the caller's uid.
 * getTagList returns every tag in the table regardless of uid and fills in only the id and the
 * name.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.area_doctor.area_main.tag.TagPOJO;

import java.util.ArrayList;
import java.util.List;

public class TagDBService {
	public static final int NEED_UPDATE = 0;
	public static final int UPDATED = 1;
	public static final int DEL = 2;
	private static TagDBService sInstance;
	private SQLiteHelper mSqLiteHelper;

	public TagDBService(Context context) {
		super();
		this.mSqLiteHelper = SQLiteHelper.getInstance(context);
	}

	/**
	 * Creates the shared instance on the first call. getNewInstance replaces it for every later
	 * caller.
	 */
	public static synchronized TagDBService getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TagDBService(context);
		}
		return sInstance;
	}

	public static synchronized TagDBService getNewInstance(Context context) {
		sInstance = new TagDBService(context);
		return sInstance;
	}

	/**
	 * patientJson must not be null. An empty string leaves patient_list out of the row. Returns
	 * the new row id, or -1 on failure.
	 */
	public long insert(TagPOJO.Tag tag, String patientJson, int uid) {
		ContentValues cv = new ContentValues();
		cv.put("tagId", tag.getTagId());
		cv.put("tagName", tag.getTagName());
		cv.put("uid", uid);
		if (!patientJson.isEmpty()) {
			cv.put("patient_list", patientJson);
		}
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		return db.insert("_tag", null, cv);
	}

	public void insertList(TagPOJO tags, int uid) {
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		String sql = "insert into _tag(tagId,tagName,uid) values(?,?,?)";
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		try {
		for (TagPOJO.Tag tag : tags.getTags()) {
			// A tagId that already exists is renamed instead of inserted. So a tag id that appears
			// twice in the list is inserted once and then updated.
			if (find(tag)) {
				update(tag);
				continue;
			}
			stat.bindLong(1, tag.getTagId());
			stat.bindString(2, tag.getTagName());
			stat.bindLong(3, uid);
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
			// There is no catch here: an exception makes endTransaction roll back the whole list,
			// and the exception then reaches the caller.
			db.endTransaction();
			stat.close();
		}
	}

	public void update(TagPOJO.Tag tag, String patientJson) {
		ContentValues cv = new ContentValues();
		cv.put("tagName", tag.getTagName());
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		db.update("_tag", cv,
				"tagId=? ",
				new String[] { String.valueOf(tag.getTagId()) });
	}
	/**
	 * Renames every row with this tagId, across all uids. The uid and patient_list columns keep
	 * their values.
	 */
	public void update(TagPOJO.Tag tag) {
		ContentValues cv = new ContentValues();
		cv.put("tagName", tag.getTagName());
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		db.update("_tag", cv,
				"tagId=? ",
				new String[] { String.valueOf(tag.getTagId()) });
	}

	public boolean find(TagPOJO.Tag tag) {
		String sql = "select * from _tag where tagId=" + tag.getTagId();
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		boolean exist = false;
		if (cursor.moveToNext()) {
			exist = true;
		}
		cursor.close();
		return exist;
	}
	
	/**
	 * tagName is bound as a parameter while uid is concatenated into the SQL. Returns true if this
	 * user already has a tag with that name.
	 */
	public boolean find(int uid, String tagName) {
		String sql = "select * from _tag where uid=" + uid +" and tagName=?";
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tagName) });
		boolean exist = false;
		if (cursor.moveToNext()) {
			exist = true;
		}
		cursor.close();
		return exist;
	}

	public void delete(TagPOJO.Tag tag) {
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		db.delete("_tag", "tagId=? ",
				new String[] { String.valueOf(tag.getTagId()) });
	}

	/**
	 * uid and patientJson only take effect when no row with this tagId exists.
	 */
	public void put(TagPOJO.Tag tag, String patientJson, int uid) {
		if (find(tag)) {
			update(tag, patientJson);
		} else {
			insert(tag, patientJson, uid);
		}
	}

	public List<TagPOJO.Tag> getTagList() {
		List<TagPOJO.Tag> tags = new ArrayList<TagPOJO.Tag>();
		String sql = "select * from _tag";
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			// If reading fails partway through, the method returns the tags read so far.
			while (cursor.moveToNext()) {
				TagPOJO.Tag tag = new TagPOJO.Tag();
				int tagId = cursor.getInt(cursor
						.getColumnIndex("tagId"));
				String tagName = cursor.getString(cursor
						.getColumnIndex("tagName"));
				tag.setTagId(tagId);
				tag.setTagName(tagName);
				tags.add(tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		cursor.close();
		return tags;
	}

}
