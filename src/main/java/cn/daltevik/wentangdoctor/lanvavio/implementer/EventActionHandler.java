/*
 * Bridges two web calls to the tracker's event info: getEventInfo returns it to the page as a map,
 * and sendEventInfo stores the page's string. While the manager's hasPrivacy flag is false, both
 * calls are ignored but still reported as handled.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.jkysbase.GsonUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welvedex.zytracker.ZYTracker;

import java.util.Map;

import org.json.JSONException;

public class EventActionHandler extends LanvavioActionHandler {
    // 获取事件数据
    private static final String getEventInfo = "getEventInfo";
    // 设置事件数据
    private static final String sendEventInfo = "sendEventInfo";

    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (getEventInfo.equals(callType)) {
            // Returning true without a callback means the page gets no answer before privacy
            // consent.
            if (!LanvavioManagerHelper.getInstance().hasPrivacy) return true;
            String eventInfoTemp = ZYTracker.Companion.getEventInfo();
            // The tracker's JSON text is parsed into a map so the success callback receives an
            // object rather than a string.
            Map<String, String> eventInfo = GsonUtil.getGson().fromJson(eventInfoTemp, Map.class);
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView,eventInfo);
            return true;
        }
        if (sendEventInfo.equals(callType)) {
            if (!LanvavioManagerHelper.getInstance().hasPrivacy) return true;
            ZYTracker.Companion.setEventInfo(varString);
            return true;
        }
        return false;
    }
}
