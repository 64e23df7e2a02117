package com.welletix.user_info_library;

/**
 * The signed-in user's uid and token while the app runs (a guest: uid -1000, token "anonymous"), and the token
 * held before the last change.
 */
public class UserLoginInfoManage {

    private static final UserLoginInfoManage INSTANCE = new UserLoginInfoManage();

    private long uid = -1000L;
    private String token = "anonymous";
    private String oldToken;

    public static UserLoginInfoManage getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOldToken() {
        return oldToken;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }
}
