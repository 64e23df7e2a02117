/*
 * LitePal model for the fields that say where a log came from: app id and version, device model,
 * OS version, platform, sn, source, user id, uuid and device type. LogInfo and UploadLogInfo
 * extend it, so each stored event and each upload carry the same set of fields.
 */
package com.welletix.jkyslog.model;

import org.litepal.crud.LitePalSupport;

/** Who and what sent a log: the app, the device and the user (the header of an upload and of each log). */
public class LogHeader extends LitePalSupport {

    private String appid;
    private String appver;
    private String model;
    private String osver;
    private String platform;
    private String sn;
    private String source;
    /**
     * This is a primitive long, so an unset uid reads as 0 rather than null.
     */
    private long uid;
    private String uuid;
    /**
     * Every new instance starts as "phone", so setDevType is needed only for other kinds of
     * device.
     */
    private String devType = "phone";

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getAppver() { return appver; }
    public void setAppver(String appver) { this.appver = appver; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getOsver() { return osver; }
    public void setOsver(String osver) { this.osver = osver; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getDevType() { return devType; }
    public void setDevType(String devType) { this.devType = devType; }
}
