/*
 * Keeps one process-wide CommonProxy in a static field, and declares that interface as a set of
 * setters, string getters and Activity or Context actions that the implementation supplies.
 * setCommonProxy must run before any caller uses getCommonProxy, because the getter returns null
 * until then.
 */
package com.welletix.jkyscommon.proxy;

import android.app.Activity;
import android.content.Context;

import com.welletix.jkysbase.bassclass.BaseTopActivity;

public class CommonProxyImpl {

    /**
     * Static and unsynchronized; each set replaces the previous proxy for every later caller.
     */
    private static CommonProxy baseProxy;

    public static CommonProxy getCommonProxy() {
        return baseProxy;
    }

    public static void setCommonProxy(CommonProxy baseProxy) {
        CommonProxyImpl.baseProxy = baseProxy;
    }

    public interface CommonProxy {
        void setWXEntryActivityShareReward(boolean isReward);

        String getH5_PATH();

        void setWXEntryActivityisShare(boolean isShare);

        void setWXEntryActivityloged(boolean loged);

        void setWXEntryActivitysharedmessage(String message);

        String getWXEntryActivity_APPID();

        String getConst_NET_CHECK_SHOW();

        String getCHR_WEIBO_AccessToken();

        void ForcedReLogin(Activity activity);

        void openH5Page(Activity activity, String url);

        void startIntent(String name, BaseTopActivity activity, String value);

        void insertLog(String log);

        boolean showLoginActivity(Context context);
    }

}
