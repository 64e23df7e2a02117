package cn.daltevik.wentangdoctor.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.x;

public class OkHttpUtil {

    private x okHttpClient;
    /**
     * 30 * 1000 ms is 30 seconds, used for connect, read and write.
     */
    private static final long DEFAULT_TIMEOUT = 30 * 1000;
    /*设置默认超时时间*/
    private static long connectTimeout = DEFAULT_TIMEOUT;
    private static long readTimeOut = DEFAULT_TIMEOUT;
    private static long writeTimeout = DEFAULT_TIMEOUT;

    /**
     * Built once on the first call under the lock, so concurrent callers share one instance. The
     * timeout fields are read only at that moment.
     */
    public synchronized x getOkHttpClient() {
        if (null == okHttpClient) {
            x.a builder = new x.a();
            builder.a(false);
            builder.b(false);
            builder.a(connectTimeout, TimeUnit.MILLISECONDS);
            builder.b(readTimeOut, TimeUnit.MILLISECONDS);
            builder.c(writeTimeout, TimeUnit.MILLISECONDS);
            okHttpClient = builder.a();
        }
        return okHttpClient;
    }
    private OkHttpUtil() {
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, without extra locking.
     */
    private static class SingletonHolder {
        private static final OkHttpUtil INSTANCE = new OkHttpUtil();
    }

    public static OkHttpUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
