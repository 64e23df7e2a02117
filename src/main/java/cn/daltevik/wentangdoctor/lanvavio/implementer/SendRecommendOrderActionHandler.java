/*
 * Opens the Flutter recommend QR code page for "sendRecommendOrder". It passes url and recommendId
 * taken from the JSON params under "key_url" and "key_recommend_id", then finishes the current
 * activity.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.flutter.PageRouter;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 传递数据给flutter
 */
public class SendRecommendOrderActionHandler extends LanvavioActionHandler {
    @Override
    public boolean handlerUrl(String action, String route, Activity activity, WebView webView, String callId) throws JSONException {
        if ("sendRecommendOrder".equals(action)) {
            JSONObject jsonObject = new JSONObject(route);
            // getLong and getString throw JSONException when the key is missing, which leaves
            // handlerUrl before the page opens or the activity is finished.
            Long recommendId = jsonObject.getLong("recommendId");
            String url = jsonObject.getString("url");
            Map<String, Object> args = new HashMap<>();
            args.put("key_url", url);
            args.put("key_recommend_id", recommendId);

            PageRouter.openPageByUrl(activity, "flutter://zyRecommendQRCode", args);
            // Finishing after the route call closes this web screen, so the new Flutter page takes
            // its place on the stack.
            activity.finish();
            return true;
        }
        return false;
    }
}
