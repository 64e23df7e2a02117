// Stand-in for the carrier sign-in page bundled with Alibaba's number-auth SDK (com.cmic.sso.sdk.activity),
// which is not served. The stand-in never opens it.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
