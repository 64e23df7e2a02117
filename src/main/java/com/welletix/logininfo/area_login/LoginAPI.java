/*
 * Builds the gateway requests for the login flow: reporting a push client id, requesting an SMS
 * verify code, logging in, changing the bound mobile number, and running a security check before a
 * code is sent. Each method puts the body fields into a map. It then wraps the map in a
 * GWRequestModel with POST, an API path and the class the reply is parsed into. Finally it hands
 * the model to NetworkActionUtil.gwRequest with the shared application context. Results reach the
 * caller only through the supplied GWResponseListener, and the returned Disposable is the caller's
 * handle on the running request.
 */
package com.welletix.logininfo.area_login;

import android.text.TextUtils;

import com.welletix.action.NetworkActionUtil;
import com.welletix.app_model_library.ChangeMobilePOJO;
import com.welletix.app_model_library.LoginPOJO;
import com.welletix.app_model_library.SecurityCheckResult;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.logininfo.VerifyCodePOJO;
import com.welletix.model.BaseModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginAPI {
    private static LoginAPI instance;

    /**
     * Creates a new LoginAPI on every call and stores it in the static field, so callers do not
     * share one object. None of the request methods read any field, so each request is built the
     * same way either way.
     */
    public static LoginAPI getInstance() {
        instance = new LoginAPI();
        return instance;
    }

    /**
     * 上报push id
     *
     * @param responseListener
     * @param clientId
     * @return
     */
    public Disposable sendSysconfPush(GWResponseListener responseListener, String clientId) {
        // The body carries only the push client id, and the reply is parsed into BaseModel.
        HashMap<String, Object> pramaMap = new HashMap<>();
        pramaMap.put("clientId", clientId);
        GWRequestModel<BaseModel> gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setAction("sysconf-push");
        gwRequestModel.setApiPath("api/sysconf/1.0/dt_sysconf_push");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel.setBodyMap(pramaMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取验证码
     *
     * @param responseListener
     * @param phone
     * @return
     */
    public Disposable getVerifyCode(GWResponseListener responseListener, String phone) {
        // Delegates with a null token, which the three-argument overload treats as empty and
        // leaves out of the body.
        return getVerifyCode(responseListener, phone, null);
    }

    /**
     * 获取验证码
     *
     * @param responseListener
     * @param phone
     * @param aliyunToken
     * @return
     */
    public Disposable getVerifyCode(GWResponseListener responseListener, String phone, String aliyunToken) {
        HashMap<String, Object> pramaMap = new HashMap<>();
        pramaMap.put("mobile", phone);
        // os goes out here as the string "2", whereas Login and modifyMobile send DeviceUtil.OS.
        pramaMap.put("os", "2");
        // TextUtils.isEmpty is true for both null and "", so the aliyunToken key appears in the
        // body only when a non-empty token was passed.
        if (!TextUtils.isEmpty(aliyunToken)) {
            pramaMap.put("aliyunToken", aliyunToken);
        }
        GWRequestModel<VerifyCodePOJO> gwRequestModel = new GWRequestModel<VerifyCodePOJO>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setAction("verify-code");
        gwRequestModel.setApiPath("api/user/1.0/dt_verify_code");
        gwRequestModel.settClass(VerifyCodePOJO.class);
        gwRequestModel.setBodyMap(pramaMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 登录
     *
     * @param responseListener
     * @param phone
     * @param verifyCode
     * @param inviteCode
     * @return
     */
    public Disposable Login(GWResponseListener responseListener, String phone, String verifyCode, String inviteCode) {
        HashMap<String, Object> pramaMap = new HashMap<String, Object>();
        pramaMap.put("mobile", phone);
        pramaMap.put("verifyCode", verifyCode);
        // Device identity, OS version and app version are read from DeviceUtil at call time using
        // BaseCommonUtil.context, so that context has to be set before any login request is built.
        pramaMap.put("deviceUUID", DeviceUtil.getDeviceUUID(BaseCommonUtil.context));
        pramaMap.put("deviceName", DeviceUtil.getDeviceName());
        // inviteCode is put even when it is null; HashMap accepts null values, so the key is
        // always present in the map.
        pramaMap.put("inviteCode", inviteCode);
        pramaMap.put("os", DeviceUtil.OS);
        pramaMap.put("osVer", DeviceUtil.getOsVer());
        pramaMap.put("appVer", DeviceUtil.getAppVer(BaseCommonUtil.context));
        GWRequestModel<LoginPOJO> gwRequestModel = new GWRequestModel<LoginPOJO>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setAction("login");
        gwRequestModel.setApiPath("api/user/1.0/dt_login");
        gwRequestModel.settClass(LoginPOJO.class);
        gwRequestModel.setBodyMap(pramaMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 修改手机号
     *
     * @param responseListener
     * @param phone
     * @param verifyCode
     * @return
     */
    public Disposable modifyMobile(GWResponseListener responseListener, String phone, String verifyCode) {
        // Sends the same device fields as Login, except that there is no invite code, and parses
        // the reply into ChangeMobilePOJO.
        HashMap<String, Object> pramaMap = new HashMap<String, Object>();
        pramaMap.put("mobile", phone);
        pramaMap.put("verifyCode", verifyCode);
        pramaMap.put("deviceUUID", DeviceUtil.getDeviceUUID(BaseCommonUtil.context));
        pramaMap.put("deviceName", DeviceUtil.getDeviceName());
        pramaMap.put("os", DeviceUtil.OS);
        pramaMap.put("osVer", DeviceUtil.getOsVer());
        pramaMap.put("appVer", DeviceUtil.getAppVer(BaseCommonUtil.context));
        GWRequestModel<ChangeMobilePOJO> gwRequestModel = new GWRequestModel<ChangeMobilePOJO>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setAction("modify-mobile");
        gwRequestModel.setApiPath("api/user/1.0/dt_modify_mobile");
        gwRequestModel.settClass(ChangeMobilePOJO.class);
        gwRequestModel.setBodyMap(pramaMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 安全检测接口
     *
     * @param responseListener
     * @param phone
     */
    public Disposable securityCheck(GWResponseListener responseListener,String phone){
        // type is sent as the integer 1, not as a string. Unlike the other requests, no action
        // name is set, only the API path. LoginActivity's listener recognises the reply by this
        // exact path string, so the two must stay identical.
        Map<String, Object> pramaMap = new HashMap<>();
        pramaMap.put("mobile", phone);
        pramaMap.put("type", 1);
        GWRequestModel<SecurityCheckResult> gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/user/1.0/security_check");
        gwRequestModel.settClass(SecurityCheckResult.class);
        gwRequestModel.setBodyMap(pramaMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }
}
