/*
 * Sends gateway HTTP requests through one shared Retrofit interface and hands each raw response
 * Observable to NetworkController, together with the target class and a subscriber. ptRequest,
 * medicalRequest, socailRequest and commonRequestList differ only in the ACTION header,
 * CLIENT-INFO flag, timestamp or subscriber kind they pass into the ten-argument commonRequest.
 * imRequest and commonRequestByResponseResult build their own headers and bodies. Each dispatcher
 * replaces null maps with empty ones, adds client info and the app version to the headers, then
 * switches on the method type to pick the GET, POST or PUT interface call. Non-null maps passed in
 * are modified in place.
 */
package com.welletix.api.gw;

import com.welletix.network.proxy.GwAppProxy;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.welletix.api.gw.utils.ActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysbase.model.MedicalBase;
import com.welletix.jkysnetwork.NetworkController;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;
import com.welletix.jkysnetwork.utils.RetrofitUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * All members are static, and the only state shared between calls is the Retrofit proxy held in
 * commonPTService.
 */
public class CommonPTService {
    /**
     * 请求类型
     * <p>
     * GET
     * POST
     * PUT
     */
    public enum HttpMethodType {
        GET,
        POST,
        PUT,
        /**
         * Only GET, POST and PUT have cases in the dispatchers below, so DELETE reaches their
         * default branch and no request is made.
         */
        DELETE
    }

    /**
     * Built once when the class is first used, so GwAppProxy.context must be set before any
     * request method is called.
     */
    private static ICommonPTService commonPTService = new RetrofitUtil(GwAppProxy.context).getGWRetrofit().create(ICommonPTService.class);

    /**
     * pt 公共接口
     *
     * @param methodType
     * @param subscriber
     * @param tClass
     * @param apiPath
     * @param ACTION
     * @param headMap
     * @param queryMap
     * @param bodyMap
     */

