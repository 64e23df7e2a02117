package com.welletix.sailerxwalkview.action;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.jkysbase.JkysLog;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import java.util.ArrayList;
import java.util.List;

/** The app's bridge actions (registered as the app starts) and the hand-over of a page's call to them. */
public class ActionManager {

    private static final String TAG = "ActionManager";
    private static final List<LanvavioActionHandler> actions = new ArrayList<>();

    public static List<LanvavioActionHandler> getActions() {
        return actions;
    }

    /**
     * Hands a page's call to the screen's own handlers (ISelfActionManager) and then to the app's, stopping at
     * the first that takes it. A call nobody takes, or whose parameter can't be read, is answered with a fail.
     */
    public static boolean dispatch(String action, String param, Activity activity, WebView webView, String callId) {
        List<LanvavioActionHandler> handlers = new ArrayList<>();
        if (activity instanceof ISelfActionManager) {
            handlers.addAll(((ISelfActionManager) activity).getActionHandlers());
        }
        handlers.addAll(actions);
        for (LanvavioActionHandler handler : handlers) {
            try {
                if (handler.handlerUrl(action, param, activity, webView, callId)) {
                    return true;
                }
            } catch (Exception e) {
                JkysLog.e(TAG, action + ": " + e.getMessage());
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                        .jsOnFailCallBack(callId, activity, webView, "参数错误");
                return true;
            }
        }
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                .jsOnFailCallBack(callId, activity, webView, "不支持的方法: " + action);
        return false;
    }
}
