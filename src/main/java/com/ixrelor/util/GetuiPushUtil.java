/*
 * Starts the push SDK with the app's push and intent services and reports the push client id to
 * the server. sendSysconfPush resolves the id from a static cache, then the SDK, then a stored
 * "sysconf-push" value, and stops when none is found or no user is logged in; the server reply is
 * only logged.
 */
package com.ixrelor.util;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.logininfo.area_login.LoginAPI;
import com.ixrelor.service.DoctorIntentService;
import cn.daltevik.wentangdoctor.thirdparty.push.AppPushService;

import java.io.Serializable;

public class GetuiPushUtil {

    /**
     * Once set, later calls reuse it instead of asking the SDK again.
     */
    public static String clientId;

    /**
     * Starts the push SDK with AppPushService and registers DoctorIntentService as the service
     * it delivers push intents to.
     */
    public static void getuiInit(Context startContext) {
        PushManager.getInstance().initialize(startContext, AppPushService.class);
        PushManager.getInstance().registerPushIntentService(startContext, DoctorIntentService.class);
    }

    public static void sendSysconfPush(Context context) {

        if (TextUtils.isEmpty(clientId)) {
            clientId = PushManager.getInstance().getClientid(context);
        }

        if(TextUtils.isEmpty(clientId)) {
            // Fallback when the SDK has no id yet, such as before registration completes.
            clientId =  OpenActionUtil.find("sysconf-push");
        }

        //token获取不到, 则不用同步push sysconf给服务器
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        /**
         *  不是登陆状态 不需要同步个推ID
         */
        if (BaseCommonUtil.getUid() == -1000){
            return;
        }
        // Success is only logged and errors are ignored, so the id is not resent on failure.
        LoginAPI.getInstance().sendSysconfPush(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String requestType, int status, int code) {
                JkysLog.d("GetuiPushUtil","同步个推ID成功");
            }

            @Override
            public void errorResult(Serializable data, String requestType, int status, int code) {
            }

        }, clientId);
    }

}
