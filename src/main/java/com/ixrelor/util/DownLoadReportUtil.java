/*
 * Fetches the health guide system configuration and caches it, sending the last stored version
 * with the request. start reads the uid and issues the request with this object as listener.
 * onResponse saves a successful HealthGuidePOJO and stores its response time as the new version.
 */
package com.ixrelor.util;

import android.content.Context;

import com.welletix.database.CasheDBService;
import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;
import com.ixrelor.area_system_option.SystemOptionAPI;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.OnResponseListener;

public class DownLoadReportUtil implements OnResponseListener {
	private KeyValueDBService service;
	private String uid;
	/**
	 * The context is static, so each new instance replaces it for every instance.
	 */
	public static Context context;

	public DownLoadReportUtil(Context context) {
		this.context = context;
	}

	public void start() {
		service = KeyValueDBService.getInstance(context);
		uid = service.findValue("uid");
		downLoadReport();
	}

	private void downLoadReport() {
		String s = CasheDBService.getInstance(context).findValue(
				"sysconf-healthGuide-version");
		long t = 0;
		try {
			// A missing or non-numeric stored version leaves t at 0, and 0 is sent as the version.
			t = Long.valueOf(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		SystemOptionAPI.getInstance(context).getSystemHealthGuide(this, t);
	}

	@Override
	public void onResponse(Object response, String taskId, boolean isChanged) {
		if (taskId.equals("sysconf-healthGuide") && response != null) {
			try {
				if (response instanceof HealthGuidePOJO) {
					HealthGuidePOJO drpj = (HealthGuidePOJO) response;
					// Only a success flag together with code 2000 gets cached; any other answer
					// keeps the old version, so the next request asks again from the same point.
					if (drpj.isResultSuccess() && drpj.getCode() == 2000) {
						HealthGuidePOJO dp = new HealthGuidePOJO();
						dp.saveHealthGuideInfoToCashe(context, response);
						CasheDBService.getInstance(context).put(
								"sysconf-healthGuide-version",
								"" + drpj.getResponseDataTime());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

	@Override
	public boolean isDisable() {
		return false;
	}
}
