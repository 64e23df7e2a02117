/*
 * Handles copyWord by placing the raw parameter on the system clipboard as plain text, then
 * answering the web call as a success.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;

public class CopyWordActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String byUrl, String param, Activity activity, WebView currentXwalkViewNormal, String currentCallId) throws JSONException {
        if ("copyWord".equals(byUrl)) {
            // The clipboard service comes from the application context. The text, labelled text,
            // replaces the current primary clip.
            ClipboardManager cmb = (ClipboardManager) activity.getApplicationContext().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", param));
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(currentCallId,activity,currentXwalkViewNormal);
            return true;
        }

        return false;
    }
}
