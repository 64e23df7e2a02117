/*
 * Handles the callLogout web call by logging a tracker event, then resetting login data and going
 * to the login page.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.utils.TrackerController;

import org.json.JSONException;

public class CallLogoutActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("callLogout".equals(byUrl)) {
            // With a null activity nothing happens, yet the call still counts as handled.
            if (activity != null) {
                TrackerController.pushEvent("zyys-logout-h5");
                LoginHelper.getInstance().resetAllDataAndToLoginPage(activity);//重置登录数据并跳转登录页面
            }
            return true;
        }

        return false;
    }
}
