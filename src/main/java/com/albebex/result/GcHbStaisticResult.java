/*
 * Integer counters in two families, fields ending in Check and fields ending in Num, each
 * reachable only through its own getter and setter. No method computes one counter from another,
 * so any sums or agreement between them depend on whoever fills the object.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

public class GcHbStaisticResult extends BaseModel {

    /**
     * Every counter is a primitive int defaulting to 0, so a count missing from the source reads
     * as zero and cannot be told apart from a real zero.
     */
    private int abnormalCheck;

    private int abnormalNum;

    private int noCheck;

    private int normalCheck;

    private int normalNum;

    private int noGcCheck; //未监测

    private int belowStandardCheck; //低于标准

    private int upStandardCheck;  //高于标准

    /**
     * The three Num counters below are separate fields from the Check counters above them; setting
     * one family leaves the other unchanged.
     */
    private int noCheckNum;

    private int belowStandardNum;

    private int upStandardNum;



    public int getUpStandardNum() {
        return upStandardNum;
    }

    public void setUpStandardNum(int upStandardNum) {
        this.upStandardNum = upStandardNum;
    }

    public int getBelowStandardNum() {
        return belowStandardNum;
    }

    public void setBelowStandardNum(int belowStandardNum) {
        this.belowStandardNum = belowStandardNum;
    }

    public int getNoCheckNum() {
        return noCheckNum;
    }

    public void setNoCheckNum(int noCheckNum) {
        this.noCheckNum = noCheckNum;
    }

    public int getUpStandardCheck() {
        return upStandardCheck;
    }

    public void setUpStandardCheck(int upStandardCheck) {
        this.upStandardCheck = upStandardCheck;
    }

    public int getBelowStandardCheck() {
        return belowStandardCheck;
    }

    public void setBelowStandardCheck(int belowStandardCheck) {
        this.belowStandardCheck = belowStandardCheck;
    }

    public int getNoGcCheck() {
        return noGcCheck;
    }

    public void setNoGcCheck(int noGcCheck) {
        this.noGcCheck = noGcCheck;
    }

    public int getNormalNum() {
        return normalNum;
    }

    public void setNormalNum(int normalNum) {
        this.normalNum = normalNum;
    }


    public int getAbnormalNum() {
        return abnormalNum;
    }

    public void setAbnormalNum(int abnormalNum) {
        this.abnormalNum = abnormalNum;
    }



    public int getNoCheck() {
        return noCheck;
    }

    public void setNoCheck(int noCheck) {
        this.noCheck = noCheck;
    }

    public int getNormalCheck() {
        return normalCheck;
    }

    public void setNormalCheck(int normalCheck) {
        this.normalCheck = normalCheck;
    }

    public int getAbnormalCheck() {
        return abnormalCheck;
    }

    public void setAbnormalCheck(int abnormalCheck) {
        this.abnormalCheck = abnormalCheck;
    }

    /**
     * Declared apart from the others but handled the same way: a plain int counter with a getter
     * and setter, 0 until set.
     */
    private int noHbCheck;




    public int getNoHbCheck() {
        return noHbCheck;
    }

    public void setNoHbCheck(int noHbCheck) {
        this.noHbCheck = noHbCheck;
    }


}
