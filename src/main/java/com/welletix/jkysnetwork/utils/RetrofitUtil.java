/*
 * Builds a new OkHttp client and Retrofit instance on every getRetrofit call, with 30-second
 * connect, read and write timeouts, optional body logging and optional retry on connection
 * failure; the shorter overloads leave logging off and retry on. Responses are converted with the
 * shared common Gson and may be declared as RxJava 1 or RxJava 2 types. Web sockets share one
 * static client, created on the first startSocketConnect and reused after that.
 */
package com.welletix.jkysnetwork.utils;

import android.content.Context;

import com.welletix.jkysbase.GsonUtil;
import com.welletix.network.proxy.GwAppProxy;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the network layer: the gateway one (base URL from the app's
 * gateway proxy) and ones for a given base URL; also opens the IM web socket.
 */
public class RetrofitUtil {
    private static final long TIMEOUT_SECONDS = 30;
    private static OkHttpClient socketClient;

    /**
     * The context is not kept, so every instance builds the same clients.
     */
    public RetrofitUtil(Context context) {
    }

    public Retrofit getGWRetrofit() {
        return getRetrofit(GwAppProxy.getiGwProxy().getGwApiBaseUrl(), false, true);
    }

    public Retrofit getRetrofit(String baseUrl) {
        return getRetrofit(baseUrl, false, true);
    }

    public Retrofit getRetrofit(String baseUrl, boolean log) {
        return getRetrofit(baseUrl, log, true);
    }

    /**
     * @param log       log request and response bodies
     * @param retry     retry a request once its connection failed
     */
    public Retrofit getRetrofit(String baseUrl, boolean log, boolean retry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retry);
        if (log) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // Retrofit rejects a base URL without a trailing slash, so one is added: a base ending in
        // /api becomes /api/.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getCommonGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized, so two first calls cannot build two clients.
     */
    public static synchronized WebSocket startSocketConnect(Context context, String url, WebSocketListener listener) {
        if (socketClient == null) {
            socketClient = new OkHttpClient.Builder()
                    .pingInterval(30, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .build();
        }
        return socketClient.newWebSocket(new Request.Builder().url(url).build(), listener);
    }
}
