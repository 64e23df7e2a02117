// Stand-in for Alipay's ZIM face verification SDK (com.alipay.face.api), which is not served. There is no
// face verification here: every verification fails cleanly with ZIMResponse.CODE_UNAVAILABLE.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {

    private static boolean installed;

    public static void install(Context context) {
        installed = true;
    }

    /** The device facts the verification server asks for, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("installed", installed)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = ZIMResponse.CODE_UNAVAILABLE;
        response.reason = "face verification is not available";
        callback.response(response);
    }
}
