/*
 * Answers the page's getNativeData call. varString is a JSON object whose key field names the
 * wanted value, and the result goes back through the proxy helper's success callback.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNativeDataActionHandler extends LanvavioActionHandler {
    //获取状态栏高度
    private static final String getStatusBarHeight = "getStatusBarHeight";
    //获取原生数据通用
    private static final String getNativeData = "getNativeData";
    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (getNativeData.equals(callType)) {
            // A varString without a key field makes getString throw JSONException, which
            // propagates out of handlerUrl.
            JSONObject params = new JSONObject(varString);
            String key = params.getString("key");
            // The status-bar key is answered with the constant 0 without consulting getNativeData;
            // any other key is looked up through the proxy helper.
            if(getStatusBarHeight.equals(key)){
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView, 0);
            }else {
                Object nativeData = LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().getNativeData(key);
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().jsOnSuccessCallBack(callbackId,activity,xWalkView, nativeData);
            }
            return true;
        }
        return false;
    }
}
