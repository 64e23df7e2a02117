/*
 * After a successful human-verification step in the web page, moves the user to
 * NewInputVerifyCodeActivity. The intent carries the stored login mobile and whichever
 * verification fields the page sent, and the current activity is then closed.
 */
package cn.daltevik.wentangdoctor.lanvavio.implementer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.accout.login.activity.NewInputVerifyCodeActivity;

import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class HumanValidSuccessHandler extends LanvavioActionHandler {
    
    // 人机验证成功后回调
    private static final String humanValidSuccess = "humanValidSuccess";
    @Override
    public boolean handlerUrl(String callType, String varString, Activity activity, WebView xWalkView, String callbackId) throws JSONException {
        if (humanValidSuccess.equals(callType)) {
            try {
                // An empty payload is reported as not handled, unlike the error path below, which
                // still returns true.
                if(TextUtils.isEmpty(varString)) return false;
                JSONObject jsonObject = new JSONObject(varString);
                // optString yields empty text for absent keys, and each field below is added as an
                // extra only when it is non-empty; for example a payload of {} gives an intent
                // with just the mobile.
                String aliyunToken = jsonObject.optString("aliyunToken");
                String sessionId = jsonObject.optString("sessionId");
                String sig = jsonObject.optString("sig");
                String scene = jsonObject.optString("scene","");
                Intent intent = new Intent(activity, NewInputVerifyCodeActivity.class);
                // Reads the same LoginMobile preference that DTLanvavioProxyHelper.getUserInfo
                // reports.
                intent.putExtra("mobile",  SpUtil.getString(App.context, "LoginMobile", ""));
                if (!TextUtils.isEmpty(aliyunToken)) {
                    intent.putExtra("aliyunToken", aliyunToken);
                }
                if (!TextUtils.isEmpty(sessionId)) {
                    intent.putExtra("sessionId", sessionId);
                }
                if (!TextUtils.isEmpty(sig)) {
                    intent.putExtra("sig", sig);
                }
                if (!TextUtils.isEmpty(scene)) {
                    intent.putExtra("scene", scene);
                }
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                // Malformed JSON or a failed launch lands here: the user sees a retry toast, and
                // the call still counts as handled.
                e.printStackTrace();
                ZernToast.showToast(App.context,"验证错误,请重试");
            }
            return true;
        }
        return false;
    }
}
