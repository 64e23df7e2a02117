/*
 * OkHttp interceptor that rebuilds every outgoing request with an added Frontend-Log-Id header,
 * taken from ZYTracker, and then passes it on down the chain.
 */
package cn.daltevik.wentangdoctor.interceptor;

import com.welvedex.zytracker.ZYTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .addHeader("Frontend-Log-Id", ZYTracker.Companion.getFrontendLogId())
                .build());
    }
}
