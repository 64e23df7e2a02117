/*
 * Wraps OkHttp's logging interceptor so that its lines go to android.util.Log at info level under
 * the given tag, and bypasses it completely when logging is off.
 */
package com.welvedex.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 日志拦截器: OkHttp's logging interceptor writing to the Android log under the given tag, only when
 * logging is on.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;
    private final boolean isLogEnable;

    public HttpLoggingInterceptor(final String tag, boolean isLogEnable) {
        this.isLogEnable = isLogEnable;
        this.delegate = new okhttp3.logging.HttpLoggingInterceptor(message -> Log.i(tag, message));
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        // Maps by constant name, so this enum's names must stay identical to OkHttp's Level names
        // or valueOf throws.
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // With logging off the chain proceeds directly, so the configured level has no effect.
        return isLogEnable ? delegate.intercept(chain) : chain.proceed(chain.request());
    }
}
