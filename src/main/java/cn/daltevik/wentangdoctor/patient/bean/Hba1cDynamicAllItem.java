/*
 * Serializable record of one HbA1c entry: an id, write, record and update times as longs, a
 * remark, and the value as a string.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

/**
 * The class and all its accessors are final, so no subclass can change how fields are read or
 * written.
 */
public final class Hba1cDynamicAllItem implements Serializable {
    private long add_time; //写入时间
    private int id; //动态记录id
    private long record_at;// 记录时间
    private String remark; //备注
    private long upd_time; // 修改时间
    /**
     * Stored as text, so arithmetic needs a parse such as Double.parseDouble, which throws
     * NumberFormatException on non-numeric text.
     */
    private String value; //糖化血红蛋白血值

    public final long getAdd_time() {
        return add_time;
    }

    public final int getId() {
        return id;
    }

    public final long getRecord_at() {
        return record_at;
    }

    public final String getRemark() {
        return remark;
    }

    public final long getUpd_time() {
        return upd_time;
    }

    public final String getValue() {
        return value;
    }

    public final void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setRecord_at(long record_at) {
        this.record_at = record_at;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setUpd_time(long upd_time) {
        this.upd_time = upd_time;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
