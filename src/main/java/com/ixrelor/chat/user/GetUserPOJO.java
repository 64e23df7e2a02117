package com.ixrelor.chat.user;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

/**
 * The other side of an older chat as GetUserAPI asks the chat server for it ("session"): the user's login name
 * (uid), nickname, avatar path and the time the profile last changed. UserDBService keeps it.
 */
@JsonTypeName("session")
public class GetUserPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String nickName;
    private String avatar;
    private long modified;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }
}
