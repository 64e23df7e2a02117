/*
 * Caches a DrInfoPOJO, a CstService and a mobile number in one shared instance, mirrored through
 * SpUtil under "DR_INFO", "MY_SERVICE" and "mobile". Getters return the in-memory copy when it is
 * set; otherwise they parse the stored JSON with Gson and keep the result. Save methods update
 * memory and the store together. destroyInstance drops the instance, so the next getInstance
 * starts with empty fields and reloads from the store.
 */
package com.ixrelor.area_patient.area_mine;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.area_patient.area_service.DTCstServicePOJO.CstService;

public class MyInfoUtil {
	private Gson gson = new Gson();
	private static MyInfoUtil sInstance;
	private DrInfoPOJO drInfoPOJO;
	private CstService myServiceResult;
	private String mobile;

	public static void destroyInstance() {
		sInstance = null;
	}

	public static synchronized MyInfoUtil getInstance() {
		if (sInstance == null) {
			sInstance = new MyInfoUtil();
		}
		return sInstance;
	}

	public static boolean isLoggedIn() {
		return BaseCommonUtil.getUid() > 0;
	}

	// 存我的info
	public void saveDrInfo(DrInfoPOJO dto) {
		// dto and its getMyinfo() must be non-null. The JSON is stored before the mobile is read,
		// so a null getMyinfo() throws after DR_INFO has already been rewritten.
		this.drInfoPOJO = dto;
		String drInfoJson = gson.toJson(dto);
		SpUtil.inputSP(BaseCommonUtil.context, "DR_INFO", drInfoJson);
		mobile = dto.getMyinfo().getMobile(); // drInfo这个SP失效时 需要用这个
		SpUtil.inputSP(BaseCommonUtil.context, "mobile", mobile);
	}
	
	/**
	 * The "mobile" key is written first. The stored info is rewritten only when it exists and its
	 * mobile differs, or is missing, so an unchanged number saves nothing more.
	 */
	public void saveMobile(String mobile) {
		SpUtil.inputSP(BaseCommonUtil.context, "mobile", mobile);
		
		DrInfoPOJO myInfo = getDrInfo();
		if (myInfo != null && myInfo.getMyinfo() != null && !TextUtils.equals(myInfo.getMyinfo().getMobile(), mobile)) {
			myInfo.getMyinfo().setMobile(mobile);
			saveDrInfo(myInfo);
		}
		
		this.mobile = mobile;
	}

	public DrInfoPOJO getDrInfo() {
		if (drInfoPOJO != null) {
			return drInfoPOJO;
		}
		try {
			String drInfoJson = (String) SpUtil.getSP(BaseCommonUtil.context, "DR_INFO", "");
			if (TextUtils.isEmpty(drInfoJson)) {
				return null;
			}
			drInfoPOJO = gson.fromJson(drInfoJson, DrInfoPOJO.class);
			// Stored JSON whose getMyinfo() is null throws here. The catch then clears the
			// half-set cache and returns null, so the next call parses the store again.
			if (!TextUtils.isEmpty(drInfoPOJO.getMyinfo().getMobile())) {
				mobile = drInfoPOJO.getMyinfo().getMobile();
			}
			return drInfoPOJO;
		} catch (Exception e) {
			e.printStackTrace();
			drInfoPOJO = null;
			return null;
		}
	}

	public Object getInfo() {
		DrInfoPOJO dto = getDrInfo();
		return dto != null ? dto.getMyinfo() : null;
	}

	public String getMobile() {
		DrInfoPOJO dto = getDrInfo();
		// Falls back to the in-memory mobile only when there is no info or no getMyinfo(). An info
		// object with a null mobile still wins and returns null.
		return dto != null && dto.getMyinfo() != null ? dto.getMyinfo().getMobile() : mobile;
	}

	// ------------------------------------------ CstService
	// -----------------------------------------
	public CstService getMyService() {
		if (myServiceResult != null) {
			return myServiceResult;
		}
		try {
			String myServiceJson = (String) SpUtil.getSP(BaseCommonUtil.context, "MY_SERVICE", "");
			if (TextUtils.isEmpty(myServiceJson)) {
				return null;
			}
			myServiceResult = gson.fromJson(myServiceJson, CstService.class);
			return myServiceResult;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveMyService(CstService myService) {
		String myServiceJson = gson.toJson(myService);
		SpUtil.inputSP(BaseCommonUtil.context, "MY_SERVICE", myServiceJson);
		this.myServiceResult = myService;
	}

	public long getServiceId() {
		CstService cstService = getMyService();
		// A uid that is non-empty but not numeric makes Long.parseLong throw
		// NumberFormatException, which this method does not catch.
		if (cstService != null && !TextUtils.isEmpty(cstService.getUid())) {
			return Long.parseLong(cstService.getUid());
		} else {
			return 1000855;// 默认客服uid
		}
	}

	public void saveDrStatus(Context context, int status) {
		DrInfoPOJO myInfo = getDrInfo();
		// With no stored info the status is dropped. getVerify() must be non-null when info
		// exists.
		if (myInfo == null) {
			return;
		}
		myInfo.getVerify().setStatus(status);
		saveDrInfo(myInfo);
	}

}
