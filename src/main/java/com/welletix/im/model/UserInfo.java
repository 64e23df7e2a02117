package com.welletix.im.model;

import org.litepal.crud.DataSupport;

/**
 * A chat user as the IM server returns it (uid, name, avatar, sex), kept in the IM's LitePal
 * table so that messages show their sender without asking the server again.
 */
public class UserInfo extends DataSupport {

    private long uid;
    private String nickName;
    private String avatar;
    /** 1 male, 2 female. */
    private int sex;
    /** When the server last changed the user. */
    private long modified;
    /** The doctor's handwritten signature image; prescribing needs one. */
    private String signUrl;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
