/*
 * Builds and holds the HTTP header values the app sends with its requests, all in static fields
 * shared across the process. configHttpHeader should run first, since getHeaderConfig reads the
 * app info, agent string and device id it sets. getHeaderConfig then resolves the current token
 * and returns a fresh header map, each time with a new trace id from createTrackeId.
 */
package com.welletix.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.SpUtil;

import java.security.SecureRandom;
import java.util.HashMap;

public class HttpConfig {
    public static String mAppId;
    public static String mAppVersionName;
    public static int mVersionCode;
    public static String productFlavor;
    /**
     * Pool of 41 single letters that getRandomChars picks from.
     */
    public static String[] normalChars = "a,C,b,c,D,E,d,e,f,F,g,h,i,I,j,K,k,l,m,n,M,O,o,p,Q,q,r,R,S,s,t,u,U,v,W,Y,X,w,x,y,z".split(",");
    public static String appInfo;
    public static String appAgent;
    public static HashMap<String,String> headMap;
    public static String deviceId;

    public static void configHttpHeader(Context context, String appId, String appVersionName, int versionCode,
                                         String flavor, Boolean needDeviceId){
        mAppId = appId;
        mAppVersionName = appVersionName;
        mVersionCode = versionCode;
        // For appId "demo" and version "2.3.0" this gives "demo;version=2.3.0;platform=ANDROID".
        appInfo = mAppId + ";version=" + mAppVersionName + ";platform=ANDROID";
        appAgent = Build.MODEL + "/Android" + Build.VERSION.RELEASE + "; con/" + versionCode;
        try {
            // A null needDeviceId fails on unboxing inside the try, so it is caught and deviceId
            // keeps its previous value.
            if(needDeviceId){
                deviceId =DeviceUtil.getDeviceUUID(context);
            }else{
                deviceId="unKnow";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        productFlavor = flavor;
    }
    public static String createTrackeId() {
        // A random prefix of 0 to 49 letters joined to the current time in milliseconds; when the
        // prefix is empty the id starts with "_".
        return getRandomChars() + "_" + System.currentTimeMillis();
    }

    public static HashMap<String,String> getHeaderConfig(Context context ){
        // Every caller gets its own map, so each call has its own Trace-Id and Token.
        HashMap<String,String> map=new HashMap<>();
        // Rebuilds the agent string if configHttpHeader never ran, in which case mVersionCode is
        // still 0.
        if(TextUtils.isEmpty(appAgent)){
            appAgent = Build.MODEL + "/Android" + Build.VERSION.RELEASE + "; con/" + HttpConfig.mVersionCode;
        }
        String token=BaseCommonUtil.getToken();
        // An empty or "anonymous" token falls back to the stored "Token" preference, which itself
        // defaults to "anonymous".
        if (token.isEmpty()||"anonymous".equals(token)){
            token=SpUtil.getString(context,"Token","anonymous");
        }
        map.put("Device-Id",deviceId);
        map.put("Content-Type","application/json");
        map.put("Accept","application/json; charset=UTF-8");
        map.put("App-Info",appInfo);
        map.put("appAgent",appAgent);
        map.put("Token",token);
        map.put("Trace-Id",createTrackeId());
        headMap=map;
        return map;
    }


    public static String getRandomChars() {
        int maxLength = new SecureRandom().nextInt(50);
        StringBuffer buffer = new StringBuffer();
        for (int i=0;i<maxLength;i++){
            buffer.append(normalChars[new SecureRandom().nextInt(normalChars.length)]);
        }
        return buffer.toString();
    }
}
