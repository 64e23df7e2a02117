/*
 * Static entry point of the HTTP layer. init stores a context, CONFIG returns the single
 * HttpGlobalConfig shared by all requests, and GET, POST, PUT, DELETE, UPLOAD and DOWNLOAD each
 * return a new request object for the URL. getOkHttpClientBuilder makes a fresh builder on each
 * call from 60-second timeouts plus the config's SSL settings, hostname verifier and interceptors,
 * so config changes reach only builders made after them.
 */
package com.welvedex.http;

import android.content.Context;

import com.welvedex.http.callback.UploadCallback;
import com.welvedex.http.config.HttpGlobalConfig;
import com.welvedex.http.request.DeleteRequest;
import com.welvedex.http.request.DownloadRequest;
import com.welvedex.http.request.GetRequest;
import com.welvedex.http.request.PostRequest;
import com.welvedex.http.request.PutRequest;
import com.welvedex.http.request.UploadRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口: init once with the application context, set the global config, then build requests
 * with GET/POST/PUT/DELETE/UPLOAD/DOWNLOAD.
 */
public final class ZyHttp {

    private static final int DEFAULT_TIMEOUT = 60;

    private static final HttpGlobalConfig CONFIG = new HttpGlobalConfig();

    /**
     * Application-wide context set by init; it stays null until init has been called.
     */
    private static Context context;

    private ZyHttp() {
    }

    public static void init(Context appContext) {
        // Prefers the application context, so a passed Activity is not kept alive by this static
        // field, and falls back to the argument if that is null.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static HttpGlobalConfig CONFIG() {
        return CONFIG;
    }

    /**
     * A client built from the global config; each request adds its own timeouts and interceptors.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // SSL is applied only when both the factory and the trust manager are set, because OkHttp
        // takes them as a pair.
        if (CONFIG.getSslSocketFactory() != null && CONFIG.getTrustManager() != null) {
            builder.sslSocketFactory(CONFIG.getSslSocketFactory(), CONFIG.getTrustManager());
        }
        if (CONFIG.getHostnameVerifier() != null) {
            builder.hostnameVerifier(CONFIG.getHostnameVerifier());
        }
        // The config's interceptors are added before the log interceptor, so the logger sees each
        // request after they have changed it.
        builder.interceptors().addAll(CONFIG.getInterceptors());
        if (CONFIG.getLogInterceptor() != null) {
            builder.addInterceptor(CONFIG.getLogInterceptor());
        }
        // Network interceptors run once a connection exists, after all application interceptors.
        builder.networkInterceptors().addAll(CONFIG.getNetworkInterceptors());
        return builder;
    }

    public static GetRequest GET(String url) {
        return new GetRequest(url);
    }

    public static PostRequest POST(String url) {
        return new PostRequest(url);
    }

    public static PutRequest PUT(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest DELETE(String url) {
        return new DeleteRequest(url);
    }

    public static UploadRequest UPLOAD(String url) {
        return new UploadRequest(url, null);
    }

    public static UploadRequest UPLOAD(String url, UploadCallback callback) {
        return new UploadRequest(url, callback);
    }

    public static DownloadRequest DOWNLOAD(String url) {
        return new DownloadRequest(url);
    }
}
