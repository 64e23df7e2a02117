package com.welletix.jkysbase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * The shared Gson instances. keepNumbertypeGson and getGsonMapValueByObject() read numbers in untyped values
 * (Object, Map values) as Long when they are whole, instead of Double.
 */
public class GsonUtil {

    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static final Gson keepNumbertypeGson = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getCommonGson() {
        return gson;
    }

    public static Gson getGsonMapValueByObject() {
        return keepNumbertypeGson;
    }
}
