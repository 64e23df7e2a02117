/*
 * Handles the "setVideoAllowTrafficInfo" web action by asking the Flutter side to store "true"
 * under the video-traffic preference key. handlerUrl claims only that action and posts
 * openAllowTraffic to the activity's UI thread. openAllowTraffic then builds the key/value map and
 * invokes the shared static Flutter method channel.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class OpenTrafficActionHandler extends LanvavioActionHandler {

    private static final String TAG = "OpenTrafficActionHandler";


    @Override
    public boolean handlerUrl(String action, String params, Activity activity, WebView webView, String callId) throws JSONException {
        // Returning true marks the action as consumed here; any other action returns false and is
        // left untouched by this handler.
        if ("setVideoAllowTrafficInfo".equals(action)) {
            // Flutter method channels have to be invoked on the platform's main thread, so the
            // call is posted instead of being made on the caller's thread.
            activity.runOnUiThread(() -> openAllowTraffic());
            return true;
        }
        return false;
    }

    void openAllowTraffic() {
        // When the static channel is still null, the preference is not written and no error
        // reaches the page.
        if (ZyFlutterChannel.zyContentMethodChannel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("key", "key_video_allow_traffic");
            map.put("value", "true");
            // All three result callbacks are empty, so the outcome is ignored and no success or
            // failure callback is sent back to the web page.
            ZyFlutterChannel.zyContentMethodChannel.invokeMethod("setSharedPreferencesDataByKey", map,
                    new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                        }

                        @Override
                        public void notImplemented() {
                        }
                    });


        }
    }
}
