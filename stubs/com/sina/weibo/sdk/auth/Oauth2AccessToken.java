// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.auth), which is not served: the token an
// authorisation hands back.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        // A null bundle gives an empty token here, whose isSessionValid is false; Weibo's own
        // parseAccessToken returns null instead.
        if (values != null) {
            accessToken.uid = values.getString("uid", "");
            accessToken.token = values.getString("access_token", "");
            String expiresIn = values.getString("expires_in", "0");
            try {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", access_token: " + token + ", expires_in: " + expiresTime;
    }
}
