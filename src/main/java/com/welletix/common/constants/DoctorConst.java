/*
 * Collects app-wide constants: the app name, sharing keys, preference keys, a limit, page codes
 * for certificate screens and nested groups of status codes. The two static helpers store and read
 * one int flag under TASK_CHECK_DOC_PRIVATE. They use the private SharedPreferences file named
 * after the package, so both share that file and key.
 */
package com.welletix.common.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class DoctorConst {

    public static final String APP_NAME = "demoapp";
    public static final String CHR_WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String CHR_QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static String CID = "cid";
    public static String SYSCONF_HEALTHGUIDE = "sysconf-healthGuide";
    public static String SYSCONF_HEALTHGUIDE_VERSION = "sysconf-healthGuide-version";
    public static String SHOW_NEW_ICON = "show_new_icon";
    public static final String TASK_CHECK_DOC_PRIVATE = "task_check_doc_private";

    //用户信息
    public static String DR_INFO = "DR_INFO";

    public static String CHR_WEIBO_AccessToken;
    public static String MOBILE = "";

    public static final int LIMIT = 20;
    public static final String SMS_NUMBER = "106900000000000000";
    public static String AVATAR_UPLOAD_URL = "https://apigw.healthapp.example/api/user/1.0/dt_upload_avatar";

    //弹窗传到哪个页面
    public static final int ID_CARD_PAGE = 1; //身份证页面
    public static final int PRACTICE_CERTIFICATE_PAGE = 2; //执业证页面
    public static final int QUALIFICATION_CERTIFICATE_PAGE = 3; //资格证页面
    //审核资料
    public static final int JOB_TITLE_CERTIFICATE_PAGE = 4; //职称证页面
    public static final int PRACTICE_CERTIFICATE_SECOND_PAGE = 5; //执业证首页
    public static final int QUALIFICATION_CERTIFICATE_SECOND_PAGE = 6; //资格证首页

    //监测中的左边小红点
    public static int SUGAR_MONITOR = 1;
    public static int DRUG_MONITOR = 2;

    public static class DoctorOnlinePrescriptionStatus {
        //已开通，未开通，审核中，审核拒绝,已录入
        public static int OPEN_STATUS = 1;
        public static int UNOPEN_STATUS = 0;
        public static int REVIEWING_STATUS = 2;
        public static int REFUSED_STATUS = 3;
        public static int ALREADY_RECORD_STATUS = 4;
    }

    //审核状态
    public static class DoctorAuthStatus {
        //已认证,非法的, 未认证,未通过, 审核中
        public static int PASS_STATUS = 0;
        public static int INVALID = 1;
        public static int UNIDENTITY = 2;
        public static int UNPASS_STATUS = 4;
        public static int IDENTITYING = 3;
    }

    /**
     * Returns -1 when no value has been stored yet, so callers can tell an unset flag from any
     * stored value other than -1.
     */
    public static int getTaskCheckDocPrivate(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(TASK_CHECK_DOC_PRIVATE, -1);
    }

    public static void setTaskCheckDocPrivate(Context context, int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putInt(TASK_CHECK_DOC_PRIVATE, status);
        // commit writes synchronously before returning, so a getTaskCheckDocPrivate call right
        // after this reads the new value.
        editor.commit();
    }
}
