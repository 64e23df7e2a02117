/*
 * Static logging facade: each of the four level methods passes its tag and message unchanged to
 * the matching TXCLog level method, adding no formatting or filtering.
 */
package com.peldebex.avchat.txavchat.demo.impl.base;

import com.tencent.liteav.basic.log.TXCLog;

/**
 * Log输出模块，日志统一交给 TXCLog 输出
 */
public class TRTCLogger {
    public static void d(String tag, String msg) {
        TXCLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        TXCLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        TXCLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        TXCLog.e(tag, msg);
    }
}
