/*
 * Singleton clock: after initServerTime it returns the stored offset plus
 * SystemClock.elapsedRealtime, which user clock changes cannot shift; before that,
 * System.currentTimeMillis.
 */
package com.welletix.doctor.business.utils.time;

import android.os.SystemClock;

public final class TimeManager {

    private static boolean isServerTime = false;
    private static long differenceTime;//服务器和本地时间差

    public static final TimeManager INSTANCE = new TimeManager();

    private TimeManager() {
    }

    //获取服务时间，获取真实时间
    public final synchronized long getServiceTime() {
        if (!isServerTime) {
            return System.currentTimeMillis();
        } else {
            //获取从系统开机开始到现在的毫秒数（手机睡眠(sleep)的时间也包括在内），差值+开机到现在的运行时间
            return differenceTime+SystemClock.elapsedRealtime();
        }
    }

    //计算服务与本地时差
    public final synchronized long initServerTime(long serverTime) {
        // E.g. server 1,000,000 ms at elapsed 200,000 gives offset 800,000; at elapsed 205,000
        // getServiceTime returns 1,005,000.
        differenceTime = serverTime-SystemClock.elapsedRealtime();
        isServerTime = true;
        return serverTime;
    }
}
