/*
 * Holds one process-wide OkHttpClient, built on first use with 30-second connect, read and write
 * timeouts and with HTTP and HTTPS redirects turned off. The single OkHttpUtil instance comes from
 * a lazily loaded holder class.
 */
package cn.daltevik.wentangdoctor.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtil {

    private OkHttpClient okHttpClient;
    /**
     * 30 × 1000 = 30000 milliseconds, which is 30 seconds.
     */
    private static final long DEFAULT_TIMEOUT = 30 * 1000;
    /*设置默认超时时间*/
    private static long connectTimeout = DEFAULT_TIMEOUT;
    private static long readTimeOut = DEFAULT_TIMEOUT;
    private static long writeTimeout = DEFAULT_TIMEOUT;

    /**
     * Synchronized so that concurrent first calls build only one client, which every later call
     * reuses.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (null == okHttpClient) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With both redirect settings off, 3xx responses are returned to the caller instead of
            // being followed.
            builder.followSslRedirects(false);
            builder.followRedirects(false);
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
    private OkHttpUtil() {
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, which creates the
         * instance lazily and in a thread-safe way.
         */
        private static final OkHttpUtil INSTANCE = new OkHttpUtil();
    }

    public static OkHttpUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
