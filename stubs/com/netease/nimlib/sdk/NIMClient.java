// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry of the client: start-up and its services. No server: the account is never logged in. */
public final class NIMClient {
    private static final AuthService AUTH = new AuthService();
    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver();

    private NIMClient() {
    }

    public static void config(Context context, LoginInfo info, SDKOptions options) {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static void initSDK() {
    }

    public static StatusCode getStatus() {
        return StatusCode.UNLOGIN;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == AuthService.class) {
            return (T) AUTH;
        }
        if (type == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        }
        throw new IllegalArgumentException("no service " + type.getName());
    }
}
