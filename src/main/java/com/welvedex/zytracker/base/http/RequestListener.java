package com.welvedex.zytracker.base.http;


/**
 * Result callback for a request. T is the success payload type.
 */
public interface RequestListener<T> {

    void onSuccess(T t);

    /**
     * request onFail
     *
     * @param statusCode error code
     * @param message error string
     * @param throwable throwable
     */
    void onError(String statusCode, String message, Throwable throwable);
}
