/*
 * An OkHttp interceptor that sets each configured header on every outgoing request, replacing any
 * existing value of the same name, and then continues the chain.
 */
package com.welvedex.http.interceptor;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义配置请求头拦截器
 */
public class HeadersInterceptor implements Interceptor {

  private Map<String,String> headers;

  public HeadersInterceptor(Map<String, String> headers) {
    this.headers = headers;
  }

  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
      Request.Builder builder = chain.request().newBuilder();
    // A null or empty map leaves the headers unchanged, though the request is still rebuilt.
    if(headers!=null && headers.size()>0) {
      for (String key : headers.keySet()) {
        builder.header(key, headers.get(key)).build();
      }
    }

    return chain.proceed(builder.build());
  }
}
