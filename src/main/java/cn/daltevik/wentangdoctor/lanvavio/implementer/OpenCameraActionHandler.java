/*
 * Handles openCamera from a LanvavioWebActivity by reading maxNumber and requesting camera and
 * storage permission on the UI thread. On approval, it starts PhotoSelectedThumbnailActivity for a
 * result from the activity's web fragment. The callback id and view are parked in static fields so
 * the picked images can be returned to the page later.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack;
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.fragment.LanvavioWebFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCameraActionHandler extends LanvavioActionHandler {

    private void intentToPicSelectorActivity(String callbackId, WebView xWalkView, Activity activity, int maxNumber,
                                             BaseTopFragment fragment) {
        // Stored before launching so they are already set when the selector's result comes back; a
        // second request overwrites them.
        LanvavioActionHandler.currentCallId = callbackId;
        LanvavioActionHandler.currentXWalkView = xWalkView;
        Intent intent = new Intent(activity, PhotoSelectedThumbnailActivity.class);
        intent.putExtra("maxImageSelectCount", maxNumber);
        intent.putExtra("LANVAVIO_INTENT_KEY", true);
        // Started from the fragment, so the result under request code 13284 is delivered to that
        // fragment rather than to the activity.
        fragment.startActivityForResult(intent, 13284);
    }

    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if ("openCamera".equals(callType)) {
            // maxNumber defaults to 1 both when varString is empty and when its JSON lacks the
            // field; for example {"maxNumber":9} allows nine.
            int maxNumber = 1;
            if (!TextUtils.isEmpty(varString)) {
                JSONObject object = new JSONObject(varString);
                maxNumber = object.optInt("maxNumber", 1);
            }
            // Other activity types fall through to return false, so the call is reported as not
            // handled.
            if (activity instanceof LanvavioWebActivity) {
                final int temp = maxNumber;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        PermissionWarnUtil.INSTANCE.requestCameraAndStorage((AppCompatActivity) activity, new PermissionWarnCallBack() {
                            @Override
                            public void onOk() {
                                LanvavioWebFragment fragment = ((LanvavioWebActivity) activity).fragment;
                                // With no fragment, or when permission is denied, nothing is
                                // launched and no callback is sent.
                                if (fragment != null) {
                                    delegateToPicSelector(OpenCameraActionHandler.this, callbackId, xWalkView, activity, temp,
                                            fragment);
                                }
                            }

                            @Override
                            public void onDeny() {

                            }
                        }, false);

                    }
                });
                return true;
            }
        }
        return false;
    }

    static void delegateToPicSelector(OpenCameraActionHandler handler, String callbackId, WebView xWalkView, Activity activity,
                                      int maxNumber, BaseTopFragment fragment) {
        handler.intentToPicSelectorActivity(callbackId, xWalkView, activity, maxNumber, fragment);
    }
}
