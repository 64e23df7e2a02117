// Stand-in for Alibaba's number-auth sign-in SDK (com.mobile.auth.gatewayauth), which is not served.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonData);
}
