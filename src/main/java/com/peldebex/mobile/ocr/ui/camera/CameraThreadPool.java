package com.peldebex.mobile.ocr.ui.camera;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera screens' background work: turning a taken picture into a bitmap and file, and the repeating
 * auto-focus of the preview.
 */
public final class CameraThreadPool {

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ocr-camera");
        thread.setDaemon(true);
        return thread;
    });

    private static Timer autoFocusTimer;

    private CameraThreadPool() {
    }

    public static void executes(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Runs {@code focus} every two seconds until {@link #cancelAutoFocusTimer()}; a new timer replaces the old one.
     */
    public static synchronized void createAutoFocusTimer(Runnable focus) {
        cancelAutoFocusTimer();
        autoFocusTimer = new Timer("ocr-camera-focus", true);
        autoFocusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                focus.run();
            }
        }, 0, AUTO_FOCUS_INTERVAL_MS);
    }

    public static synchronized void cancelAutoFocusTimer() {
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }
    }
}
