package com.cyrera.data;

import java.io.Serializable;

/**
 * A community user as the social endpoints return it: a post's author, a liker, a listed user, or
 * the owner of a personal space.
 */
public class Buddy implements Serializable {

    private String buddyId;
    private String userName;
    private String imgUrl;
    private String bgImgUrl;
    private String signature;
    /** 1 the user is a doctor, else a patient. */
    private int userType;
    /** A doctor's certification: 1 under review, 2 certified. */
    private int certStatus;
    private String hospital;
    private String title;
    /** 1 the user carries the V mark. */
    private int vFlag;
    private int diabetesType;
    private String diabetesTypeName;
    /** When the diabetes began (ms); null when not known. */
    private Long diabetesTime;
    private int idolCount;
    private int fansCount;
    private int msgCount;
    /** 1 the signed-in user follows this user. */
    private int idolFlag;

    public String getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getUserType() {
        return userType;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public String getHospital() {
        return hospital;
    }

    public String getTitle() {
        return title;
    }

    public int getvFlag() {
        return vFlag;
    }

    public int getDiabetesType() {
        return diabetesType;
    }

    public String getDiabetesTypeName() {
        return diabetesTypeName;
    }

    public Long getDiabetesTime() {
        return diabetesTime;
    }

    public int getIdolCount() {
        return idolCount;
    }

    public void setIdolCount(int idolCount) {
        this.idolCount = idolCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getIdolFlag() {
        return idolFlag;
    }

    public void setIdolFlag(int idolFlag) {
        this.idolFlag = idolFlag;
    }
}
