package cn.daltevik.onepass.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页样式: each style sets up the sign-in page on the helper in configAuthPage.
 */
public abstract class BaseUIConfig {

    /** 全屏竖屏 */
    public static final int TYPE_FULL_PORT = 0;

    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    protected BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.mActivity = activity;
        this.mAuthHelper = authHelper;
    }

    /**
     * The style for the type; null for a type with no style.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        if (type == TYPE_FULL_PORT) {
            return new FullPortConfig(activity, authHelper);
        }
        return null;
    }

    public abstract void configAuthPage();
}
