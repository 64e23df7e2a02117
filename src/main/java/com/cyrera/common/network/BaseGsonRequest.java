/*
 * Sends a Volley request whose body is the text of the given JSON object, and turns the response
 * bytes into an instance of the given class with one shared Gson. A successful parse goes to the
 * listener together with a cache entry built from the headers. An unknown charset or malformed
 * JSON becomes a ParseError, which goes to the error listener.
 */
package com.cyrera.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request that sends a JSON body and reads the answer into the given class with Gson.
 */
public class BaseGsonRequest<T> extends JsonRequest<T> {
    /**
     * One Gson instance serves every request of every type, since Gson keeps no per-call state.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> clazz;

    public BaseGsonRequest(Class<T> clazz, int method, String url, JSONObject body,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The null check stops a missing body from throwing; JsonRequest then sends no body at
        // all.
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
        this.clazz = clazz;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and PROTOCOL_CHARSET (utf-8 in
            // JsonRequest) is used when the header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(GSON.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
