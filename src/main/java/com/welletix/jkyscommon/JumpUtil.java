package com.welletix.jkyscommon;

import android.app.Activity;
import android.text.TextUtils;

import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

/**
 * Follows a jump target (RedirectData): a native://screen:{json} URL opens that native screen, any other URL
 * opens in the web screen.
 */
public class JumpUtil {

    public static void jump(Activity activity, String type, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("native://")) {
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleRedirect(url, activity, null);
        } else {
            LanvavioWebActivity.show(activity, url);
        }
    }
}
