/*
 * Holds one Gson built at class load and hands that same object to every getINSTANCE caller.
 */
package com.welvedex.analytics;

import com.google.gson.Gson;

public final class GsonUtils {

    public static final GsonUtils INSTANCE = new GsonUtils();

    private static final Gson GSON = new Gson();

    private GsonUtils() {

    }

    public final Gson getINSTANCE() {
        return GSON;
    }
}
