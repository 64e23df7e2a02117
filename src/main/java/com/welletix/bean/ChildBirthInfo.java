package com.welletix.bean;

import java.io.Serializable;

/**
 * A patient who has given birth, as the childbirth list shows her: id, name, avatar and diabetes
 * type, the baby's birthday, blood sugar and weight, and when she changed from pregnant to
 * postpartum.
 */
public class ChildBirthInfo implements Serializable {

    private long userId;
    private String userName;
    private String avatarPath;
    private String diabetesType;
    private String brithday;
    private String babySugar;
    private String babyWight;
    private long preToPostDate;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getDiabetesType() {
        return diabetesType;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getBabySugar() {
        return babySugar;
    }

    public String getBabyWight() {
        return babyWight;
    }

    public long getPreToPostDate() {
        return preToPostDate;
    }
}
