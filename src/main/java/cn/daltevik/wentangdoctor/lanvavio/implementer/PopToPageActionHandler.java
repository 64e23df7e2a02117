/*
 * Handles "popToPage" by passing its parameter string, unparsed, as the route to the Flutter
 * activity stack manager's backPage with an empty argument map.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.flutter.FlutterActivityStackManager;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import java.util.HashMap;

import org.json.JSONException;

public class PopToPageActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String route, Activity activity, WebView webView, String callId) throws JSONException {
        if ("popToPage".equals(action)) {
            // No callback is returned to the page; the action counts as handled whatever backPage
            // does.
            FlutterActivityStackManager.Companion.backPage(route, new HashMap<>());
            return true;
        }
        return false;
    }
}
