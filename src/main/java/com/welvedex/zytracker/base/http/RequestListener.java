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
     * @param code error string
     * @param target throwable
     */
    void onError(String statusCode, String code, Throwable target);
}
