package com.ixrelor.area_patient.entity;

import java.io.Serializable;

/**
 * One counted action of the older version's channel log (LogUtil, ChannelDBService): who did what and when, with
 * the device and app it came from, and whether the row still waits for upload.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The row's key in the _channel table (0 for a row not read from it). */
    private int _id;
    private String uid;
    private String countAction;
    private long logtime;
    private int needUpload;
    private String uuid;
    private String sn;
    private String source;
    private String platform;
    private String appver;
    private String model;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCountAction() {
        return countAction;
    }

    public void setCountAction(String countAction) {
        this.countAction = countAction;
    }

    public long getLogtime() {
        return logtime;
    }

    public void setLogtime(long logtime) {
        this.logtime = logtime;
    }

    public void setNeedUpload(int needUpload) {
        this.needUpload = needUpload;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
