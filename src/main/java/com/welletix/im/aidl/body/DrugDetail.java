/*
 * Adds per-drug amount and use fields to the drug fields it inherits. Cards read by Gson fill
 * these fields; with Gson set to honor `@Expose`, only the marked fields are read and written.
 */
package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;
import com.welletix.im.model.DrugModel;

/**
 * A drug on a medication guide or prescription card: the guide's drug with, on a prescription, its
 * amount and use.
 */
public class DrugDetail extends DrugModel {

    /**
     * A primitive int, so a card without this field reads as 0, never null.
     */
    @Expose
    private int num;
    @Expose
    private String unit;
    /**
     * Kept as text exactly as received; nothing here parses it into a number.
     */
    @Expose
    private String perAmount;
    @Expose
    private String times;
    @Expose
    private String usage;
    @Expose
    private String remark;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPerAmount() {
        return perAmount;
    }

    public void setPerAmount(String perAmount) {
        this.perAmount = perAmount;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
