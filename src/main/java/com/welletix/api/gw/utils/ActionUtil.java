/*
 * Builds the shared parameters and headers for gateway requests: chr and uid entries for request
 * bodies and query maps, optional token, action and clientType entries, and header maps carrying
 * ACTION, APP-VERSION and CLIENT-INFO. The richer helpers are layered, so each one calls a smaller
 * helper and then puts more keys into the same map, with later puts overwriting earlier ones. The
 * chr value comes from the mutable static CHRTYPE. The uid and token are read from BaseCommonUtil
 * on every call, so each map reflects the values current at that moment.
 */
package com.welletix.api.gw.utils;

import android.content.Context;

import com.welletix.network.proxy.GwAppProxy;
import com.welletix.api.gw.model.req.ReqBase;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.Const;

import java.util.HashMap;
import java.util.Map;

public class ActionUtil {

    /**
     * Public and non-final, so reassigning it changes the chr value in every map and request body
     * built afterwards.
     */
    public static String CHRTYPE = "clt";
    public static String baseUrl ="http://api.qa.example:8091";

    /** 设置baseUrl */
    public static void setBaseUrl(String baseUrl) {
        ActionUtil.baseUrl = baseUrl;
    }

    /** 设置公共的Body chr uid */
    public static void setCommonRequestBody(ReqBase requestBase) {
        requestBase.setChr(CHRTYPE);
        // Appending "" turns the uid into its String form, whereas addCLT_UID stores the value
        // exactly as getUid returns it.
        requestBase.setUid(BaseCommonUtil.getUid() + "");
    }

    /**
     * 获取公共 请求的参数 chr + uid
     */
    public static HashMap<String,String> getCommon_CHR_UID_QueryMap(){
        HashMap<String, String> commonQueryMap = new HashMap<>();
        commonQueryMap.put("chr",CHRTYPE);
        commonQueryMap.put("uid",BaseCommonUtil.getUid() + "");
        return commonQueryMap;
    }

    /**
     * 获取公共 请求的参数 chr + uid + clientType
     */
    public static HashMap<String,String> getCommon_CHR_UID_ClientTYpe_QueryMap(){

        HashMap<String, String> queryMap = getCommon_CHR_UID_QueryMap();
        // Here clientType is the String "2", while addClientType puts the Integer 2 under the same
        // key.
        queryMap.put("clientType", "2");
        return queryMap;
    }

    /**
     * 获取公共的 Header ACTION , APP-VERSION
     * @param action 请求的方法
     */
    public static HashMap<String, String> getCommonHeaderMapOne(Context context, String action) {

        HashMap<String, String> headerMapOne = getCommonHeaderMap(action);
        // The ACTION entry is put first, and APP-VERSION is then added to the same map.
        addAppVerToHeaderMap(context, headerMapOne);
        return headerMapOne;
    }

    /**
     * 获取公共的 Header ACTION , APP-VERSION , CLIENT-INFO
     */
    public static HashMap<String, String> getCommonHeaderMapTwo(Context context, String action) {

        HashMap<String, String> headerMapTwo = getCommonHeaderMapOne(context, action);
        // The result holds all three headers because it builds on getCommonHeaderMapOne and adds
        // CLIENT-INFO last.
        addClientInfoToHeaderMap(headerMapTwo);
        return headerMapTwo;
    }

    /**
     * 获取公共的 Header APP-VERSION , CLIENT-INFO
     */
    public static HashMap<String, String> getCommonHeaderMap_APPVersion_ClientInfo() {

        HashMap<String, String> headerMapThree = new HashMap<>();
        // Reads the version through GwAppProxy.context, not a caller's context, so that
        // context must already be set.
        addClientInfoAndAppVerToHeaderMap(GwAppProxy.context ,headerMapThree);
        return headerMapThree;
    }

    /**
     * 获取 公共的 HeaderMap ：ACTION
     */
    public static HashMap<String, String> getCommonHeaderMap(String action) {

        HashMap<String, String> commonHeaderMap = new HashMap<>();
        commonHeaderMap.put("ACTION" , action);
        return commonHeaderMap;
    }



    /**
     * 添加版本号到headerMap
     */
    public static void addAppVerToHeaderMap(Context context ,Map<String, String> headerMap) {
        // The version text is whatever Const.getAppVer gives for this context, so a different
        // context can give a different value.
        headerMap.put("APP-VERSION" , Const.getAppVer(context));
    }

    /**
     * 添加 CLIENT-INFO 到请求头
     */
    public static void addClientInfoToHeaderMap(Map<String , String> headerMap) {
        headerMap.put("CLIENT-INFO","android");
    }

    /**
     * 添加 APP-VERSION , CLIENT-INFO 到 HeaderMap
     */
    public static void addClientInfoAndAppVerToHeaderMap(Context context , Map<String , String> headerMap) {
        addAppVerToHeaderMap(context , headerMap);
        addClientInfoToHeaderMap(headerMap);
    }

    /**
     * Takes a raw Map so that it can fill maps of any value type; it mutates the map in place and
     * overwrites existing chr or uid keys.
     */
    public static void addCLT_UID(Map map) {
        map.put("chr", CHRTYPE);
        map.put("uid", BaseCommonUtil.getUid());
    }

    public static void addCLT_UID_TOKEN(Map map) {
        addCLT_UID(map);
        map.put("token", BaseCommonUtil.getToken());
    }

    public static void addCLT_UID_TOKEN_ACTION(Map map,String action) {
        addCLT_UID_TOKEN(map);
        // The lowercase "action" key is a map entry, separate from the "ACTION" header built by
        // getCommonHeaderMap.
        map.put("action", action);
    }

    public static void addCLT_UID_clienttype(Map map) {
        addCLT_UID(map);
        addClientType(map);
    }

    public static void addClientType(Map map) {
        map.put("clientType", 2);
    }
}
