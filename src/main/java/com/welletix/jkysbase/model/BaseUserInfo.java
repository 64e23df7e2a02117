/*
 * A serializable bean of six profile fields, each with a plain getter and setter and no checks, so
 * every value is stored as given, including null for the four strings.
 */
package com.welletix.jkysbase.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The profile fields every user has (api/myinfo/1.0/clt_myinfo "myinfo"); MyInfo adds the
 * patient's own.
 */
public class BaseUserInfo implements Serializable {
    @Expose
    private String name;
    @Expose
    private String nickname;
    @Expose
    private String avatar;
    @Expose
    private String mobile;
    /**
     * 0 when not set.
     */
    @Expose
    private int sex;
    @Expose
    private long modified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }
}
