// Stand-in for Alibaba's number-auth sign-in SDK (com.mobile.auth.gatewayauth.ui), which is not served.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
