/*
 * Sends gateway HTTP requests through one cached Retrofit service whose base URL follows
 * GwAppProxy, and passes each returned Observable, with the target class, to NetworkController.
 * commonRequest and its wrappers add an optional ACTION header, the shared config headers and the
 * ActionUtil client fields, then route to a single-object or list subscriber. imRequest and its
 * wrappers skip ACTION and ActionUtil, add device fields to POST map bodies, and can post a raw
 * JsonObject. Both paths change caller-supplied maps in place and return null for a method type
 * other than GET, POST or PUT.
 */
package com.welletix.jkysnetwork;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.utils.ActionUtil;
import com.welletix.jkysnetwork.utils.RetrofitUtil;
import com.welletix.network.HttpConfig;
import com.welletix.network.proxy.GwAppProxy;
import com.welletix.network.subscribers.GWApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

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

public class CommonGWService {
    private interface ICommonPTService {
        @GET
        Observable<ResponseBody> getPTRquest(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

        @POST
        Observable<ResponseBody> postPTRquest(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params, @Body Map<String, Object> body);

        @POST
        Observable<ResponseBody> postBodyRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body JsonObject json);

        @PUT
        Observable<ResponseBody> putPTRquest(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params, @Body Map<String, Object> body);
    }

    /**
     * The cached service and the base URL text it was built for; both are read and written only
     * inside the synchronized service().
     */
    private static ICommonPTService commonPTService;
    private static String commonPTBaseUrl;

    /** Rebuilt whenever the gateway URL has changed (e.g. the user's own gateway set at login). */
    private static synchronized ICommonPTService service() {
        String baseUrl = GwAppProxy.getiGwProxy().getGwApiBaseUrl();
        // String.valueOf turns a null base URL into "null", so a missing URL is cached and
        // compared as that text instead of throwing; the service is rebuilt only when this text
        // differs from the cached one, for example after switching from gateway A to gateway B.
        if (commonPTService == null || !String.valueOf(baseUrl).equals(commonPTBaseUrl)) {
            commonPTBaseUrl = String.valueOf(baseUrl);
            commonPTService = new RetrofitUtil(GwAppProxy.context).getGWRetrofit().create(ICommonPTService.class);
        }
        return commonPTService;
    }

