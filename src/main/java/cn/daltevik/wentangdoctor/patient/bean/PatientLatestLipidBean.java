/*
 * Holds one lipid record as a Serializable bean. The measured values hdlc, ldlc, tc, tg and a
 * remark are strings, and the ids and timestamps are longs. The string getters return "" in place
 * of null, so they can be shown directly. The long fields default to 0 when absent, so a 0 time or
 * id means none was supplied.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

public class PatientLatestLipidBean implements Serializable {

    /**
     * addTime :
     * hdlc :
     * id :
     * ldlc :
     * recordAt :
     * remark :
     * tc :
     * tg :
     * uid :
     * updTime :
     */

    private long addTime;

    public long getAddTime() {
        return addTime;
    }

    private String hdlc;

    public String getHdlc() {
        // The value is kept as text, not parsed. A null value comes back as "" so views show a
        // blank instead of "null".
        return hdlc == null ? "" : hdlc;
    }

    private long id;

    public long getId() {
        return id;
    }

    private String ldlc;

    public String getLdlc() {
        return ldlc == null ? "" : ldlc;
    }

    /**
     * Holds a raw long timestamp with no conversion. A value of 0 means the server sent none.
     */
    private long recordAt;

    public long getRecordAt() {
        return recordAt;
    }

    private String remark;

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    private String tc;

    public String getTc() {
        return tc == null ? "" : tc;
    }

    private String tg;

    public String getTg() {
        return tg == null ? "" : tg;
    }

    private long uid;

    public long getUid() {
        return uid;
    }

    /**
     * The add and update times are raw longs that nothing here formats or compares. Both default
     * to 0.
     */
    private long updTime;

    public long getUpdTime() {
        return updTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setHdlc(String hdlc) {
        this.hdlc = hdlc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLdlc(String ldlc) {
        this.ldlc = ldlc;
    }

    public void setRecordAt(long recordAt) {
        this.recordAt = recordAt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }
}
