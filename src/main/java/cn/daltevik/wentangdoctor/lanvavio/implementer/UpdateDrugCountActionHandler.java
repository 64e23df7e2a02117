/*
 * For "updateDrugCount", finishes the current activity through PageRouter.finishAndResult. The raw
 * parameter string is returned as the result under "key_result_data". The string is not parsed or
 * checked here, and no callback is sent to the page.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.flutter.PageRouter;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @Description: 药品个数变化通知Handler
 */
public class UpdateDrugCountActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String route, Activity activity, WebView webView, String callId) throws JSONException {
        if ("updateDrugCount".equals(action)) {
            Map<String, Object> args = new HashMap<>();
            args.put("key_result_data", route);
            PageRouter.finishAndResult(activity, args);
            return true;
        }
        return false;
    }
}
