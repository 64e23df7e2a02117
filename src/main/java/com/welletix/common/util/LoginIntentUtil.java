/*
 * Opens the login screen from wherever the app is, at most once while the isStartLogining flag is
 * set. It uses the top Activity as context when there is one and the application context
 * otherwise, and adds only the extras that were actually given.
 */
package com.welletix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.logininfo.area_login.LoginActivity;
import com.welletix.model.RedirectData;

public class LoginIntentUtil {

    /**
     * Guards against stacking login screens. This class only ever sets it to true.
     */
    public static boolean isStartLogining;

    public static void startLoginActivity() {
        startLoginActivity(null, null, null);
    }

    public static void startLoginActivity(RedirectData jumpTaget) {
        startLoginActivity(null, null, jumpTaget);
    }

    public static void startLoginActivity(Boolean isLogout, Boolean forceUpdate) {
        startLoginActivity(isLogout, forceUpdate, null);
    }

    public static void startLoginActivity(Boolean isLogout, Boolean forceUpdate, RedirectData jumpTaget) {
        if (isStartLogining)
            return;

        Context ctx = BaseTopActivity.getTopActivity();
        // Already on the login screen: returns before the flag is set, so a later call is not
        // blocked.
        if (ctx instanceof LoginActivity)
            return;

        isStartLogining = true;

        if (ctx == null)
            ctx = BaseCommonUtil.context;
        Intent intent = new Intent(ctx, LoginActivity.class);
        // A non-Activity context, such as BaseCommonUtil.context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an Activity.
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isLogout != null)
            intent.putExtra("isLogout", isLogout);
        if (forceUpdate != null)
            intent.putExtra("forceLogin", forceUpdate);
        if (jumpTaget != null)
            intent.putExtra("jumptarget", jumpTaget);
        ctx.startActivity(intent);
    }

}
