/*
 * Builds the request maps for login-related gateway calls and hands each one to a new GWApiPresent
 * tied to the caller's listener. Each call posts with a response class, a tag and an endpoint
 * path, and its result comes back only through that listener, since these methods return nothing.
 * Login and modifyMobile also send device and app fields read through Const and
 * BaseCommonUtil.context.
 */
package com.ixrelor.area_patient.area_login;

import com.welletix.jkysbase.BaseCommonUtil;
import android.text.TextUtils;

import com.welletix.api.gw.present.GWApiPresent;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.model.ActionBase;

import java.util.HashMap;

public class LoginAPI {

	private static LoginAPI instance;

	/**
	 * Builds a new LoginAPI on every call and stores it in the static field before returning it.
	 */
	public static LoginAPI getInstance() {
		instance = new LoginAPI();
		return instance;
	}

	public void sendSysconfPush(GWResponseListener listener, String cid) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("clientId", cid);
		GWApiPresent gwApiPresent = new GWApiPresent(listener);
		gwApiPresent.dtPost(result, ActionBase.class,
				"sysconf-push", "api/sysconf/1.0/dt_sysconf_push");
	}

	public void getVerifyCode(GWResponseListener listener, String mobile) {
		// Passes a null token, so the request goes out without an aliyunToken entry.
		getVerifyCode(listener, mobile, null);
	}

	public void getVerifyCode(GWResponseListener listener, String mobile,
			String aliyunToken) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("mobile", mobile);
		// The os value is the literal "2" here, while Login and modifyMobile send Const.OS.
		result.put("os", "2");
		// TextUtils.isEmpty is true for both null and "", so the aliyunToken key is left out in
		// either case.
		if (!TextUtils.isEmpty(aliyunToken)) {
			result.put("aliyunToken", aliyunToken);
		}
		GWApiPresent gwApiPresent = new GWApiPresent(listener);
		gwApiPresent.dtPost(result, VerifyCodePOJO.class,
				"verify-code", "api/user/1.0/dt_verify_code");
	}

	public void Login(GWResponseListener listener, String mobile,
			String verifyCode, String inviteCode) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("mobile", mobile);
		result.put("verifyCode", verifyCode);
		result.put("deviceUUID", Const.getDeviceUUID(BaseCommonUtil.context));
		result.put("deviceName", Const.getDeviceName());
		// Put even when inviteCode is null, because HashMap accepts null values.
		result.put("inviteCode", inviteCode);
		result.put("os", Const.OS);
		result.put("osVer", Const.getOsVer());
		result.put("appVer", Const.getAppVer(BaseCommonUtil.context));

		GWApiPresent gwApiPresent = new GWApiPresent(listener);
		gwApiPresent.dtPost(result, LoginPOJO.class, "login",
				"api/user/1.0/dt_login");
	}

	/**
	 * Sends the same device and app fields as Login, minus inviteCode, and expects a
	 * DTChangeMobilePOJO back.
	 */
	public void modifyMobile(GWResponseListener listener, String mobile,
			String verifyCode) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("mobile", mobile);
		result.put("verifyCode", verifyCode);
		result.put("deviceUUID", Const.getDeviceUUID(BaseCommonUtil.context));
		result.put("deviceName", Const.getDeviceName());
		result.put("os", Const.OS);
		result.put("osVer", Const.getOsVer());
		result.put("appVer", Const.getAppVer(BaseCommonUtil.context));

		GWApiPresent gwApiPresent = new GWApiPresent(listener);
		gwApiPresent.dtPost(result, DTChangeMobilePOJO.class,
				"modify-mobile", "api/user/1.0/dt_modify_mobile");
	}
}
