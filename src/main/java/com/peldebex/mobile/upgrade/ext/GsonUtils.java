/*
 * Holds one Gson instance, built once in the static initializer and shared by every caller of
 * getINSTANCE.
 */
package com.peldebex.mobile.upgrade.ext;

import com.google.gson.Gson;


public final class GsonUtils {
    public static final GsonUtils INSTANCE;

    private static final Gson GSON;

    private GsonUtils() {
    }

    static {
        INSTANCE = new GsonUtils();
        GSON = new Gson();
    }

    public final Gson getINSTANCE() {
        return GSON;
    }
}
