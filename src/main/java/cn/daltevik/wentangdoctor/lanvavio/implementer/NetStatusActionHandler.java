/*
 * Answers getVideoAllowTrafficInfo with the device's network type and a video-traffic setting read
 * from Flutter. handlerUrl hops to the UI thread, and allowTraffic asks the Flutter content
 * channel for a shared-preference key. Each channel outcome funnels into getNetworkStatus, which
 * builds the reply map and sends the success callback.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.json.JSONException;

public class NetStatusActionHandler extends LanvavioActionHandler {

    private static final String TAG = "NetStatesActionHandler";

    //获取网络状态
    private static final String getVideoAllowTrafficInfo = "getVideoAllowTrafficInfo";

    void allowTraffic(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) {
        // The channel is a static field on ZyFlutterChannel; invokeMethod is issued from the UI
        // thread because handlerUrl posts this method there.
        if (ZyFlutterChannel.zyContentMethodChannel != null) {
            HashMap map = new HashMap<String,String>();
            map.put("key", "key_video_allow_traffic");

            // Success passes the stored value through untouched; error and notImplemented both
            // report a null allowTraffic, so the page still gets its network status.
            ZyFlutterChannel.zyContentMethodChannel.invokeMethod("getSharedPreferencesDataByKey", map, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    getNetworkStatus(callType, varString, activity, xWalkView, callbackId, result);


                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    getNetworkStatus(callType, varString, activity, xWalkView, callbackId, null);

                }

                @Override
                public void notImplemented() {
                    getNetworkStatus(callType, varString, activity, xWalkView, callbackId, null);

                }
            });
        }
    }

    /**
     * The callback arguments are carried through unchanged so the reply reaches the right page and
     * callback id once the asynchronous channel answers.
     */
    void getNetworkStatus(String callType, String varString, Activity activity, WebView xWalkView, String callbackId,Object allowTraffic) {
        ConnectivityManager mConnectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // Stays none when there is no active network or it reports itself unavailable.
        String network_type = "none";
        if (info != null && info.isAvailable()) {
            int netType = info.getType();
            // 非移动网络一律按 wifi 上报
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                network_type = "mobile";
            } else {
                network_type = "wifi";
            }
        }
        // An example reply is allowTraffic as the channel returned it, or null, plus a
        // networkStatus such as mobile.
        HashMap map = new HashMap<String,Object>();
        map.put("allowTraffic", allowTraffic);
        map.put("networkStatus", network_type);

        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView, map);
    }


    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (getVideoAllowTrafficInfo.equals(callType)) {
            activity.runOnUiThread(() -> allowTraffic(callType, varString, activity, xWalkView, callbackId));

            return true;
        }
        return false;
    }
}
