package com.ixrelor.im.database;

import android.content.Context;

import com.welletix.jkysbase.BaseCommonUtil;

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

    /**
     * The signed-in doctor ("uid", "token") is the one the program's login keeps (BaseCommonUtil); a guest reads
     * uid -1000 and token "anonymous".
     */
    public String findValue(String key) {
        if ("uid".equals(key)) {
            return String.valueOf(BaseCommonUtil.getUid());
        }
        if ("token".equals(key)) {
            return BaseCommonUtil.getToken();
        }
        return find(key);
    }
}
