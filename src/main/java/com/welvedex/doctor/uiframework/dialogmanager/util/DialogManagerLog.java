/*
 * Routes warning, error and stack-trace logging through one LoggerDelegate held in a volatile
 * static field. The first call lazily installs an AndroidLogDelegate, and setDelegate can swap it
 * at any time so that later calls go to the new delegate.
 */
package com.welvedex.doctor.uiframework.dialogmanager.util;

import com.welvedex.databinding.log.AndroidLogDelegate;
import com.welvedex.databinding.log.DataBindingLogger;
import com.welvedex.databinding.log.LoggerDelegate;

/**
 * 日志类，方便日后统一替换为其他打印工具
 *
 */
public class DialogManagerLog {
    public static void w(String tag, String msg){
        getLoggerDelegate().w(tag, msg);
    }

    public static void w(String tag, Throwable tr){
        // Only the throwable's message is forwarded, so the stack trace is dropped, and a null
        // throwable throws NullPointerException here.
        getLoggerDelegate().w(tag, tr.getMessage());
    }

    public static void e(String tag, String msg){
        getLoggerDelegate().e(tag, msg);
    }

    public static void printStackTrace(Exception ex) {
        getLoggerDelegate().printStackTrace(ex);
    }

    private static class Singleton {
        private static volatile LoggerDelegate loggerDelegate;

        static LoggerDelegate getLoggerDelegate() {
            return loggerDelegate;
        }

        static void setLoggerDelegate(LoggerDelegate loggerDelegate) {
            Singleton.loggerDelegate = loggerDelegate;
        }
    }

    private static LoggerDelegate getLoggerDelegate(){
        if(Singleton.getLoggerDelegate() == null){
            // Double-checked initialisation: once the delegate is set, the volatile read skips the
            // lock. The monitor is DataBindingLogger's class object, which setDelegate also locks.
            synchronized(DataBindingLogger.class){
                if(Singleton.getLoggerDelegate() == null){
                    Singleton.setLoggerDelegate(new AndroidLogDelegate());
                }
            }
        }
        return Singleton.getLoggerDelegate();
    }

    public static void setDelegate(LoggerDelegate loggerDelegate) {
        synchronized (DataBindingLogger.class) {
            Singleton.setLoggerDelegate(loggerDelegate);
        }
    }

}
