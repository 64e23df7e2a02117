/*
 * Maps a raw ResponseBody to T by reading the whole body as a string. When the target is String or
 * no target was given, that string is returned as it is; otherwise it is parsed with a Gson
 * instance that every ApiFunc shares.
 */
package com.welvedex.http.func;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 统一数据格式Func
 */
public class ApiFunc<T> implements Function<ResponseBody, T> {

    private static Gson gson = new Gson();
    private Type type;
    private Class<T> tClass;

    public ApiFunc(Type type) {
        this.type = type;
    }

    public ApiFunc(Class<T> tClass) {
        this.tClass = tClass;
    }

    /**
     * 优先第一种类型
     * 第一种 Type
     * 第二种 Class
     */
    @Override
    public T apply(ResponseBody responseBody) throws Exception {

        try {
            String json = responseBody.string();
            if (this.type != null) {
                if (this.type.equals(String.class)) {
                    return (T) json;
                }
                return gson.fromJson(json, this.type);
            }
            if (this.tClass == null) {
                return (T) json;
            }

            if (this.tClass == String.class) {
                return (T) json;
            }
            return gson.fromJson(json, this.tClass);
        } catch (IOException e) {
            throw e;
        } finally {
            // The body is closed on every path, including a failed Gson parse.
            responseBody.close();
        }
    }

}
