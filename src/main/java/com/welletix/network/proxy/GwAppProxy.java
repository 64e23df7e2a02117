/*
 * Process-wide holder for the application Context and the IGwProxy callbacks. Both must be set
 * before GWApiSubscriber handles results, since it calls them directly for login, toasts, coin
 * messages and caching.
 */
package com.welletix.network.proxy;

import android.content.Context;

public class GwAppProxy {

    public static Context context;

    public static IGwProxy iGwProxy;

    public static IGwProxy getiGwProxy() {
        return iGwProxy;
    }

    public static void setiGwProxy(IGwProxy iGwProxy) {
        GwAppProxy.iGwProxy = iGwProxy;
    }

    public interface IGwProxy {

        void forceLogin();

        void showCoin(String msg);

        void saveCache(String key ,String cacheJson);

        int getClientType();

        String getGwApiBaseUrl();
    }
}
