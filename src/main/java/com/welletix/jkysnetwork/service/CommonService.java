/*
 * Builds one Retrofit interface for a given base URL and sends GET, PUT and JSON POST calls
 * through NetworkController. Each public method swaps null header or query maps for empty ones,
 * builds a Retrofit Observable and passes it, with the caller's subscriber, to one of three
 * NetworkController entry points: apiCall, apiCallExecIO, or noGwApiCallGenic with a target class.
 * The Context is kept only to look up the NetworkController instance on each call.
 */
package com.welletix.jkysnetwork.service;

import android.content.Context;

import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysnetwork.NetworkController;
import com.welletix.jkysnetwork.subscribers.ActionApiSubscriber;
import com.welletix.jkysnetwork.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscriber;

public class CommonService {

    private Context context;

    private ICommonActionService iCommonActionService;

    public CommonService(Context context, String baseUrl){
        this.context = context;
        // The Retrofit instance is built once per CommonService, so every relative URL sent
        // through this object resolves against this baseUrl.
        iCommonActionService = new RetrofitUtil(context).getRetrofit(baseUrl, false).create(ICommonActionService.class);
    }

    public void getRequest(String url, Subscriber<ResponseBody> subscriber){
        getRequest(url, null, null, subscriber);
    }

    public void getRequest(String url, Map<String, String> headMap, Map<String, String> querymap, Subscriber<ResponseBody> subscriber){
        // Retrofit rejects a null @HeaderMap or @QueryMap with an IllegalArgumentException, so
        // absent maps become empty ones.
        if (headMap == null){
            headMap = new HashMap<>();
        }
        if (querymap == null){
            querymap = new HashMap<>();
        }
        NetworkController.getInstance(context).apiCall(subscriber, iCommonActionService.getRequest(url, querymap, headMap));
    }

    public void getRequestAsync(String url, Subscriber<ResponseBody> subscriber){
        getRequestAsync(url, null, null, subscriber);
    }

    public void getRequestAsync(String url, Map<String, String> headMap, Map<String, String> querymap, Subscriber<ResponseBody> subscriber){
        if (headMap == null){
            headMap = new HashMap<>();
        }
        if (querymap == null){
            querymap = new HashMap<>();
        }
        // Sends the same request as getRequest; only the NetworkController entry point differs,
        // apiCallExecIO instead of apiCall.
        NetworkController.getInstance(context).apiCallExecIO(subscriber, iCommonActionService.getRequest(url, querymap, headMap));
    }

    public <T extends ActionBase> void postJsonRequest(Class<T> clazz, ActionApiSubscriber<T> subscriber, String json){
        // With an empty URL, Retrofit resolves the POST to the base URL itself, and only the
        // Accept header is sent.
        postJsonRequest(clazz, subscriber, "", null, json);
    }

    public void putRequestAsync(String url, Map<String, String> headMap, Map<String, Object> query, Subscriber<ResponseBody> subscriber){
        if (headMap == null){
            headMap = new HashMap<>();
        }
        if (query == null){
            query = new HashMap<>();
        }
        // A non-null header map from the caller is changed in place and still holds the Accept
        // entry afterwards.
        headMap.put("Accept", "application/json");
        // The map is sent as the PUT body, not as URL parameters, and is serialized by whatever
        // converter the Retrofit instance has.
        NetworkController.getInstance(context).apiCallExecIO(subscriber, iCommonActionService.putRquest(url, headMap, query));
    }

    public <T extends ActionBase> void postJsonRequest(Class<T> clazz, ActionApiSubscriber<T> subscriber, String url,  Map<String, String> headMap, String json){
        // The JSON string is sent as given, encoded as UTF-8 per the media type, and is not
        // checked here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        if (headMap == null){
            headMap = new HashMap<>();
        }
        headMap.put("Accept", "application/json");
        NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, iCommonActionService.postJsonRquest(url, headMap, body));
    }

    /**
     * Unlike postJsonRequest, T has no ActionBase bound, so any class can be the target type given
     * to noGwApiCallGenic.
     */
    public <T> void getJsonRequest(Class<T> clazz, Subscriber<T> subscriber, String url, Map<String, String> headMap, Map<String, String> querymap){
        if (headMap == null){
            headMap = new HashMap<>();
        }
        if (querymap == null){
            querymap = new HashMap<>();
        }
        headMap.put("Accept", "application/json");
        NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, iCommonActionService.getRequest(url, querymap, headMap));
    }

    private interface ICommonActionService{

        @GET
        Observable<ResponseBody> getRequest(@Url String url, @QueryMap Map<String, String> querymap, @HeaderMap Map<String, String> headerMap);

        @PUT
        Observable<ResponseBody> putRquest(@Url String url, @HeaderMap Map<String, String> headerMap, @Body Map<String, Object> query);

        @POST
        Observable<ResponseBody> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    }

}