    /**
     * Single-object form: passes a null list subscriber, so the subscriber != null branch below is
     * taken unless the caller passes null here.
     */
    public static <T> Disposable commonRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> clazz, String url, String action, Map<String, String> headers, Map<String, String> params, Map<String, Object> body) {
        return commonRequest(methodType, subscriber, null, clazz, url, action, headers, params, body);
    }

    /**
     * List form: passes a null single subscriber, so the request always takes the apiCallGenicList
     * branch.
     */
    public static <T> Disposable commonRequestList(HttpMethodType methodType, GWApiSubscriber<ArrayList<T>> subscribers, Class<T> clazz, String url, String action, Map<String, String> headers, Map<String, String> params, Map<String, Object> body) {
        return commonRequest(methodType, null, subscribers, clazz, url, action, headers, params, body);
    }

    /**
     * Raw-JSON form: with POST the JsonObject becomes the whole body; with GET or PUT it is
     * ignored and empty params or an empty body are sent.
     */
    public static <T> Disposable imRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> clazz, String url, Map<String, String> headers, JsonObject json) {
        return imRequest(methodType, subscriber, clazz, url, headers, null, null, json);
    }


    /**
     * Both subscribers may be given, but subscriber wins; if both are null the list call receives
     * null. Caller maps are changed in place, so reusing one map across requests carries over
     * ACTION and the client fields.
     */
    public static <T> Disposable commonRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, GWApiSubscriber<ArrayList<T>> subscribers, Class<T> clazz, String url, String action, Map<String, String> headers, Map<String, String> params, Map<String, Object> body) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        // A null or empty action adds no header; a non-empty one is written before the config
        // headers, which therefore overwrite any same-named key, ACTION included if the config
        // holds one.
        if (!TextUtils.isEmpty(action)) {
            headers.put(("ACTION"), action);
        }

        //将通用属性添加到头文件中
        headers.putAll(HttpConfig.getHeaderConfig(GwAppProxy.context));


        // A null methodType throws NullPointerException at this switch.
        switch (methodType) {

            case GET:
                if (params == null) {
                    params = new HashMap<>();
                }

                // For GET the client fields go into the query map, because a GET sends no body.
                ActionUtil.addCLT_UID_clienttype(params);

                if (subscriber != null) {
                    return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().getPTRquest(url, headers, params));
                } else {
                    return NetworkController.getInstance(GwAppProxy.context).apiCallGenicList(clazz, subscribers, service().getPTRquest(url, headers, params));
                }

            case POST:
                if (body == null) {
                    body = new HashMap<>();
                }
                // For POST and PUT the client fields go into the body instead, and an empty query
                // map is still supplied because Retrofit rejects a null @QueryMap.
                ActionUtil.addCLT_UID_clienttype(body);
                if (params == null) {
                    params = new HashMap<>();
                }
                if (subscriber != null) {
                    return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().postPTRquest(url, headers, params, body));
                } else {
                    return NetworkController.getInstance(GwAppProxy.context).apiCallGenicList(clazz, subscribers, service().postPTRquest(url, headers, params, body));
                }


            case PUT:
                if (body == null) {
                    body = new HashMap<>();
                }
                ActionUtil.addCLT_UID_clienttype(body);
                if (params == null) {
                    params = new HashMap<>();
                }
                if (subscriber != null) {
                    return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().putPTRquest(url, headers, params, body));
                } else {
                    return NetworkController.getInstance(GwAppProxy.context).apiCallGenicList(clazz, subscribers, service().putPTRquest(url, headers, params, body));
                }
            // Any other HttpMethodType falls through to return null, so callers must null-check
            // the Disposable.
            default:
                break;
        }

        return null;
    }

    /**
     * Map-body form of the IM path: json is null, so POST sends the map body with device fields
     * added.
     */
    public static <T> Disposable imRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> clazz, String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> body) {
        return imRequest(methodType, subscriber, clazz, url, headers, params, body, null);
    }

    /**
     * Unlike commonRequest there is no ACTION header, no ActionUtil fields and no list subscriber;
     * only the config headers are merged over the caller's.
     */
    private static <T> Disposable imRequest(HttpMethodType methodType, GWApiSubscriber<T> subscriber, Class<T> clazz, String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> body, JsonObject json) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        //将通用属性添加到头文件中
        headers.putAll(HttpConfig.getHeaderConfig(GwAppProxy.context));

        switch (methodType) {

            case GET:
                if (params == null) {
                    params = new HashMap<>();
                }
                return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().getPTRquest(url, headers, params));

            case POST:
                // A non-null JsonObject short-circuits POST: it is sent as-is, without query
                // params or device fields, and any map body is ignored.
                if (json != null) {
                    return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().postBodyRquest(url, headers, json));
                }
                if (body == null) {
                    body = new HashMap<>();
                }

                // These keys overwrite same-named entries in the caller's body, which is modified
                // in place.
                body.put("appVer", DeviceUtil.getAppVer(GwAppProxy.context));
                body.put("appType", BaseCommonUtil.APP_TYPE);
                body.put("os", "Android");
                body.put("osType", DeviceUtil.getDeviceName(GwAppProxy.context));
                body.put("deviceUUID", DeviceUtil.getDeviceUUID(GwAppProxy.context));
                if (params == null) {
                    params = new HashMap<>();
                }

                return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().postPTRquest(url, headers, params, body));

            // PUT adds neither device nor client fields; body and params are sent as given,
            // defaulted to empty maps.
            case PUT:
                if (body == null) {
                    body = new HashMap<>();
                }
                if (params == null) {
                    params = new HashMap<>();
                }

                return NetworkController.getInstance(GwAppProxy.context).gwApiCallGenic(clazz, subscriber, service().putPTRquest(url, headers, params, body));


            default:
                break;
        }

        return null;
    }

}
