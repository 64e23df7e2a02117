/*
 * Holds one blood sugar record and builds it either empty or from the current row of an Android
 * database Cursor. The Cursor constructor reads eleven named columns into the fields. When the
 * row's day is null, it fills the day string from collectTime. setId keeps id and svrId equal,
 * while setSvrId changes svrId alone.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.database.Cursor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SugarData implements Serializable{
    /**
     * Turns collectTime into the yyyy-MM-dd day string for the Cursor constructor, formatting in
     * the default time zone.
     */
    SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
    private static final long serialVersionUID = 1L;

    private int id;
    private String mac;
    private int lclId;//本地
    /**
     * Starts at -1 until setId or setSvrId assigns it; the Cursor constructor never sets it.
     */
    private int svrId = -1;//网络
    private long collectTime;//收集时间
    private int collectTiming;
    private long dataTime; //采集设备里的数据时间
    private float value;
    private int state;
    private long lclTime;//存入本地时间
    private String note;//评论
    private String sn;
    private String day;//时间day如2014-09-06
    private int collectMethod;

    /**
     * The cursor must already sit on a row and must project every column named below:
     * getColumnIndex returns -1 for a missing column, and reading index -1 throws instead of
     * yielding a default. Columns are renamed on the way in: type fills collectTiming, data fills
     * value, time fills collectTime, _id fills lclId and origin_time fills dataTime.
     */
    public SugarData(Cursor cursor) {
        int sugarState = cursor.getColumnIndex("state");
        int sugarDay = cursor.getColumnIndex("day");
        int sugarType = cursor.getColumnIndex("type");
        int sugarValue = cursor.getColumnIndex("data");
        int sugarTime = cursor.getColumnIndex("time");
        int sugarId = cursor.getColumnIndex("_id");
        int sugarMac = cursor.getColumnIndex("mac");
        int sugarDataTime = cursor.getColumnIndex("origin_time");
        int collectMethod = cursor.getColumnIndex("collectMethod");

        setState(cursor.getInt(sugarState));
        setDay(cursor.getString(sugarDay));
        setCollectTiming(cursor.getInt(sugarType));
        setValue(cursor.getFloat(sugarValue));
        setCollectTime(cursor.getLong(sugarTime));
        setLclId(cursor.getInt(sugarId));
        setMac(cursor.getString(sugarMac));
        setDataTime(cursor.getLong(sugarDataTime));
        setLclTime(cursor.getLong(cursor.getColumnIndex("save_time")));
        setCollectMethod(cursor.getInt(collectMethod));
        setSn(cursor.getString(cursor.getColumnIndex("sn")));
        // Must run after setCollectTime, because the fallback formats collectTime; a NULL day
        // column arrives here as a null string.
        if (getDay() == null) {
            Date d = new Date(getCollectTime());
            setDay(simpleDateFormatDay.format(d));
        }
    }

    /**
     * Leaves every field at its default, with svrId at -1 and day null; no day fallback runs.
     */
    public SugarData() {
        super();
    }

    public int getCollectMethod() {
        return collectMethod;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public int getCollectTiming() {
        return collectTiming;
    }

    public long getDataTime() {
        return dataTime;
    }

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getLclId() {
        return lclId;
    }

    public long getLclTime() {
        return lclTime;
    }

    public String getMac() {
        return mac;
    }

    public String getNote() {
        return note;
    }

    public String getSn() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public int getSvrId() {
        return svrId;
    }

    public float getValue() {
        return value;
    }

    public void setCollectMethod(int collectMethod) {
        this.collectMethod = collectMethod;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollectTiming(int collectTiming) {
        this.collectTiming = collectTiming;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Writes the same value to id and svrId, so after setId(42) both getId and getSvrId return 42.
     */
    public void setId(int svrid) {
        this.id = svrid;
        svrId = svrid;
    }

    public void setLclId(int lclId) {
        this.lclId = lclId;
    }

    public void setLclTime(long lclTime) {
        this.lclTime = lclTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSvrId(int svrId) {
        this.svrId = svrId;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