    public static <T extends ActionBase> void ptRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                        String apiPath, String ACTION, Map<String, String> headMap, Map<String, String> queryMap, Map<String, Object> bodyMap) {
        // Passes false for isNeedClientInfo, so no CLIENT-INFO header is set; ACTION becomes a
        // header only when it is non-null.
        commonRequest(methodType, subscriber, tClass, apiPath, ACTION, headMap, queryMap, bodyMap, false);
    }

    /**
     * Medical 公共接口
     *
     * @param methodType
     * @param subscriber
     * @param tClass
     * @param apiPath
     * @param headMap
     * @param queryMap
     * @param bodyMap
     */

    public static <T extends MedicalBase> void medicalRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                              String apiPath, Map<String, String> headMap, Map<String, String> queryMap, Map<String, Object> bodyMap) {
        // ACTION is null here, so there is no ACTION header, and true adds the CLIENT-INFO:
        // ANDROID header.
        commonRequest(methodType, subscriber, tClass, apiPath, null, headMap, queryMap, bodyMap, true);
    }

    public static <T extends ActionBase> void socailRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                            String apiPath, Map<String, String> headMap, Map<String, String> queryMap, Map<String, Object> bodyMap) {
        // The timestamp only goes into a caller-supplied map. With a null bodyMap, the map that
        // commonRequest creates later has no timestamp, and a GET never sends the body map at all.
        if (bodyMap != null) {
            bodyMap.put("timestamp", System.currentTimeMillis());
        }

        // Same routing as medicalRequest, with a CLIENT-INFO header and no ACTION header.
        commonRequest(methodType, subscriber, tClass, apiPath, null, headMap, queryMap, bodyMap, true);
    }

    public static <T extends Serializable> void commonRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                              String apiPath, String ACTION, Map<String, String> headMap, Map<String, String> queryMap, Map<String, Object> bodyMap, boolean isNeedClientInfo) {
        // Passing null for the list subscriber means each branch takes the single-object path
        // whenever subscriber is non-null.
        commonRequest(methodType, subscriber, null, tClass, apiPath, ACTION, headMap, queryMap, bodyMap, isNeedClientInfo);
    }

    public static <T extends Serializable> void commonRequestList(HttpMethodType methodType, GWApiSubscriber<ArrayList<T>> subscriberlist, Class<T> tClass,
                                                                  String apiPath, String ACTION, Map<String, String> headMap, Map<String, String> queryMap, Map<String, Object> bodyMap, boolean isNeedClientInfo) {
        // Passing null for the single subscriber sends every branch to apiCallGenicList, which
        // gets tClass as the element type and subscriberlist for the ArrayList result.
        commonRequest(methodType, null, subscriberlist, tClass, apiPath, ACTION, headMap, queryMap, bodyMap, isNeedClientInfo);
    }

    public static <T extends Serializable> void imRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                          String apiPath, Map<String, String> headMap, JsonObject body) {
        // JsonObject overload: queryMap and bodyMap are null, so a POST takes the JsonObject
        // branch below.
        imRequest(methodType, subscriber, tClass, apiPath, headMap, null, null, body);
    }

    public static <T extends Serializable> void imRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                          String apiPath, Map<String, String> headMap, Map<String, String> queryMap, Map<String, Object> bodyMap) {
        // Map overload: body is null, so a POST falls through to the map branch.
        imRequest(methodType, subscriber, tClass, apiPath, headMap, queryMap, bodyMap, null);
    }

    /**
     * Unlike commonRequest, this path sets a TOKEN header, sends no ACTION or CLIENT-INFO header,
     * and never calls addCLT_UID_clienttype.
     */
    private static <T extends Serializable> void imRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> tClass,
                                                           String apiPath, Map<String, String> headMap,
                                                           Map<String, String> queryMap, Map<String, Object> bodyMap, JsonObject body) {
        if (headMap == null) {
            headMap = new HashMap<>();
        }
        ActionUtil.addClientInfoAndAppVerToHeaderMap(GwAppProxy.context, headMap);
        // TOKEN is put after the helper call, so it replaces any TOKEN entry already in headMap.
        headMap.put("TOKEN", BaseCommonUtil.getToken());
        switch (methodType) {
            case GET:
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                // GET sends only headers and the query map; bodyMap and body are ignored.
                NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.getPTRquest(apiPath, headMap, queryMap));
                break;
            case POST:
                // When a JsonObject is given, it is sent as the POST body and bodyMap is not used.
                if (body != null) {//is body post
                    body.addProperty("appVer", Const.getAppVer(GwAppProxy.context));
                    // appType comes from Const.TYPE: PATIENT gives 1, DORCTOR gives 2, and any
                    // other value gives 3.
                    if (Const.TYPE == Const.PATIENT) {
                        body.addProperty("appType", 1);
                    } else if (Const.TYPE == Const.DORCTOR) {
                        body.addProperty("appType", 2);
                    } else {
                        body.addProperty("appType", 3);
                    }
                    body.addProperty("os", "Android");
                    body.addProperty("osType", Const.getDeviceName());
                    body.addProperty("deviceUUID", Const.getDeviceUUID(GwAppProxy.context));
                    NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.postBodyRquest(apiPath, headMap, body));
                    // Returning here keeps the map branch below from also running and sending a
                    // second POST.
                    return;
                }
                if (bodyMap == null) {
                    bodyMap = new HashMap<>();
                }
                // The same client fields as in the JsonObject branch go into the map, overwriting
                // any caller keys with these names.
                bodyMap.put("appVer", Const.getAppVer(GwAppProxy.context));
                if (Const.TYPE == Const.PATIENT) {
                    bodyMap.put("appType", 1);
                } else if (Const.TYPE == Const.DORCTOR) {
                    bodyMap.put("appType", 2);
                } else {
                    bodyMap.put("appType", 3);
                }
                bodyMap.put("os", "Android");
                bodyMap.put("osType", Const.getDeviceName());
                bodyMap.put("deviceUUID", Const.getDeviceUUID(GwAppProxy.context));
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.postPTRquest(apiPath, headMap, queryMap, bodyMap));
                break;
            case PUT:
                // PUT gets empty-map defaults only; none of the appVer, appType, os or deviceUUID
                // fields are added.
                if (bodyMap == null) {
                    bodyMap = new HashMap<>();
                }
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.putPTRquest(apiPath, headMap, queryMap, bodyMap));
                break;
            // DELETE lands here and nothing is sent.
            default:
                break;
        }
    }

    /**
     * commonRequest 具体的网络请求封装
     *
     * @param methodType 请求类型
     * @param subscriber 请求
     * @param tClass     要解析的Bean类型
     * @param queryMap
     * @param bodyMap
     * @param <T>
     */
    public static <T extends Serializable> void commonRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, GWApiSubscriber<ArrayList<T>> subscriberlist, Class<T> tClass,
                                                              String apiPath, String ACTION, Map<String, String> headMap,
                                                              Map<String, String> queryMap, Map<String, Object> bodyMap, boolean isNeedClientInfo) {
        // A new map is made only when the caller passed none; otherwise the caller's own map
        // receives the headers below.
        if (headMap == null) {
            headMap = new HashMap<>();
        }
        // The ACTION header is set before the helper call, so the helper runs with it already in
        // the map.
        if (ACTION != null) {
            headMap.put("ACTION", ACTION);
        }
        ActionUtil.addClientInfoAndAppVerToHeaderMap(GwAppProxy.context, headMap);
        // CLIENT-INFO is put after the helper, so this value wins over any entry the helper wrote
        // under the same key.
        if (isNeedClientInfo) {//user for medical/socail
            headMap.put("CLIENT-INFO", "ANDROID");
        }
        switch (methodType) {
            case GET:
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                // For GET, the CLT/UID/client-type fields go into the query string; POST and PUT
                // put them into the body map instead.
                ActionUtil.addCLT_UID_clienttype(queryMap);
                // A non-null single subscriber takes priority; only when it is null is the list
                // subscriber used.
                if (subscriber != null) {
                    NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.getPTRquest(apiPath, headMap, queryMap));
                } else {
                    NetworkController.getInstance(GwAppProxy.context).apiCallGenicList(tClass, subscriberlist, commonPTService.getPTRquest(apiPath, headMap, queryMap));
                }
                break;
            case POST:
                if (bodyMap == null) {
                    bodyMap = new HashMap<>();
                }
                // The fields are added after the null check, so a POST always carries them even
                // with no caller body.
                ActionUtil.addCLT_UID_clienttype(bodyMap);
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                if (subscriber != null) {
                    NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.postPTRquest(apiPath, headMap, queryMap, bodyMap));
                } else {
                    NetworkController.getInstance(GwAppProxy.context).apiCallGenicList(tClass, subscriberlist, commonPTService.postPTRquest(apiPath, headMap, queryMap, bodyMap));
                }
                break;
            case PUT:
                if (bodyMap == null) {
                    bodyMap = new HashMap<>();
                }
                // Same body handling as POST, over a PUT.
                ActionUtil.addCLT_UID_clienttype(bodyMap);
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                if (subscriber != null) {
                    NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(tClass, subscriber, commonPTService.putPTRquest(apiPath, headMap, queryMap, bodyMap));
                } else {
                    NetworkController.getInstance(GwAppProxy.context).apiCallGenicList(tClass, subscriberlist, commonPTService.putPTRquest(apiPath, headMap, queryMap, bodyMap));
                }
                break;
            default:
                break;
        }
    }


    /**
     * commonRequest 具体的网络请求封装
     *
     * @param methodType 请求类型
     * @param subscriber 请求
     * @param tClass     要解析的Bean类型
     * @param queryMap
     * @param bodyMap
     * @param <T>
     */
    public static <T extends Serializable> void commonRequestByResponseResult(HttpMethodType methodType, GWApiSubscriber<ResponseResult<T>> subscriber, Class<T> tClass,
                                                                              String apiPath, String ACTION, Map<String, String> headMap,
                                                                              Map<String, String> queryMap, Map<String, Object> bodyMap, boolean isNeedClientInfo) {
        // Header preparation matches commonRequest, but every branch calls gwApiByResponseResult,
        // so the subscriber receives a ResponseResult wrapping T.
        if (headMap == null) {
            headMap = new HashMap<>();
        }
        if (ACTION != null) {
            headMap.put("ACTION", ACTION);
        }
        ActionUtil.addClientInfoAndAppVerToHeaderMap(GwAppProxy.context, headMap);
        if (isNeedClientInfo) {//user for medical/socail
            headMap.put("CLIENT-INFO", "ANDROID");
        }
        switch (methodType) {
            case GET:
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                ActionUtil.addCLT_UID_clienttype(queryMap);
                NetworkController.getInstance(GwAppProxy.context).gwApiByResponseResult(tClass, subscriber, commonPTService.getPTRquest(apiPath, headMap, queryMap));
                break;
            case POST:
                if (bodyMap == null) {
                    bodyMap = new HashMap<>();
                }
                // chr is read before addCLT_UID_clienttype and put back afterwards when non-empty,
                // so the caller's value is sent even if the helper writes that key. A non-String
                // chr value would throw ClassCastException at this cast.
                String chr = (String) bodyMap.get("chr");
                ActionUtil.addCLT_UID_clienttype(bodyMap);
                if (!TextUtils.isEmpty(chr)) {
                    bodyMap.put("chr", chr);
                }
                // The query map is defaulted after the body work because postPTRquest needs a
                // non-null map for @QueryMap.
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                NetworkController.getInstance(GwAppProxy.context).gwApiByResponseResult(tClass, subscriber, commonPTService.postPTRquest(apiPath, headMap, queryMap, bodyMap));
                break;
            case PUT:
                if (bodyMap == null) {
                    bodyMap = new HashMap<>();
                }
                ActionUtil.addCLT_UID_clienttype(bodyMap);
                if (queryMap == null) {
                    queryMap = new HashMap<>();
                }
                // PUT keeps no chr step, so whatever addCLT_UID_clienttype puts in the body is
                // sent as is.
                NetworkController.getInstance(GwAppProxy.context).gwApiByResponseResult(tClass, subscriber, commonPTService.putPTRquest(apiPath, headMap, queryMap, bodyMap));
                break;
            default:
                break;
        }
    }


    /**
     * api 统一api调用封装 支持动态替换baseUrl
     */
    private interface ICommonPTService {

        @GET()
        Observable<ResponseBody> getPTRquest(@Url String apiPath, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

        /**
         * post_url_para_map entries go into the URL query, and bodyMap is serialized as the
         * request body by the Retrofit converter.
         */
        @POST()
        Observable<ResponseBody> postPTRquest(@Url String apiPath, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> post_url_para_map, @Body Map<String, Object> bodyMap);

        /**
         * Used only by imRequest's JsonObject branch; the JsonObject is serialized as the whole
         * body.
         */
        @POST()
        Observable<ResponseBody> postBodyRquest(@Url String apiPath, @HeaderMap Map<String, String> headerMap, @Body JsonObject bodyMap);


        /**
         * Same parameters as postPTRquest, over HTTP PUT.
         */
        @PUT()
        Observable<ResponseBody> putPTRquest(@Url String apiPath, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> post_url_para_map, @Body Map<String, Object> bodyMap);

    }

}
