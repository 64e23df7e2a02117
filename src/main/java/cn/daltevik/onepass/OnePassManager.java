/*
 * Drives one-tap phone-number login through PhoneNumberAuthHelper from one shared instance with
 * chained setters. context(Activity) must run first: it builds the token listener, gets the helper
 * and UI config, and wires switch and login clicks when the config is a FullPortConfig. The
 * secret, logger and privacy setters do nothing while the helper or config is null. Privacy texts
 * reach the page when oneKeyLogin calls configAuthPage before it requests a token. Token results
 * go to OnePassResultListener, and destory clears listeners, config and context.
 */
package cn.daltevik.onepass;

import android.app.Activity;

import cn.daltevik.onepass.config.BaseUIConfig;
import cn.daltevik.onepass.config.FullPortConfig;

import com.welletix.utils.TrackerController;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;

public class OnePassManager {

    private static final String TAG = "OnePassManager";
    /**
     * Created eagerly, so every caller of init shares the same helper, config, context and
     * listeners.
     */
    private static final OnePassManager manager = new OnePassManager();

    private Activity context;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mCheckListener;
    private BaseUIConfig mUIConfig;

    private OnePassManager() {}

    /**
     * Returns the shared instance only; no SDK setup happens until context(Activity) runs.
     */
    public static OnePassManager init() {
        return manager;
    }

    private void sdkInit() {
        mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) throws JSONException {
                if (onePassResultListener != null) {
                    onePassResultListener.onResultFailed(s);
                }
                // Clearing the helper's auth listener after reporting stops this listener from
                // receiving later token callbacks.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(String s) throws JSONException {
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    boolean isSuccess = "600001".equals(ret.getCode());

                    // Only code "600000" counts as success; any other code, such as "600001", does
                    // nothing here and leaves the auth listener attached for later callbacks.
                    isSuccess = "600000".equals(ret.getCode());
                    if (isSuccess) {
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        if (onePassResultListener != null) {
                            onePassResultListener.onResultSuccess(ret.getToken());
                        }
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    if (onePassResultListener != null) {
                        onePassResultListener.onResultFailed(s);
                    }
                    mPhoneNumberAuthHelper.setAuthListener(null);
                    e.printStackTrace();
                }
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mCheckListener);
        // Only a FullPortConfig gets the corner radius and click hooks below; any other config
        // type is kept without them.
        mUIConfig = BaseUIConfig.init(0, context, mPhoneNumberAuthHelper);
        if (mUIConfig != null && mUIConfig instanceof FullPortConfig) {
            ((FullPortConfig) mUIConfig).setCornerRadius(24);
            ((FullPortConfig) mUIConfig).setOnSwichClickListener(() -> {
                // The field is read at click time, so a listener set after context() still fires,
                // and one cleared by destory is skipped.
                if (this.onSwitchClickListener != null) {
                    this.onSwitchClickListener.onSwitchClick();
                }
            });

            ((FullPortConfig) mUIConfig).setOnLoginClickListener(new FullPortConfig.OnLoginClickListener() {
                @Override
                public void onClick(boolean isChecked) {
                    // Tracked on every login click, whether or not the privacy box is checked.
                    TrackerController.trackEvent("zyys-click-login-OneClickLogin");
                }
            });
        }
    }

    /**
     * Every call rebuilds the listener, helper and UI config; privacy texts are stored on the
     * config object, so set them after this call.
     */
    public OnePassManager context(Activity context) {
        this.context = context;
        sdkInit();
        return this;
    }

    public void destory() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
            mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
            mPhoneNumberAuthHelper.setAuthListener(null);
            mPhoneNumberAuthHelper.setUIClickListener(null);
            setOnePassResultListener(null);
            setOnSwitchClickListener(null);
            mPhoneNumberAuthHelper.quitLoginPage();
        }
        // Cleared even when no helper exists; afterwards the privacy setters and page
        // configuration are skipped until context() runs again.
        mUIConfig = null;
        context = null;
    }

    public OnePassManager oneKeyLogin(Activity activity) {
        // The helper is fetched again with this activity, but the token request below passes the
        // context stored by context() and the listener built there.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mCheckListener);
        if (mUIConfig != null) {
            mUIConfig.configAuthPage();
        }
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
        return this;
    }

    public OnePassManager setAppSecret(String appSecret) {
        // Ignored until context() has created a helper.
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.setAuthSDKInfo(appSecret);
        }
        return this;
    }

    public OnePassManager setLoggerEnable(boolean enable) {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.getReporter().setLoggerEnable(enable);
        }
        return this;
    }

    private OnSwitchClickListener onSwitchClickListener;

    public OnePassManager setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
        return this;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick();
    }

    private OnePassResultListener onePassResultListener;

    public OnePassManager setOnePassResultListener(OnePassResultListener onePassResultListener) {
        this.onePassResultListener = onePassResultListener;
        return this;
    }

    public interface OnePassResultListener {
        void onResultSuccess(String result);

        /**
         * May throw JSONException, which onTokenFailed then lets escape to the SDK.
         */
        void onResultFailed(String result) throws JSONException;
    }

    public OnePassManager setPrivacy1(String privacy, String privacyUrl) {
        // Stored only on a FullPortConfig and read at the next configAuthPage; with any other
        // config, or none, the values are dropped.
        if (mUIConfig != null && mUIConfig instanceof FullPortConfig) {
            ((FullPortConfig) mUIConfig).setPrivacy1(privacy, privacyUrl);
            return this;
        }
        return this;
    }

    public OnePassManager setPrivacy2(String privacy, String privacyUrl) {
        if (mUIConfig != null && mUIConfig instanceof FullPortConfig) {
            ((FullPortConfig) mUIConfig).setPrivacy2(privacy, privacyUrl);
            return this;
        }
        return this;
    }

    public OnePassManager setPrivacy3(String privacy, String privacyUrl) {
        if (mUIConfig != null && mUIConfig instanceof FullPortConfig) {
            ((FullPortConfig) mUIConfig).setPrivacy3(privacy, privacyUrl);
            return this;
        }
        return this;
    }
}
