/*
 * Handles openShare by storing the call id and web view in currentShareCallId and
 * currentXwalkViewNormal, then passing urlParam to the proxy helper's handleShare. No callback is
 * sent here; the id is only kept.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：   Lanvavio 分享接口
 */

public class OpenShareActionHandler extends LanvavioActionHandler {


    @Override
    public boolean handlerUrl(String modelCode, String urlParam, Activity activity, XWalkView xWalkView, String callId) throws JSONException {
        boolean handler = false;
        if ("openShare".equals(modelCode)) {
            // The fields are set before handleShare runs, so they already hold this call while it
            // executes.
            currentShareCallId = callId;
            currentXwalkViewNormal = xWalkView;
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().handleShare(urlParam, activity, xWalkView);
            handler = true;

        }
        return handler;
    }


}
