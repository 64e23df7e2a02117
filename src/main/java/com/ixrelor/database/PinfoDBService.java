/*
 * Keeps patient records in the _pinfo table, keyed by cid, through one shared service that uses
 * SQLiteHelper's connection. The write methods turn the entity's int tag ids into a
 * comma-terminated string, and getPinfoList parses that string back, so both sides must keep the
 * same format. insertList and put work as upserts through exist: a cid that is already stored is
 * updated in place rather than inserted again. Each batch insert or batch delete runs inside one
 * transaction, so a failure partway through rolls back the whole batch.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.area_doctor.entity.PaitentEntity;

import java.util.ArrayList;
import java.util.List;

public class PinfoDBService {
	public static final int NEED_UPDATE = 0;
	public static final int UPDATED = 1;
	public static final int DEL = 2;
	private static PinfoDBService sInstance;
	private SQLiteHelper mSqLiteHelper;

	public PinfoDBService(Context context) {
		super();
		this.mSqLiteHelper = SQLiteHelper.getInstance(context);
	}

	/**
	 * Creates the shared instance on the first call. Later calls ignore their context and return
	 * the same object.
	 */
	public static synchronized PinfoDBService getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PinfoDBService(context);
		}
		return sInstance;
	}

	/**
	 * Replaces the shared instance every time, so each later getInstance call returns this new
	 * object.
	 */
	public static synchronized PinfoDBService getNewInstance(Context context) {
		sInstance = new PinfoDBService(context);
		return sInstance;
	}

	public void insert(PaitentEntity pinfo) {
		ContentValues cv = new ContentValues();
		cv.put("cid", pinfo.getCid());
		cv.put("init", pinfo.getInit());
		cv.put("avatar", pinfo.getAvatar());
		cv.put("name", pinfo.getName());
		cv.put("status", pinfo.getStatus());
		int[] tagIds = pinfo.getTagIds();
		StringBuffer tagBf = new StringBuffer();
		// Each id is followed by a comma, so {3, 7} is stored as "3,7," and an empty array is
		// stored as an empty string.
		for (int i = 0; i < tagIds.length; i++) {
			tagBf.append(tagIds[i] + ",");
		}
		cv.put("tagids", tagBf.toString());
		cv.put("sex", pinfo.getSex());
		cv.put("bday", pinfo.getBday());
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		// Null fields of the entity go into the row as SQL NULL here, while insertList stores
		// empty strings for them.
		db.insert("_pinfo", null, cv);
	}

	public void insertList(List<PaitentEntity> pinfos) {
		try {
			SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
			String sql = "insert into _pinfo(cid,init,avatar,name,status,tagids,sex,bday) values(?,?,?,?,?,?,?,?)";
			SQLiteStatement stat = db.compileStatement(sql);
			db.beginTransaction();
			try {
			for (PaitentEntity pinfo : pinfos) {
				// A cid that already has a row is updated through ContentValues instead of the
				// compiled insert. Both paths run inside the same transaction.
				if (exist(pinfo)) {
					update(pinfo);
					continue;
				}
				stat.bindLong(1, pinfo.getCid());
				// bindString does not accept null, so missing text fields are stored as empty
				// strings.
				stat.bindString(2, pinfo.getInit() == null ? "" : pinfo
						.getInit());
				stat.bindString(3, pinfo.getAvatar() == null ? "" : pinfo
						.getAvatar());
				stat.bindString(4, pinfo.getName() == null ? "" : pinfo
						.getName());
				stat.bindLong(5, pinfo.getStatus());
				int[] tagIds = pinfo.getTagIds();
				StringBuffer tagBf = new StringBuffer();
				for (int i = 0; i < tagIds.length; i++) {
					tagBf.append(tagIds[i] + ",");
				}
				stat.bindString(
						6,
						pinfo.getTagIds().length == 0 ? "" : tagBf.toString());
				stat.bindLong(7, pinfo.getSex());
				stat.bindString(8,
						pinfo.getBday() == null ? "" : pinfo.getBday());
				stat.executeInsert();
			}
			// Reaching this line marks the batch successful. If any row throws first,
			// endTransaction rolls back every row of this list, and the outer catch only prints
			// the error.
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				stat.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void update(PaitentEntity pinfo) {
		ContentValues cv = new ContentValues();
		cv.put("cid", pinfo.getCid());
		cv.put("init", pinfo.getInit());
		cv.put("avatar", pinfo.getAvatar());
		cv.put("name", pinfo.getName());
		cv.put("status", pinfo.getStatus());
		int[] tagIds = pinfo.getTagIds();
		StringBuffer tagBf = new StringBuffer();
		for (int i = 0; i < tagIds.length; i++) {
			tagBf.append(tagIds[i] + ",");
		}
		cv.put("tagids", tagBf.toString());
		cv.put("sex", pinfo.getSex());
		cv.put("bday", pinfo.getBday());
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		// Matches rows on cid, and cid is rewritten with the same value. A cid that has no row
		// changes nothing.
		db.update("_pinfo", cv,
				"cid=? ",
				new String[] { String.valueOf(pinfo.getCid()) });
	}

	public boolean exist(PaitentEntity pinfo) {
		// The cid is a number concatenated into the SQL, and any matching row makes the result
		// true.
		String sql = "select * from _pinfo where cid=" + pinfo.getCid();
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		boolean exist = false;
		if (cursor.moveToNext()) {
			exist = true;
		}
		cursor.close();
		return exist;
	}

	public void deleteList(List<PaitentEntity> pinfos) {
		// A null or empty list returns before the database is opened.
		if (pinfos == null || pinfos.size() <= 0) {
			return;
		}
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (PaitentEntity pinfo : pinfos) {
				String sql = "delete from _pinfo where cid= "
						+ pinfo.getCid() + ";";
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If setTransactionSuccessful was never reached, for example after an exception, this
			// undoes every delete in the list.
			db.endTransaction();
		}
	}

	public void delete(PaitentEntity pinfo) {
		SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
		db.delete("_pinfo", "cid=? ",
				new String[] { String.valueOf(pinfo.getCid()) });
	}

	/**
	 * Works as an upsert keyed by cid: one lookup, then either an update or an insert.
	 */
	public void put(PaitentEntity data) {
		if (exist(data)) {
			update(data);
		} else {
			insert(data);
		}
	}

	public List<PaitentEntity> getPinfoList() {
		List<PaitentEntity> data = new ArrayList<PaitentEntity>();
		String sql = "select * from _pinfo";
		SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// If reading a row fails, the loop stops and the method returns the rows read up to that
		// point.
		try {
			while (cursor.moveToNext()) {
				PaitentEntity pInfo = new PaitentEntity();
				int cid = cursor.getInt(cursor
						.getColumnIndex("cid"));
				String init = cursor.getString(cursor
						.getColumnIndex("init"));
				String avatar = cursor.getString(cursor
						.getColumnIndex("avatar"));
				String name = cursor.getString(cursor
						.getColumnIndex("name"));
				int status = cursor.getInt(cursor
						.getColumnIndex("status"));
				String tags = cursor.getString(cursor
						.getColumnIndex("tagids"));
				int[] tagIds = null;
				// split drops the trailing empty piece, so "3,7," becomes {3, 7}. An empty string
				// leaves tagIds null rather than an empty array.
				if (tags.length() > 0) {
					String[] tagsArr = tags.split(",");
					tagIds = new int[tagsArr.length];
					for (int i = 0; i < tagsArr.length; i++) {
						int tagid = Integer.parseInt(tagsArr[i]);
						tagIds[i] = tagid;
					}
				}
				int sex = cursor.getInt(cursor
						.getColumnIndex("sex"));
				String bday = cursor.getString(cursor
						.getColumnIndex("bday"));
				pInfo.setCid(cid);
				pInfo.setInit(init);
				pInfo.setAvatar(avatar);
				pInfo.setName(name);
				pInfo.setStatus(status);
				pInfo.setTagIds(tagIds);
				pInfo.setSex(sex);
				pInfo.setBday(bday);
				data.add(pInfo);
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
