/*
 * Handles "redirect": checks the argument for a "lanvavioAwait" flag. It then either replies
 * success to the page at once or stores the callback id and view in shared handler fields instead.
 * In both cases it hands the url to the proxy helper's redirect handling.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("redirect".equals(action)) {
            boolean redirectAwait = false;

            String clearUrl = url.replaceFirst("native://", "");
            String[] split = clearUrl.split(":");
            if (split.length > 0) {
                String params = clearUrl.replaceFirst(split[0] + ":", "");
                if (!TextUtils.isEmpty(params)) {
                    // Parse errors are swallowed, leaving redirectAwait false and the reply
                    // immediate.
                    try {
                        JSONObject jo = new JSONObject(params);
                        String isLanvavioAwait = jo.optString("lanvavioAwait");
                        if (!TextUtils.isEmpty(isLanvavioAwait) && isLanvavioAwait.equals("true")) {
                            // Waiting is possible only in a LanvavioWebActivity. Elsewhere the reply
                            // is sent at once.
                            if(activity instanceof LanvavioWebActivity){
                                ((LanvavioWebActivity)activity).isNeedRefresh=true;
                                redirectAwait=true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Awaiting holds the reply back by storing the id and view instead of calling back;
            // the redirect below runs either way.
            if(redirectAwait){
                currentCallId = successCallId;
                currentXWalkView = xwalkView;
            }else{
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(successCallId, activity, xwalkView);
            }
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleRedirect(url, activity, xwalkView);
            return true;
        } else {
            return false;
        }
    }
}
