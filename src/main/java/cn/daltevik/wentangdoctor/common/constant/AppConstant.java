/*
 * Defines shared string keys as compile-time constants that Java inlines into the classes using
 * them. Their mixed casing is part of each value, so the exact text matters.
 */
package cn.daltevik.wentangdoctor.common.constant;

public class AppConstant {

    public final static String COMMON_SPLASH_ADVERTISEMENT = "commonSplashAdvertisement";
    public final static String DEVICE_TOKEN = "DeviceToken";
    final public static String DOCTOR_TYPE = "DOCTOR_TYPE";
    public final static String DOCTOR_CONSULTATION_STATUS = "DoctorConsultationStatus";
    public final static String DOCTOR_GROUP_TYPE = "DoctorGroupType";
    //app是否需要更新时，保存本地最新版本
    public final static String APP_UPDATE_LOCAL_LATEST_VERSION = "AppUpdateLocalLatestVersion";
    //是否显示 去复购
    public final static String REVISIT_SHOW_FLAG = "revisitShowFlag";
    /**
     * Distinct from REVISIT_SHOW_FLAG, which differs from this key in both case and suffix.
     */
    public final static String REVISIT = "Revisit";
    //是否显示 去会诊
    public final static String CONSULT_SHOW_FLAG = "consultShowFlag";

    public final static String LOGIN_MOBILE = "LoginMobile";
    //是否已阅读隐私政策
    public final static String PRIVACY = "Privacy";

}
