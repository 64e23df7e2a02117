package com.welvedex.http.interceptor;

import com.welvedex.http.callback.UploadCallback;
import com.welvedex.http.mode.UploadProgressRequestBody;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.b0_2;
import okhttp3.v_2;
import okhttp3.z_2;

/**
 * 上传进度拦截器
 */
public class UploadProgressInterceptor implements v_2 {

  private UploadCallback callback;

  public UploadProgressInterceptor(UploadCallback callback) {
    this.callback = callback;
    // This fails at construction instead of on the first upload.
    Objects.requireNonNull(callback, "this callback must not null.");
  }

  @Override public b0_2 intercept(@NonNull v_2.a_2 chain) throws IOException {
    z_2 originalRequest = chain.request();
    // When originalRequest.a() is null, the request passes through untouched, so the callback
    // never sees it.
    if (originalRequest.a() == null) {
      return chain.a(originalRequest);
    }
    // The original a() value is wrapped together with the callback, and the request is rebuilt
    // with the same g() value.
    z_2 progressRequest = originalRequest.h().j(originalRequest.g(),
        new UploadProgressRequestBody(originalRequest.a(), callback))
        .b();
    return chain.a(progressRequest);
  }
}
