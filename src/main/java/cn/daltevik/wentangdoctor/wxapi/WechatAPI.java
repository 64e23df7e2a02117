/*
 * Builds the two WeChat sign-in requests for the server. Each method fills an MTHttpParameters
 * with its own fields plus the device and app fields from Const, then passes it to the inherited
 * executeHttpMethod along with the caller's OnResponseListener and a task id. The constructor sets
 * the inherited mServerTalker and mValueDBService, which must be in place before either request
 * method runs.
 */
package cn.daltevik.wentangdoctor.wxapi;

import android.content.Context;

import com.welletix.common.constants.Const;
import com.ixrelor.base.BaseAPI;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.MTServerTalker;
import com.ixrelor.network.OnResponseListener;

public class WechatAPI extends BaseAPI {
	private static WechatAPI instance;

	/**
	 * Task ids sent with each request: Login uses WECHAT and WechatLogin uses WECHAT_LOGIN.
	 */
	public static final class TASKID {
		public static final String WECHAT = "wechat";
		public static final String WECHAT_LOGIN = "wechat-login";
	}

	public WechatAPI(Context context) {
		mServerTalker = MTServerTalker.getInstance();
		mValueDBService = KeyValueDBService.getNewInstance(context);
	}

	public static WechatAPI getInstance(Context context) {
		// Each call builds a fresh WechatAPI and overwrites the stored one, so callers never share
		// an instance through this method.
		instance = new WechatAPI(context);
		return instance;
	}

	//请求微信登录接口
	public void Login(OnResponseListener listener, String openid) {

		MTHttpParameters parameters = new MTHttpParameters();

		parameters.setParameter("openid", openid);

		parameters.setParameter("deviceUUID", Const.DEVICE_UUID);
		parameters.setParameter("deviceName", Const.DEVICE_NAME);
		parameters.setParameter("os", Const.OS);
		parameters.setParameter("osVer", Const.OS_VER);
		parameters.setParameter("appVer", Const.APP_VER);
		executeHttpMethod(listener, TASKID.WECHAT, parameters);
	}
	/**
	 * Sends the phone number and verification code with the openid, plus the same five device
	 * fields as Login.
	 */
	public void WechatLogin(OnResponseListener listener, String phone, String code, String openid){
		MTHttpParameters parameters = new MTHttpParameters();

		parameters.setParameter("mobile",phone);
		parameters.setParameter("verifyCode",code);
		parameters.setParameter("openid",openid);

		parameters.setParameter("deviceUUID", Const.DEVICE_UUID);
		parameters.setParameter("deviceName", Const.DEVICE_NAME);
		parameters.setParameter("os", Const.OS);
		parameters.setParameter("osVer", Const.OS_VER);
		parameters.setParameter("appVer", Const.APP_VER);
		executeHttpMethod(listener, TASKID.WECHAT_LOGIN, parameters);
	}
}
