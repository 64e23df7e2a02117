package cn.daltevik.onepass.config;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * A style of the one-key login page: configAuthPage sets the page up on the auth helper before the
 * login page is asked for. init picks the style by type (0: full-screen portrait).
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Activity activity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * Null for a type with no style.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        if (type == 0) {
            return new FullPortConfig(activity, authHelper);
        }
        return null;
    }

    public abstract void configAuthPage();
}
