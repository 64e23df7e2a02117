/*
 * Router action that keeps the in-memory login state in UserLoginInfoManage in step with the uid
 * and tokens saved in shared preferences. The request's "do" value picks one of four operations.
 * The two bind operations first write a login or mobile-change result to preferences, then run the
 * same load step as a plain login, so memory matches what was just stored. Logout resets only
 * memory.
 */
package com.welletix.user_info_library.action;

import android.content.Context;
import android.text.TextUtils;

import com.welletix.app_model_library.ChangeMobilePOJO;
import com.welletix.app_model_library.LoginPOJO;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.SpUtil;
import com.welletix.user_info_library.UserLoginInfoManage;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

public class LoginInOutAction implements MaAction {

    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {

        // The operation name comes from the request's data map under "do"; an unrecognised name is
        // logged and answered with an error message rather than an exception.
        String type = (String) request.getData().get("do");

        switch (type) {
            //登录
            case "setLoginInfo":
                setLoginInfo();
                return new MaActionResult.Builder().build();
            //登出
            case "setLogoutInfo":
                setLogoutInfo();
                return new MaActionResult.Builder().build();
            //绑定用户信息
            case "bindUserInfo":
                bindUserInfo((LoginPOJO) request.getRequestObject());
                return new MaActionResult.Builder().build();
            //绑定换绑手机变了的信息
            case "bindChangeMobileInfo":
                bindChangeMobileInfo((ChangeMobilePOJO) request.getRequestObject());
                return new MaActionResult.Builder().build();
            default:
                JkysLog.e("error", "LoginInOutAction 传入非法");
                return new MaActionResult.Builder().msg("不支持的 do 参数").build();
        }
    }

    private void setLoginInfo() {

        // Missing values are replaced by defaults and written back, so later reads of preferences
        // see the same values: a uid of 0, or no uid, becomes -1000, and an empty token becomes
        // "anonymous".
        long uid = (long) SpUtil.getSP(BaseCommonUtil.context, "uid", (long) 0);
        if (uid == 0) {
            uid = -1000;
            SpUtil.inputSP(BaseCommonUtil.context, "uid", (long) -1000);
        }

        String token = (String) SpUtil.getSP(BaseCommonUtil.context, "newToken", "");
        if (TextUtils.isEmpty(token)) {
            token = "anonymous";
            SpUtil.inputSP(BaseCommonUtil.context, "newToken", "anonymous");
        }

        String oldToken = (String) SpUtil.getSP(BaseCommonUtil.context, "token", "");
        if (TextUtils.isEmpty(oldToken)) {
            oldToken = "anonymous";
            SpUtil.inputSP(BaseCommonUtil.context, "token", oldToken);
        }

        // Key mapping: the "newToken" preference feeds setToken, while the "token" preference
        // feeds setOldToken.
        UserLoginInfoManage.getInstance().setUid(uid);
        UserLoginInfoManage.getInstance().setToken(token);
        UserLoginInfoManage.getInstance().setOldToken(oldToken);

    }

    /**
     * Sets the same defaults setLoginInfo uses for missing values, but only in memory; preferences
     * keep their values, and a later setLoginInfo reloads them.
     */
    private void setLogoutInfo() {
        UserLoginInfoManage.getInstance().setUid(-1000);
        UserLoginInfoManage.getInstance().setToken("anonymous");
        UserLoginInfoManage.getInstance().setOldToken("anonymous");
    }

    private void bindUserInfo(LoginPOJO loginPOJO) {
        // All three keys are written before setLoginInfo runs, so a LoginPOJO with an empty token
        // still ends up as "anonymous" in both memory and storage.
        SpUtil.inputSP(BaseCommonUtil.context, "uid", loginPOJO.getUid());
        SpUtil.inputSP(BaseCommonUtil.context, "token", loginPOJO.getToken());
        SpUtil.inputSP(BaseCommonUtil.context, "newToken", loginPOJO.getNewToken());
        setLoginInfo();
    }

    private void bindChangeMobileInfo(ChangeMobilePOJO changeMobilePOJO) {
        SpUtil.inputSP(BaseCommonUtil.context, "uid", changeMobilePOJO.getUid());
        SpUtil.inputSP(BaseCommonUtil.context, "token", changeMobilePOJO.getToken());
        SpUtil.inputSP(BaseCommonUtil.context, "newToken", changeMobilePOJO.getNewToken());
        setLoginInfo();
    }

    @Override
    public String getName() {
        return "loginInOutAction";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }

}
