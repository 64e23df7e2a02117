/*
 * Holds a boolean status with an int code and a long responseDataTime, the same code and time pair
 * that PatientMemberShipBean and ProductRecommendCategoryBean carry; being Serializable, Java
 * serialization can write it.
 */
package cn.daltevik.wentangdoctor.im.bean;

import java.io.Serializable;

public class ChatStatusBean implements Serializable {


    private long responseDataTime;
    private boolean status;
    private int code;

    public int getCode() {
        return code;
    }

    public long getResponseDataTime() {
        return responseDataTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResponseDataTime(long responseDataTime) {
        this.responseDataTime = responseDataTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
