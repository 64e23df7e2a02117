/*
 * Sends a POST request asking the server for the user tied to a chat session, and hands the
 * response to the caller's listener unchanged. The current user's "uid" and "token" are read from
 * the key-value store on every call, so credentials saved after construction are still used.
 */
package com.ixrelor.chat.user;

import android.content.Context;

import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.MTServerTalker;
import com.ixrelor.network.OnResponseListener;

public class GetUserAPI {

    private String URL_USER = "https://chat.example:20001/api/session";

    private static GetUserAPI sInstance;

    protected KeyValueDBService mValueDBService;

    protected MTServerTalker mServerTalker = MTServerTalker.getInstance();

    public GetUserAPI(Context context) {
        mValueDBService = KeyValueDBService.getNewInstance(context);
    }

    /**
     * Builds a new object on every call and overwrites sInstance, so callers never share one
     * instance.
     */
    public static GetUserAPI getInstance(Context context) {
        sInstance = new GetUserAPI(context);
        return sInstance;
    }

    /**
     * 获取会话对应的用户信息
     *
     * @param callback
     */
    public void getUser(OnResponseListener callback, String targetId) {
        MTHttpParameters params = new MTHttpParameters();
        final String userName = mValueDBService.findValue("uid");
        String usertoken = mValueDBService.findValue("token");
        params.setParameter("appName", "exampleapp");
        params.setParameter("usertoken", usertoken);
        params.setParameter("userName", userName);
        params.setParameter("sessionName", targetId);
        mServerTalker.executeHttpMethod(callback, null, URL_USER, "POST", params, false);
    }

}
