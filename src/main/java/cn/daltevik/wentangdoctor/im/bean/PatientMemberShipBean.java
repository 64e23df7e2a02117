/*
 * Plain Serializable holder for a patient's membership: a pack id, type, title and image, a level,
 * a start and end time and a member status, plus the same code and responseDataTime pair the
 * status beans here carry. Every field sits behind a getter and setter with no checks, so numeric
 * fields read 0 and strings read null until set.
 */
package cn.daltevik.wentangdoctor.im.bean;

import java.io.Serializable;

public class PatientMemberShipBean implements Serializable {
    private int type;
    private long packId;
    private String title;
    private String img;
    private int level;
    /**
     * startTime and endTime are longs whose unit and time base come from whoever fills them;
     * nothing here compares or converts them.
     */
    private long startTime;
    private long endTime;
    private int memberStatus;
    private int code;
    private long responseDataTime;

    public int getCode() {
        return code;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public long getPackId() {
        return packId;
    }

    public long getResponseDataTime() {
        return responseDataTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public void setResponseDataTime(long responseDataTime) {
        this.responseDataTime = responseDataTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
