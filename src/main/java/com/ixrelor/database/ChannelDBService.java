/*
 * Stores and reads per-user channel records in the SQLite table _channel through the shared
 * SQLiteHelper. New rows are written with needUpload set to NEED_UPDATE. showNeedToUpdate selects
 * those rows along with their _id, and deleteList then removes rows by that _id, so the two work
 * as a pair. Read methods also stamp each Channel with device and app details from Const, which
 * are not stored in the table. Bulk deletes run by row _id, by user id, or over the whole table.
 */
package com.ixrelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welletix.common.constants.Const;
import com.ixrelor.area_patient.entity.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDBService {
    private SQLiteHelper mSqLiteHelper;

    /**
     * Values for the needUpload column. Only NEED_UPDATE (0) is written here, and showNeedToUpdate
     * filters on the literal 0, so the two must stay equal.
     */
    public final static int NEED_UPDATE = 0;
    public final static int UPDATED = 1;
    public final static int DEL = 2;

    private static ChannelDBService sInstance;

    public ChannelDBService(Context context) {
        mSqLiteHelper = SQLiteHelper.getInstance(context);
    }

    /**
     * Lazily creates one shared instance. After getNewInstance replaces it, this returns the
     * replacement.
     */
    public synchronized static ChannelDBService getInstance(Context context) {
        if (sInstance == null)
            sInstance = new ChannelDBService(context);
        return sInstance;

    }
    /**
     * Removes every row of _channel with no condition, the same result as deleteAll().
     */
    public void delete() {
        SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
        database.delete("_channel", null, null);
    }

    public synchronized static ChannelDBService getNewInstance(Context context) {
        sInstance = new ChannelDBService(context);
        return sInstance;

    }

    /**
     * Maps the Channel's uid to the id column and always marks the row as not yet uploaded,
     * whatever needUpload value the object holds.
     */
    private ContentValues getChannelContentValues(Channel channel) {
        ContentValues cv = new ContentValues();
        cv.put("id", channel.getUid());
        cv.put("logtime", channel.getLogtime());
        cv.put("needUpload", NEED_UPDATE);
        cv.put("countAction", channel.getCountAction());
        return cv;
    }

    public void insert(Channel m) {
        // 数据库中存入新纪录

        if (m.getCountAction() != null && !"".equals(m.getCountAction())) {
            SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
            database.insert("_channel", null, getChannelContentValues(m));

        }

    }


    /**
     * Returns null for a null uid or when the query fails, and an empty list when the user has no
     * rows, so callers must tell null apart from empty.
     */
    public List<Channel> showAll(String uid) {
        List<Channel> list = null;
        if (uid == null)
            return list;

        try {
            list = new ArrayList<Channel>();

            String sql = "select * from _channel where id = ?";
            SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[] { uid });

            int indexUid = cursor.getColumnIndex("id");
            int indexCount = cursor.getColumnIndex("countAction");
            int indexNeed = cursor.getColumnIndex("needUpload");
            int indexTime = cursor.getColumnIndex("logtime");

            while (cursor.moveToNext()) {
                Channel channel = new Channel();

                channel.setCountAction(cursor.getString(indexCount));
                channel.setLogtime(cursor.getLong(indexTime));
                channel.setNeedUpload(cursor.getInt(indexNeed));
                channel.setUid(cursor.getString(indexUid));

                // Device and app fields come from Const at read time, plus a fixed source and
                // platform. None of them are table columns.
                channel.setUuid(Const.DEVICE_UUID);
                channel.setSource("109");
                channel.setPlatform("android");
                channel.setAppver(Const.APP_VER);

                list.add(channel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    /**
     * Same mapping as showAll but over every user's rows, and it also fills sn with the device
     * UUID and model with the device name.
     */
    public List<Channel> getAll() {
        List<Channel> list = null;
        try {
            list = new ArrayList<Channel>();

            String sql = "select * from _channel";
            SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);

            int indexUid = cursor.getColumnIndex("id");
            int indexCount = cursor.getColumnIndex("countAction");
            int indexNeed = cursor.getColumnIndex("needUpload");
            int indexTime = cursor.getColumnIndex("logtime");

            while (cursor.moveToNext()) {
                Channel channel = new Channel();

                channel.setCountAction(cursor.getString(indexCount));
                channel.setLogtime(cursor.getLong(indexTime));
                channel.setNeedUpload(cursor.getInt(indexNeed));
                channel.setUid(cursor.getString(indexUid));

                channel.setUuid(Const.DEVICE_UUID);
                channel.setSource("109");
                channel.setPlatform("android");
                channel.setSn(Const.DEVICE_UUID);
                channel.setAppver(Const.APP_VER);
                channel.setModel(Const.getDeviceName());
                list.add(channel);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Unlike showAll, this catches no exceptions and always returns a list. A null uid becomes the
     * string "null" through String.valueOf and is matched as that text. The _id is read here so
     * deleteList can target exactly these rows.
     */
    public List<Channel> showNeedToUpdate(String uid) {
        List<Channel> list = new ArrayList<Channel>();

        String sql = "select * from _channel where needUpload = 0 and id = ?";
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(uid) });

        int indexUid = cursor.getColumnIndex("id");
        int indexCount = cursor.getColumnIndex("countAction");
        int indexNeed = cursor.getColumnIndex("needUpload");
        int indexTime = cursor.getColumnIndex("logtime");
        int index_id = cursor.getColumnIndex("_id");

        while (cursor.moveToNext()) {
            Channel channel = new Channel();

            channel.setCountAction(cursor.getString(indexCount));
            channel.setLogtime(cursor.getLong(indexTime));
            channel.setNeedUpload(cursor.getInt(indexNeed));
            channel.setUid(cursor.getString(indexUid));
            channel.set_id(cursor.getInt(index_id));

            list.add(channel);
        }
        cursor.close();
        return list;
    }


    public void deleteList(List<Channel> list) {
        if (list == null || list.size() <= 0)
            return;
        SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
        // All deletes share one transaction. If any statement throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch.
        try {
            database.beginTransaction(); // run the delete code
            for (Channel channel : list) {
                String sql = "delete from _channel " + "where _id= " + channel.get_id() + ";";
                database.execSQL(sql);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }



    /**
     * Removes all rows for one user id. Errors are printed and swallowed.
     */
    public void deleteAll(String uid) {

        SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
        try {
            String sql = "delete from _channel " + "where id= ?;";
            database.execSQL(sql, new Object[] { String.valueOf(uid) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void deleteAll() {

        SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
        try {
            String sql = "delete from _channel " + ";";
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes a single row by its _id. Errors are printed and swallowed, so a failure is never
     * reported to the caller.
     */
    public void delete(int _id) {

        SQLiteDatabase database = mSqLiteHelper.getWritableDatabase();
        try {
            String sql = "delete from _channel " + "where _id= '" + _id + "';";
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
