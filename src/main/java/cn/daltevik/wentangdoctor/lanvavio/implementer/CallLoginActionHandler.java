/*
 * Handles the callLogin web call by saving its call id and view on the shared handler state,
 * setting a static flag, and opening the login page on the UI thread.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;

public class CallLoginActionHandler extends LanvavioActionHandler {

    /**
     * Static and public, and set to true on each callLogin. This class never sets it back to
     * false.
     */
    public static boolean isH5CallLogin = false;

    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("callLogin".equals(byUrl)) {
            currentLoginCallId = currentCallId;
            // The class name is needed because the parameter has the same name and would otherwise
            // be assigned to itself.
            LanvavioActionHandler.currentXwalkViewNormal = currentXwalkViewNormal;
            isH5CallLogin = true;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginHelper.getInstance().resetAllData();//重置登录数据
                        LoginHelper.getInstance().toLoginPage();//跳转登录页面
                    }
                });
            }
            // Returns true even when activity is null and no login page opens.
            return true;
        }

        return false;
    }
}
