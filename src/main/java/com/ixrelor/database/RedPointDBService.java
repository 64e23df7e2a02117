/*
 * Stores red-point markers in the _redpoint table, each one a cid and report id pair. The row's
 * auto-assigned _id identifies a single marker. The shared service reads and writes through
 * SQLiteHelper's connection. Rows are added with no duplicate check. They can be looked up or
 * removed one at a time by _id, or removed in bulk by report id.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welletix.receiver.ReportReceiverData;

import java.util.ArrayList;
import java.util.List;

public class RedPointDBService {
    private static RedPointDBService sInstance;
    private SQLiteHelper mSqLiteHelper;

    public RedPointDBService(Context context) {
        super();
        this.mSqLiteHelper = SQLiteHelper.getInstance(context);
    }

    /**
     * Creates the shared instance on the first call. getNewInstance below replaces it for all
     * later callers.
     */
    public static synchronized RedPointDBService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RedPointDBService(context);
        }
        return sInstance;
    }

    public static synchronized RedPointDBService getNewInstance(Context context) {
        sInstance = new RedPointDBService(context);
        return sInstance;
    }

    /**
     * Returns the new row's _id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insert(ReportReceiverData tag) {
        ContentValues cv = new ContentValues();
        cv.put("cid", tag.getCid());
        cv.put("rptId", tag.getRptId());
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        return db.insert("_redpoint", null, cv);
    }

    public boolean find(ReportReceiverData tag) {
        // Returns true when a row with this _id exists. The id is concatenated into the SQL.
        String sql = "select * from _redpoint where _id=" + tag.get_id();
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
     * Removes every row that carries this report id, whatever its cid.
     */
    public void delete(int redRptId) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        db.delete("_redpoint", "rptId=? ",
                new String[]{String.valueOf(redRptId)});
    }

    /**
     * Removes at most the one row whose _id matches, so other markers for the same report stay.
     */
    public void delete(ReportReceiverData tag) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        db.delete("_redpoint", "_id=? ",
                new String[]{String.valueOf(tag.get_id())});
    }

    /**
     * Always inserts, so putting the same marker twice leaves two rows with different _id values.
     */
    public void put(ReportReceiverData tag) {
        insert(tag);
    }

    public List<ReportReceiverData> getReportReceiverDataList() {
        List<ReportReceiverData> tags = new ArrayList<ReportReceiverData>();
        String sql = "select * from _redpoint";
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // cid and rptId are read back as strings. If reading fails partway through, the method
            // returns the rows read so far.
            while (cursor.moveToNext()) {
                ReportReceiverData tag = new ReportReceiverData();
                int tagId = cursor.getInt(cursor.getColumnIndex("_id"));
                String cid = cursor.getString(cursor.getColumnIndex("cid"));
                String rptId = cursor.getString(cursor.getColumnIndex("rptId"));
                tag.set_id(tagId);
                tag.setCid(cid);
                tag.setRptId(rptId);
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
