// Stand-in for Alibaba's number-auth sign-in SDK (com.mobile.auth.gatewayauth), which is not served. There is
// no carrier to ask here, so one-key sign-in always refuses: every token request fails with
// CODE_GET_TOKEN_FAIL and the app goes on to sign in by SMS code.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;

public class PhoneNumberAuthHelper {

    public static final String CODE_GET_TOKEN_FAIL = "600011";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private String sdkInfo;
    private final PnsReporter reporter = new PnsReporter();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        this.xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        this.xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    /** Refuses: the listener hears a failed token request. */
    public void getLoginToken(Context context, int timeout) {
        if (listener == null) {
            return;
        }
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_GET_TOKEN_FAIL);
        ret.setMsg("one-key sign-in is not available");
        try {
            listener.onTokenFailed(ret.toJsonString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
