// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;

/** Log in and out. No server: every login is refused (code 408, no answer), on the main thread. */
public class AuthService {
    public static final int CODE_NO_ANSWER = 408;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(CODE_NO_ANSWER));
    }

    public void logout() {
    }
}
