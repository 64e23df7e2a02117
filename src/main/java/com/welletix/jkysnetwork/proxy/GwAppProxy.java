/*
 * Static holder for an app Context and an IGwProxy callback, which network code uses to force a
 * login, cache JSON and get the base URL and client type; both stay null until assigned.
 */
package com.welletix.jkysnetwork.proxy;

import android.content.Context;

public class GwAppProxy {

	public static Context context;

	public static IGwProxy iGwProxy;

	public static IGwProxy getiGwProxy() {
		return iGwProxy;
	}

	public static void setiGwProxy(IGwProxy iGwProxy) {
		GwAppProxy.iGwProxy = iGwProxy;
	}

	public interface IGwProxy {

		void forceLogin();

		/**
		 * 保存缓存数据
		 * @param userAction  接口action
		 * @param value json
		 */
		void saveCache(String userAction,String value);

		String getGwApiBaseUrl();

		int getClientType();
	}
}
