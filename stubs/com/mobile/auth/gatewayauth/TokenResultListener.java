// Stand-in for Alibaba's number-auth sign-in SDK (com.mobile.auth.gatewayauth), which is not served.
package com.mobile.auth.gatewayauth;

import org.json.JSONException;

public interface TokenResultListener {

    void onTokenSuccess(String ret) throws JSONException;

    void onTokenFailed(String ret) throws JSONException;
}
