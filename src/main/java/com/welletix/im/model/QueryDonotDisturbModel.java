package com.welletix.im.model;

import com.welletix.model.BaseModel;

/**
 * The doctor's do-not-disturb setting as the server keeps it: on or off, and its daily range
 * ("HH:mm").
 */
public class QueryDonotDisturbModel extends BaseModel {

    private boolean notDisturbing;
    private String startTime;
    private String endTime;

    public boolean isNotDisturbing() {
        return notDisturbing;
    }

    public void setNotDisturbing(boolean notDisturbing) {
        this.notDisturbing = notDisturbing;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
