/*
 * Holds the two OkHttp media types that request bodies are created with, UTF-8 JSON and raw
 * binary, in a class that cannot be instantiated.
 */
package com.welvedex.http.mode;

import okhttp3.MediaType;

/**
 * 请求体类型
 */
public final class MediaTypes {

    public static final MediaType APPLICATION_JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static final MediaType APPLICATION_OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    private MediaTypes() {
    }
}
