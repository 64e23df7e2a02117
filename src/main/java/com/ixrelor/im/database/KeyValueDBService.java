package com.ixrelor.im.database;

import android.content.Context;

/**
 * The key-value store under the name and calls of the older screens: the program's store
 * (com.welletix.jkysopenframework.KeyValueDBService), so both read and write the same values.
 */
public class KeyValueDBService extends com.welletix.jkysopenframework.KeyValueDBService {

    private static KeyValueDBService sInstance;

    public static synchronized KeyValueDBService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KeyValueDBService();
        }
        return sInstance;
    }

    public static KeyValueDBService getNewInstance(Context context) {
        return getInstance(context);
    }

    public String findValue(String key) {
        return find(key);
    }
}
