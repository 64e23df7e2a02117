/*
 * Handles "humanValidSuccess": reads "aliyunToken" from the JSON argument and, when it is
 * non-empty, starts InputVerifyCodeActivity with that token and DoctorConst.MOBILE as extras.
 */
package com.lanvavio.implementer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welletix.common.constants.DoctorConst;
import com.welletix.logininfo.area_login.InputVerifyCodeActivity;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人机校验通过
 */
public class HumanValidSuccessHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String url, Activity activity, View xwalkView, String successCallId) throws JSONException {
        if ("humanValidSuccess".equals(action)) {
            // Any failure, such as non-JSON input or a missing "aliyunToken" (getString throws),
            // is caught and printed, and no page callback is sent.
            try {
                JSONObject jo = new JSONObject(url);
                String aliyunToken=jo.getString("aliyunToken");
                if(!TextUtils.isEmpty(aliyunToken)){
                    Intent intent = new Intent(activity, InputVerifyCodeActivity.class);
                    intent.putExtra("phone", DoctorConst.MOBILE);
                    intent.putExtra("aliyunToken", aliyunToken);
                    activity.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // True marks the action handled even when nothing was started.
            return true;
        }
        return false;
    }
}
