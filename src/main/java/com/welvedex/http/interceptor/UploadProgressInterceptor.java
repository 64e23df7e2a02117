package com.welvedex.http.interceptor;

import com.welvedex.http.callback.UploadCallback;
import com.welvedex.http.mode.UploadProgressRequestBody;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 上传进度拦截器
 */
public class UploadProgressInterceptor implements Interceptor {

  private UploadCallback callback;

  public UploadProgressInterceptor(UploadCallback callback) {
    this.callback = callback;
    // This fails at construction instead of on the first upload.
    Objects.requireNonNull(callback, "this callback must not null.");
  }

  @Override public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    Request originalRequest = chain.request();
    // When the request has no body, the request passes through untouched, so the callback
    // never sees it.
    if (originalRequest.body() == null) {
      return chain.proceed(originalRequest);
    }
    // The original body is wrapped together with the callback, and the request is rebuilt
    // with the same method.
    Request progressRequest = originalRequest.newBuilder().method(originalRequest.method(),
        new UploadProgressRequestBody(originalRequest.body(), callback))
        .build();
    return chain.proceed(progressRequest);
  }
}
