package com.welletix.jkysim.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The IM socket's heartbeat. Between startBeet (login) and stopBeet (disconnect, logout) a
 * LoginKeep goes out BEET_DELAY after the last sign of life; every frame, send and heartbeat
 * answer moves it on through sendDelayBeetMessage.
 */
public class BeetTimer {

    public static final long BEET_DELAY = 60 * 1000;
    private static final int WHAT_BEET = 1;

    private static BeetTimer sInstance;

    private boolean started;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            sendBeetMessage();
        }
    };

    public static synchronized BeetTimer getInstance() {
        if (sInstance == null) {
            sInstance = new BeetTimer();
        }
        return sInstance;
    }

    public void startBeet() {
        started = true;
        sendDelayBeetMessage();
    }

    public void stopBeet() {
        started = false;
        handler.removeMessages(WHAT_BEET);
    }

    public void sendDelayBeetMessage() {
        if (!started) {
            return;
        }
        handler.removeMessages(WHAT_BEET);
        handler.sendEmptyMessageDelayed(WHAT_BEET, BEET_DELAY);
    }

    /**
     * Sends the heartbeat now; the server's LoginKeep answer arms the next one.
     */
    public void sendBeetMessage() {
        handler.removeMessages(WHAT_BEET);
        ServiceManager.getInstance().keepBeat();
    }
}
