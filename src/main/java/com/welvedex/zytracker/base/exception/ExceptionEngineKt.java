/*
 * Integer error codes: 401 for an expired token, 1000 to 1005 for unknown, parsing, connection,
 * timeout, API config and initialization failures, and -100 for empty data.
 */
package com.welvedex.zytracker.base.exception;


public final class ExceptionEngineKt {
    public final static int ERROR_TOKEN_VERIFY_EXPIRED = 401;

    /**
     * 未知错误
     */
    public final static int ERROR_UNKNOW = 1000;
    /**
     * 解析服务数据错误
     */
    public final static int ERROR_ANALYTIC_SERVICE_DATA = 1001;
    /**
     * 网络链接错误
     */
    public final static int ERROR_CONNECT = 1002;
    /**
     * 超时错误
     */
    public final static int ERROR_TIMEOUT = 1003;
    /**
     * 接口配置相关
     */
    public final static int ERROR_API_CONFIG = 1004;
    public final static int ERROR_INITIALIZATION = 1005;

    public final static int DATA_EMPTY = -100;
}
