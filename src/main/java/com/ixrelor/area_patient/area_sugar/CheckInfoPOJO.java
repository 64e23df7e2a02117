/*
 * Holds a check-in summary as a plain bean of four int counters with getters and setters, built on
 * BasePOJO. The JsonTypeName annotation gives Jackson the logical type name "checkin-info" to use
 * when polymorphic type information is enabled.
 */
package com.ixrelor.area_patient.area_sugar;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("checkin-info")
public class CheckInfoPOJO extends BasePOJO {

    private static final long serialVersionUID = 1L;
    /**
     * Each counter defaults to 0 until its setter runs, and no setter checks sign or range.
     */
    private int lastContinuousCiDays;
    private int totalCiDays;
    private int convertibleGiftNum;
    private int balance;

    public int getLastContinuousCiDays() {
        return lastContinuousCiDays;
    }

    public void setLastContinuousCiDays(int lastContinuousCiDays) {
        this.lastContinuousCiDays = lastContinuousCiDays;
    }

    public int getTotalCiDays() {
        return totalCiDays;
    }

    public void setTotalCiDays(int totalCiDays) {
        this.totalCiDays = totalCiDays;
    }

    public int getConvertibleGiftNum() {
        return convertibleGiftNum;
    }

    public void setConvertibleGiftNum(int convertibleGiftNum) {
        this.convertibleGiftNum = convertibleGiftNum;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

}
