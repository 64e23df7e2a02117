/*
 * Four int counters for the check-in response, each marked @Expose and each 0 until set. No method
 * relates them, so nothing here keeps the streak within the total.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.ActionBase;

/**
 * 签到接口返回数据模型
 */
public class CheckInfoPOJO extends ActionBase {

    /**
     * Fixed serialization version for serialized copies of this class.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    private int lastContinuousCiDays;// 最近连续签到天数
    @Expose
    private int totalCiDays;// 累计签到天数
    @Expose
    private int convertibleGiftNum;// 可兑换礼品数量
    /**
     * Being an int, the balance holds only whole numbers in the signed 32-bit range.
     */
    @Expose
    private int balance;// 账户余额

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
