/*
 * A blood glucose reading that keeps both a local and a server id, the meter's mac and sn, the
 * timing slot, method, value and several timestamps. The Cursor constructor fills it from a local
 * row whose column names differ from the field names. When the day column is null, it derives the
 * day text from collectTime. setId also writes svrId, so the two match right after that call.
 */
package com.ixrelor.area_patient.entity;

import android.database.Cursor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 血糖实体类
 */
public class SugarData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id; // 服务器数据库id
    private int lclId; // 本地数据库id
    /**
     * Set to -1 by both constructors until setId or setSvrId assigns it.
     */
    private int svrId; // 服务器数据库id

    private String mac; // 血糖仪的mac

    private int state;
    private String day; // yyyy-MM-dd
    private long collectTime; // 检测时间
    private int collectMethod; // 检测方式
    private int collectTiming; // 检测时段
    private float value; // 检验值
    private String note; // 备注
    private String sn;
    private long lclTime; // 记录时间
    private long dataTime;

    /**
     * Used only in the Cursor constructor to derive day, and it formats in the device's default
     * time zone.
     */
    SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("yyyy-MM-dd");

    public SugarData() {
        this.svrId = -1;
    }

    /**
     * Column-to-field mapping: type goes to collectTiming, data to value, time to collectTime, _id
     * to lclId, origin_time to dataTime, and save_time to lclTime.
     */
    public SugarData(Cursor cursor) {
        this.svrId = -1;
        int etat_index = cursor.getColumnIndex("state");
        int etat_day = cursor.getColumnIndex("day");
        int etat_t = cursor.getColumnIndex("type");
        int etat_data = cursor.getColumnIndex("data");
        int etat_time = cursor.getColumnIndex("time");
        int _id_2 = cursor.getColumnIndex("_id");
        int ma = cursor.getColumnIndex("mac");
        int etat_g2 = cursor.getColumnIndex("origin_time");
        int etat_g3 = cursor.getColumnIndex("collectMethod");

        setState(cursor.getInt(etat_index));
        setDay(cursor.getString(etat_day));
        setCollectTiming(cursor.getInt(etat_t));
        setValue(cursor.getFloat(etat_data));
        setCollectTime(cursor.getLong(etat_time));
        setLclId(cursor.getInt(_id_2));
        setMac(cursor.getString(ma));
        setDataTime(cursor.getLong(etat_g2));
        setLclTime(cursor.getLong(cursor.getColumnIndex("save_time")));
        setCollectMethod(cursor.getInt(etat_g3));
        // The note field has no column here and stays null.
        setSn(cursor.getString(cursor.getColumnIndex("sn")));
        // The fallback day is the yyyy-MM-dd date of collectTime, read as epoch milliseconds in
        // the local zone.
        if (getDay() == null) {
            Date date = new Date(getCollectTime());
            setDay(simpleDateFormatDay.format(date));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        // Keeps svrId equal to id, although a later setSvrId call can make them differ.
        this.svrId = id;
    }

    public int getLclId() {
        return lclId;
    }

    public void setLclId(int lclId) {
        this.lclId = lclId;
    }

    public int getSvrId() {
        return svrId;
    }

    public void setSvrId(int svrId) {
        this.svrId = svrId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getCollectMethod() {
        return collectMethod;
    }

    public void setCollectMethod(int collectMethod) {
        this.collectMethod = collectMethod;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getCollectTiming() {
        return collectTiming;
    }

    public void setCollectTiming(int collectTiming) {
        this.collectTiming = collectTiming;
    }

    public long getLclTime() {
        return lclTime;
    }

    public void setLclTime(long lclTime) {
        this.lclTime = lclTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

}
