/*
 * Handles the open bridge call by handing a trimmed URL to the proxy helper's handleOpen. If the
 * URL contains lanvavioAwait=true and the host is a LanvavioWebActivity, the activity is flagged
 * for refresh. In that case the call id and view are stored on the handler instead of being
 * answered; otherwise success is reported at once.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：    * Open这个Sailer相关的方法，
 */
public class OpenActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String modelCode, String urlParam, Activity activity, XWalkView xWalkView, String callId) throws JSONException {
        boolean handler = false;
        if ("open".equals(modelCode)) {
            boolean isAwait = false;
            // The marker is matched as a substring anywhere in urlParam. For example,
            // "page.html?lanvavioAwait=true" qualifies but "lanvavioAwait=false" does not.
            if (urlParam.contains("lanvavioAwait=true")) {
                if (activity instanceof LanvavioWebActivity) {
                    //有些页面需要刷新,加上标示
                    ((LanvavioWebActivity) activity).isNeedRefresh = true;
                    isAwait = true;
                }
            }

            if (isAwait) {
                // Only one pending call is held, so a new awaiting open overwrites the previous id
                // and view.
                currentCallId = callId;
                currentXWalkView = xWalkView;
            } else {
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, xWalkView);
            }

            // Trimming happens after the marker check, so surrounding spaces never affect that
            // check.
            urlParam = urlParam.trim();
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleOpen(activity, urlParam);


            handler = true;

        }
        return handler;
    }
}
