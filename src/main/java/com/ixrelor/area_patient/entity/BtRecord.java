/*
 * A serializable record built from a database row. It carries a uid, a local _id, a time, a used
 * time, a result text and an item number, with plain getters and setters.
 */
package com.ixrelor.area_patient.entity;

import android.database.Cursor;

import java.io.Serializable;

public class BtRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Filled from the id column; there is no column named uid.
     */
    private int uid;
    private int _id;
    private String time;
    private String usedtime;
    private String result;
    private int item;

    /**
     * The cursor must be positioned on a row, and the six values are read by column name.
     */
    public BtRecord(Cursor cursor) {
        this.uid = cursor.getInt(cursor.getColumnIndex("id"));
        this._id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.time = cursor.getString(cursor.getColumnIndex("time"));
        this.usedtime = cursor.getString(cursor.getColumnIndex("usedtime"));
        this.result = cursor.getString(cursor.getColumnIndex("result"));
        this.item = cursor.getInt(cursor.getColumnIndex("item"));
    }

    /**
     * Leaves every field at its default: 0 for the ints and null for the strings.
     */
    public BtRecord() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getUsedtime() {
        return usedtime;
    }

    public void setUsedtime(String usedtime) {
        this.usedtime = usedtime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
