/*
 * Central table of ARouter route paths, extra-key names and provider service paths, plus an
 * eagerly built singleton INSTANCE whose private constructor blocks other instances.
 */
package com.welletix.arouter;

public final class ARouterConstant
{
	public static final ARouterConstant INSTANCE;
	/**
	 * Each path has at least two segments; ARouter treats the first segment, here app, as the
	 * route group.
	 */
	public static final String AROUTER_APP_FOLLOW_UP_CLINIC = "/app/patient/follow_up_clinic";
	/**
	 * Compile-time String constants are inlined into callers, so changing a value requires
	 * recompiling every module that uses it.
	 */
	public static final String AROUTER_APP_FOLLOW_UP_CLINIC_KEY_COUNT = "key_count";
	public static final String AROUTER_APP_IMAGE_PREVIEW = "/app/image/preview";
	public static final String AROUTER_APP_IMAGE_PREVIEW_KEY_HIDE_SAVE = "hide_save";
	public static final String AROUTER_APP_IMAGE_PREVIEW_KEY_ITEM = "item";
	public static final String AROUTER_APP_LOGIN_ACTIVITY = "/app/common/loginActivity";
	public static final String AROUTER_APP_MAIN_ACTIVITY = "/app/common/mainActivity";
	public static final String AROUTER_APP_MODULE_SERVICE_PATH = "/app/arouter/service/appservice";
	public static final String AROUTER_APP_NEW_PATIENT = "/app/patient/new_patient";
	public static final String AROUTER_APP_PATIENT_DETAIL = "/app/patient/detail";
	public static final String AROUTER_APP_PATIENT_SEARCH = "/app/patient/search";
	public static final String AROUTER_IMAGE_LOADER_SERVICE_PATH = "/app/arouter/service/imageloaderservice";
	public static final String AROUTER_OPEN_FRAMEWORK_SERVICE_PATH = "/openframework/service/opensource";
	public static final String AROUTER_UPGRADE_SERVICE_PATH = "/upgrade/service/upgrade";
	public static final String AROUTER_USER_INFO_SERVICE_PATH = "/userInfo/service/userInfo";

	static
	{
		ARouterConstant instance = new ARouterConstant();
		INSTANCE = instance;
	}

	private ARouterConstant()
	{
	}
}
