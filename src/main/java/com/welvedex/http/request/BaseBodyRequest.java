package com.welvedex.http.request;

import com.google.gson.Gson;
import com.welvedex.http.mode.MediaTypes;

import okhttp3.RequestBody;

/**
 * A request with a body: the body set with setRequestBody, else the JSON set with setJson, else the
 * parameters (global ones included) as one JSON object.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseHttpRequest<R> {

    private static final Gson GSON = new Gson();

    private String json;
    private RequestBody requestBody;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    public R setJson(String json) {
        this.json = json;
        return self();
    }

    public R setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return self();
    }

    protected RequestBody body() {
        if (requestBody != null) {
            return requestBody;
        }
        String text = json != null ? json : GSON.toJson(allParams());
        return RequestBody.create(MediaTypes.APPLICATION_JSON_TYPE, text);
    }
}
