package com.ixrelor.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.SpUtil;

import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.util.Map;

import cn.daltevik.wentangdoctor.business.constant.SpConstant;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the requests of the older screens: POST carries the parameters as a JSON body, GET as the query. The
 * answer is read by MTBeanFactory and handed to the listener on the main thread (null when the request
 * failed), unless the listener is disabled by then. The server is the one the app's gateway setting names
 * (GwBaseUrl, as the test settings store it) where one is set, else the address the caller gives.
 */
public class MTServerTalker {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static MTServerTalker sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized MTServerTalker getInstance() {
        if (sInstance == null) {
            sInstance = new MTServerTalker();
        }
        return sInstance;
    }

    public void executeHttpMethod(final OnResponseListener listener, final String task, String url,
                                  String method, HttpParams params, final boolean fromCache) {
        HttpUrl httpUrl = serverUrl(url);
        Map<String, Object> values = ((MTHttpParameters) params).getParameters();
        Request.Builder builder = new Request.Builder();
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(query.build()).get();
        } else {
            builder.url(httpUrl).post(RequestBody.create(JsonUtil.convertObjToJson(params), JSON));
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, task, fromCache);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                deliver(listener, response.isSuccessful() ? MTBeanFactory.getBean(body) : null, task, fromCache);
            }
        });
    }

    private HttpUrl serverUrl(String url) {
        String setting = SpUtil.getString(BaseCommonUtil.context, SpConstant.APP_GW_BASEURL, "");
        HttpUrl server = TextUtils.isEmpty(setting) ? null : HttpUrl.parse(setting);
        HttpUrl target = HttpUrl.get(url);
        return server == null ? target : server.resolve(target.encodedPath().substring(1));
    }

    private void deliver(final OnResponseListener listener, final Object answer, final String task,
                         final boolean fromCache) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !listener.isDisable()) {
                    listener.onResponse(answer, task, fromCache);
                }
            }
        });
    }
}
