package com.peldebex.avchat.txavchat.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when a call is still unanswered after the signalling timeout: registering an
 * observer starts the clock, unregistering it stops it.
 */
public final class AVChatTimeoutObserver {

    /**
     * The same 120 s the outgoing invite waits for (TXAVChatKitService.TIME_OUT_COUNT).
     */
    private static final long TIMEOUT_MILLIS = 120 * 1000L;

    private static final AVChatTimeoutObserver INSTANCE = new AVChatTimeoutObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        for (Observer<Integer> observer : new ArrayList<>(observers)) {
            observer.onEvent(0);
        }
    };

    private AVChatTimeoutObserver() {
    }

    public static AVChatTimeoutObserver getInstance() {
        return INSTANCE;
    }

    /**
     * @param incoming whether the call is an incoming one; both directions wait as long
     */
    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean incoming) {
        handler.removeCallbacks(timeout);
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            handler.postDelayed(timeout, TIMEOUT_MILLIS);
        } else {
            observers.remove(observer);
        }
    }
}
