/*
 * Handles copyWord by putting the raw urlParam on the system clipboard as plain text labelled
 * "text", then reporting success to the page. The parameter is copied as is, with no parsing or
 * trimming.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.xwalk.core.XWalkView;

/**
 * 功能描述：    * copyWord(copy)操作
 */

public class CopyWordActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String modelCode, String urlParam, Activity activity, XWalkView xWalkView, String callId) throws JSONException {
        boolean handler = false;

        if ("copyWord".equals(modelCode)) {
            // The clipboard service is looked up through the application context rather than the
            // activity itself.
            ClipboardManager cm = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", urlParam));
            // Success is reported only after setPrimaryClip returns. If the clipboard call throws,
            // the page gets no callback.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callId, activity, xWalkView);
            handler = true;

        }
        return handler;
    }
}
