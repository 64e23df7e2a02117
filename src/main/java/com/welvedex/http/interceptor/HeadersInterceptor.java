package com.welvedex.http.interceptor;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.b0_2;
import okhttp3.v_2;
import okhttp3.z_2;

/**
 * 自定义配置请求头拦截器
 */
public class HeadersInterceptor implements v_2 {

  private Map<String,String> headers;

  public HeadersInterceptor(Map<String, String> headers) {
    this.headers = headers;
  }

  @Override
  public b0_2 intercept(@NonNull v_2.a_2 chain) throws IOException {
      z_2.a_2 builder = chain.request().h();
    // A null or empty map leaves the request unchanged. Otherwise each entry goes to the same
    // builder in the map's iteration order.
    if(headers!=null && headers.size()>0) {
      for (String key : headers.keySet()) {
        builder.a(key, headers.get(key)).b();
      }
    }

    return chain.a(builder.b());
  }
}
