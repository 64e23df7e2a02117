/*
 * Builds the fixed parts of outgoing requests. One helper adds the app version and the client
 * platform to a header map. The other two add the same chr, uid and clientType entries to a body
 * map: addCLT_UID_clienttype fills the caller's raw map in place, and getCommonBody returns a new
 * map of strings with a fallback uid.
 */
package com.welletix.jkysnetwork.utils;

import android.content.Context;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class ActionUtil {

    public static void addClientInfoAndAppVerToHeaderMap(Context context, Map<String,String> headerMap){
        headerMap.put("APP-VERSION", DeviceUtil.getAppVer(context));
        headerMap.put("CLIENT-INFO", "android");
    }

    /**
     * Changes the caller's map in place and stores clientType as the Integer 2, while
     * getCommonBody stores the string "2" instead.
     */
    public static void addCLT_UID_clienttype(Map bodyParam){
        bodyParam.put("chr", "con");
        bodyParam.put("uid", BaseCommonUtil.getUid());
        bodyParam.put("clientType", 2);
    }

    public static HashMap<String,String> getCommonBody(Context mContext){
        // Example: a uid of 0 or -5 is replaced by the stored "Uid" value, which defaults to 0,
        // while 42 or -1000 is kept as is.
        long uid = BaseCommonUtil.getUid();
        // Fall back to the stored uid unless the current one is valid or the special -1000 value
        if (uid <= 0 && uid != -1000) {
            uid = SpUtil.getLong(mContext, "Uid", 0);
        }

        HashMap<String,String> mapBody = new HashMap<>();
        mapBody.put("chr", "con");
        mapBody.put("uid",String.valueOf(uid));
        mapBody.put("clientType",String.valueOf(2));

        return mapBody;
    }
}
