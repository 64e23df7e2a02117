/*
 * Holds a single init error code, -101, readable only through its static getter.
 */
package com.welvedex.zytracker.base.exception;


/**
 * 自定义错误码
 */
public final class ErrorCodeKt {

    private static final int ERROR_CODE_INIT = -101;

    public static final int getERROR_CODE_INIT() {
        return ERROR_CODE_INIT;
    }
}
