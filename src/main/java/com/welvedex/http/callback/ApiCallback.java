package com.welvedex.http.callback;

/**
 * 请求回调: T is the type the response body is parsed into (String gives the raw body).
 */
public abstract class ApiCallback<T> {

    public abstract void onFail(int code, String msg);

    public abstract void onSuccess(T data);
}
