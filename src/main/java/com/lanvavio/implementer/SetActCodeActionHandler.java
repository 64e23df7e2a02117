/*
 * Handles the "setActCode" bridge action by parsing the JSON param and storing its "code" string
 * in H5Sharecode. Any other action is left unhandled, and the method returns false.
 */
package com.lanvavio.implementer;

import android.app.Activity;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class SetActCodeActionHandler extends LanvavioActionHandler {

    @Override
    public boolean handlerUrl(String action, String param, Activity activity, XWalkView xWalkView, String callIdStr) throws JSONException {
        boolean result = false;
        if ("setActCode".equals(action)) {
            JSONObject jsonParam = new JSONObject(param);
            // Throws JSONException if param is not valid JSON or has no string "code", so
            // H5Sharecode keeps its old value.
            String codeStr = jsonParam.getString("code");
            H5Sharecode = codeStr;
            result = true;
        }
        return result;
    }

}
