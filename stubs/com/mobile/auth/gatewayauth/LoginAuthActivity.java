// Stand-in for Alibaba's number-auth sign-in SDK (com.mobile.auth.gatewayauth), which is not served: the
// SDK's sign-in page. The stand-in never opens it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
