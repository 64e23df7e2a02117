/*
 * Static logging front that sends error messages to a replaceable LoggerDelegate, creating an
 * AndroidLogDelegate the first time one is needed if none has been set.
 */
package com.welvedex.databinding.log;

public class DataBindingLogger {

    public static void e(String tag, String errorLog) {
        getLoggerDelegate().e(tag, errorLog);
    }

    private static LoggerDelegate getLoggerDelegate() {
        // The first check runs without the lock, and the second check under the lock stops two
        // threads from both creating a delegate; after setDelegate(null) the next call builds a
        // fresh default.
        if (Singleton.loggerDelegate == null) {
            //控制并发同步
            synchronized (DataBindingLogger.class) {
                if (Singleton.loggerDelegate == null) {
                    Singleton.loggerDelegate = new AndroidLogDelegate();
                }
            }
        }
        return Singleton.loggerDelegate;
    }

    public static void setDelegate(LoggerDelegate loggerDelegate) {
        synchronized (DataBindingLogger.class) {
            Singleton.loggerDelegate = loggerDelegate;
        }
    }

    private static class Singleton {
        /**
         * Volatile so that the unlocked read in getLoggerDelegate sees a delegate fully published
         * by another thread.
         */
        private volatile static LoggerDelegate loggerDelegate = null;
    }
}
