/*
 * Handles the goAppHome call by posting 0 to the goMainActivityIndex live event and reporting the
 * call as handled; the page gets no callback.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;

public class GoAppHomeActionHandler extends LanvavioActionHandler {

    //返回首页
    private static final String goAppHome = "goAppHome";

    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (goAppHome.equals(callType)) {
            LiveEventSubjects.INSTANCE.goMainActivityIndex().post(0);
            return true;
        }
        return false;
    }
}
