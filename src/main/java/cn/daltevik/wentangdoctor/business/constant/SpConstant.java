/*
 * Collects the string keys for locally stored preferences and settings in one holder that cannot
 * be instantiated from outside, with a single shared INSTANCE. Only the key names live here; the
 * values stored under them are kept elsewhere.
 */
package cn.daltevik.wentangdoctor.business.constant;

public final class SpConstant {
    private SpConstant() {
    }

    public static final SpConstant INSTANCE = new SpConstant();

    public static final String CHANNEL_KEY = "zyyschannel";
    public static final String APP_GW_BASEURL = "GwBaseUrl";
    public static final String APP_REMOTE_CONFIG = "AppRemoteConfig";
    public static final String APP_UPDATE_LOCAL_LATEST_VERSION = "AppUpdateLocalLatestVersion";
    public static final String APP_RES_BASE_URL = "ResBaseUrl";
    public static final String APP_H5_BASE_URL = "H5BaseUrl";
    public static final String APP_WEBVIEW_DEBUG_STATUS = "WebViewDebugStatus";
    /**
     * Unlike the neighbouring keys, this value starts with "flutter.". It must be kept character
     * for character, because a key only matches when the strings are exactly equal.
     */
    public static final String APP_OLDER_GW_BASEURL = "flutter.ZYVolcBaseUrlUserDefaultKey";
    public static final String KEY_PATIENT_LIST_START_TIME = "key_patient_list_start_time";
    public static final String PRIVACY_UPDATE = "Privacy_Update";
    public static final String PRIVACY_PROTOCOL_VERSION = "Privacy_Protocol_Version";
    public static final String ALLOW_PRIVACY_APP_VERSION = "allow_privacy_app_version";
    public static final String PERMISSION_DIALOG_STATUS = "PermissionDialogStatus"; //权限弹窗状态

    /**
     * Keys are compared as exact strings, so changing any value here leaves data saved under the
     * old string unreachable through the new constant.
     */
    public static final String TOKEN = "Token";
    public static final String YX_TOKEN = "yxToken";
    public static final String DEVICE_TOKEN = "DeviceToken";
    public static final String UID = "Uid";
    public static final String LOGIN_MOBILE = "LoginMobile";

    public static final String ONE_PASS_SECRET = "OnePassSecret";

    /**
     * Its value ends with an underscore, unlike every other key in this class, so editing it
     * changes any key string built from it.
     */
    public static final String DOCTOR_NOT_DISTURB = "DoctorNotDisturb_";
    public static final String DOCTOR_GROUP_TYPE = "DoctorGroupType";
    public static final String DOCTOR_REAL_PERSON_FLAG = "DoctorRealPersonFlag";
    public static final String DOCTOR_OUTDOOR_DOCTOR = "DoctorOutdoorDoctor";
    public static final String DOCTOR_OPEN_APP_DATE = "DoctorOpenAppDate";
    public static final String DOCTOR_BASE_INFO = "DoctorBaseInfo";

    /**
     * This value is upper case with an underscore, unlike the camel-case Doctor keys above. Keys
     * are case-sensitive, so it must not be normalised.
     */
    public static final String DOCTOR_TYPE = "DOCTOR_TYPE";

    public static final String DOCTOR_QUICK_PRESCRIPTION_DESCRIPTION_VIEW_STATES = "DoctorQuickPrescriptionDescriptionViewState";

    public static final String HANG_UP_DURATION = "hangupDuration";

    public static final String DOCTOR_ACTIVE_STATUS = "DoctorActiveStatus";

    public static final String ALLOW_NOTIFYCATION = "allow_notification";
    public static final String NOTIFYCATION_STATUS_TIME = "notificationStatusTime";
    public static final String RZXY_STATUS_TIME = "rzxy_status_time";

    public static final String COMMON_SPLASH_ADVERTISEMENT = "commonSplashAdvertisement"; //启动页广告

    public static final String CURRENT_AVCHAT_GROUPID = "CurrentAVChatGroupId"; //当前音视频电话绑定的request_group_id

}
