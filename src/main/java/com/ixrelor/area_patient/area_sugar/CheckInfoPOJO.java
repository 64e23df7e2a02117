package com.ixrelor.area_patient.area_sugar;

import com.welletix.jkysbase.model.ActionBase;

/**
 * Response model with four int counters. Any field not set reads as 0.
 */
public class CheckInfoPOJO extends ActionBase {

    /**
     * A fixed value of 1 keeps serialized instances compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;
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
