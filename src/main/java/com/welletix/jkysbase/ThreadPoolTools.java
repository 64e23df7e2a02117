package com.welletix.jkysbase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (at once when already there, or after a delay) or on background workers.
 * postWorkerTaskTwo uses a second pool so that slow image loads do not hold up other background work.
 */
public class ThreadPoolTools {

    private static final ThreadPoolTools INSTANCE = new ThreadPoolTools();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final ExecutorService workersTwo = Executors.newFixedThreadPool(2);

    private ThreadPoolTools() {
    }

    public static ThreadPoolTools getInstance() {
        return INSTANCE;
    }

    public void postMainTask(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void postMainTask(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void postWorkerTask(Runnable task) {
        workers.execute(task);
    }

    public void postWorkerTaskTwo(Runnable task) {
        workersTwo.execute(task);
    }
}
