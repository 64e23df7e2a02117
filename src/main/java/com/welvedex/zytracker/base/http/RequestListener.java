package com.welvedex.zytracker.base.http;

import kotlin.h_2;

/**
 * Result callback for a request. T is the success payload type.
 */
@h_2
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
