/*
 * Describes one consultation order: doctor and patient ids, start and end times, a price and an
 * original price, and flags for payment, finished user info, consult and talking. getStateCode
 * folds three of the flags into one of the three int constants. The two price-string methods
 * format the float amounts by dropping a trailing ".0". Gson fills price from either the "price"
 * or the "coin" JSON key.
 */
package com.welletix.model;

import com.google.gson.annotations.SerializedName;

//订单详情
public class OrderAdvisoryInfo extends BaseModel {

    public final static int NEEDPAY = 2; // 2待支付
    public final static int CONSULTING = 1; // 1正在咨询
    public final static int NEEDFILL_INFO = 3; // 3 待完善信息

    private long doctorId; // 医生id
    private long endTime;
    private long id;
    private long patientId;
    private long startTime;
    /**
     * Gson reads this field from the JSON key "price" or, as an alternate, "coin".
     */
    @SerializedName(value = "price", alternate = "coin")
    private float price;
    private float originalCoin; // 划划的原价
    private boolean noRepeat; //是否是重复下单 包含价格
    /**
     * 是否设置信息完成. true-设置完成
     */
    private boolean finishUserInfo;
    /**
     * 是否存在搜索资料. true-存在
     */
    private boolean consult;
    private boolean pay;  //是否支付  true-支付了
    /**
     * Read only through isTalking and isConsulting.
     */
    private boolean talking;

    public OrderAdvisoryInfo() {
    }

    public long getDoctorId() {
        return this.doctorId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getId() {
        return this.id;
    }
    /**
     * Returns "" for zero or negative values, else the float text with a trailing ".0" removed: 199.0 gives
     * "199", and 19.5 stays "19.5".
     */
    public String getOriginPriceStreing() {
        if (originalCoin <= 0) {
            return "";
        }
        return ("" + originalCoin).replaceAll("\\.0$", "");
    }

    public float getOriginalCoin() {
        return originalCoin;
    }

    public long getPatientId() {
        return this.patientId;
    }

    public float getPrice() {
        return this.price;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Checks in a fixed order. All of consult, finishUserInfo and pay true gives CONSULTING (1).
     * Otherwise finishUserInfo false gives NEEDFILL_INFO (3). Anything else gives NEEDPAY (2). For
     * example, finishUserInfo true, pay true and consult false yields 2.
     */
    public int getStateCode() {
        if (consult && finishUserInfo && pay){
            return CONSULTING;
        }
        if (!finishUserInfo){
            return NEEDFILL_INFO;
        }
        return NEEDPAY;
    }

    /**
     * Formats price the same way getOriginPriceStreing formats originalCoin. Amounts at 10^7 or
     * above print in exponent form such as "1.0E7", which the regex leaves as is.
     */
    public String getpriceString() {
        if (price <= 0) {
            return "";
        }
        return ("" + price).replaceAll("\\.0$", "");
    }

    /**
     * 是否可以开始咨询
     */
    public boolean isCanConsult() {
        // Ignores pay, unlike the CONSULTING case of getStateCode, so an unpaid order with both
        // flags true still returns true.
        return consult && finishUserInfo;
    }

    public boolean isConsult() {
        return consult;
    }

    /**
     * Returns talking, not the consult flag, so it can disagree with isConsult().
     */
    public boolean isConsulting() {
        return isTalking();
    }

    public boolean isFinishUserInfo() {
        return finishUserInfo;
    }

    public boolean isNoRepeat() {
        return noRepeat;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isTalking() {
        return talking;
    }

    public void setConsult(boolean consult) {
        this.consult = consult;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFinishUserInfo(boolean finishUserInfo) {
        this.finishUserInfo = finishUserInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoRepeat(boolean noRepeat) {
        this.noRepeat = noRepeat;
    }

    public void setOriginalCoin(float originalCoin) {
        this.originalCoin = originalCoin;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

}
