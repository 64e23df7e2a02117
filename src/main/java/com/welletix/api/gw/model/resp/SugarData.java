/*
 * Holds one blood sugar record that Gson or the full constructor fills and the getters and setters
 * read and change. Two accessors do more than copy a field: setId also writes svrId, and
 * getCollectTime turns a 10-digit collectTime into a value 1000 times larger and stores it, so
 * reading the time changes the object. Because Gson and Java serialization read the fields
 * directly, they see whatever collectTime holds at that moment.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 血糖数据
 *
 */
public class SugarData implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    private int state;
    @Expose
    private String day;
    @Expose
    private long collectTime;
    @Expose
    private int collectMethod;
    @Expose
    private int collectTiming;
    @Expose
    private float value;
    @Expose
    private String note;
    @Expose
    private String sn;
    @Expose
    private int lclId;
    /**
     * Starts at -1 through the no-argument constructor, which Gson also uses, so a record whose
     * JSON lacks svrId keeps -1.
     */
    @Expose
    private int svrId = -1;
    @Expose
    private int id;
    @Expose
    private long lclTime;
    @Expose
    private long dataTime;
    @Expose
    private String mac;
    @Expose
    private String keyCode;
    @Expose
    private String brand;

    public SugarData() {
    }

    /**
     * Sets every field from its argument in declared order; the last parameter, band, goes into
     * brand.
     */
    public SugarData(int state, String day, long collectTime, int collectMethod,
                     int collectTiming, float value, String note, String sn, int lclId, int svrId, int id, long lclTime, long dataTime, String mac,
                     String keyCode,String band) {
        this.state = state;
        this.day = day;
        this.collectTime = collectTime;
        this.collectMethod = collectMethod;
        this.collectTiming = collectTiming;
        this.value = value;
        this.note = note;
        this.sn = sn;
        this.lclId = lclId;
        this.svrId = svrId;
        this.id = id;
        this.lclTime = lclTime;
        this.dataTime = dataTime;
        this.mac = mac;
        this.keyCode = keyCode;
        this.brand = band;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getId() {
        return id;
    }

    /**
     * Also copies id into svrId, so after setId(7) both getId and getSvrId return 7; a later
     * setSvrId changes only svrId.
     */
    public void setId(int id) {
        this.id = id;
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

    // 10位的秒级时间戳转换为毫秒并写回
    public long getCollectTime() {
        // The digit count comes from the decimal text, which includes any minus sign. Example:
        // 1500000000 has 10 digits, becomes 1500000000000 and is stored, so the next call sees 13
        // digits and returns it unchanged; 0 or any length other than 10 is returned as is.
        String collect = "" + collectTime;
        if (collect.length() == 10) {
            collect = "" + collectTime * 1000;
            // Keeps the old value so the field can be restored if parsing the text fails.
            long temp = collectTime;
            try {
                collectTime = Long.valueOf(collect);
            } catch (NumberFormatException ex) {
                collectTime = temp;
            }
        }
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

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
