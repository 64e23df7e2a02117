/*
 * Runs a repeating timer on the main looper that calls ZYTracker's startUpload with "all" every
 * ten seconds. start() queues the first message only when none is pending. Each handled message
 * queues the next one, so the cycle keeps itself going.
 */
package com.welvedex.zytracker.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvedex.zytracker.ZYTracker;
import com.welvedex.zytracker.ZYTrackerKt;

public class TimerUtils {

    /**
     * Message code used both to queue ticks and to check for a pending one in start.
     */
    private static final int WHAT = 2;
    private static final int TIME_STRATEGY = 10 * 1000;
    /**
     * Both delays are 10,000 ms, so debug and non-debug ticks come at the same rate.
     */
    private static final int DEBUG_TIME_STRATEGY = 10 * 1000;

    private final static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Re-queuing after the upload call keeps exactly one tick pending per cycle.
            ZYTracker.Companion.startUpload("all");
            if (ZYTrackerKt.isDebug()) {
                handler.sendEmptyMessageDelayed(WHAT, DEBUG_TIME_STRATEGY);
            } else {
                handler.sendEmptyMessageDelayed(WHAT, TIME_STRATEGY);
            }
            return true;
        }
    });

    public static void start() {
        // This guard stops repeated start() calls from launching parallel tick chains.
        if (!handler.hasMessages(WHAT)) {
            if (ZYTrackerKt.isDebug()) {
                handler.sendEmptyMessageDelayed(WHAT, DEBUG_TIME_STRATEGY);
            } else {
                handler.sendEmptyMessageDelayed(WHAT, TIME_STRATEGY);
            }
        }
    }
}
