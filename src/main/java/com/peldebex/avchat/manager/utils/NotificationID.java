/*
 * Shared atomic counter that hands out increasing notification IDs. The first getID returns 144,
 * and concurrent callers each get a distinct value.
 */
package com.peldebex.avchat.manager.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName NotificationID
 * @Description 通知ID自增生成
 */
public final class NotificationID {
    public static final NotificationID INSTANCE = new NotificationID();
    private static final AtomicInteger idSequence = new AtomicInteger(143);

    private NotificationID() {
    }

    public final int getID() {
        return idSequence.incrementAndGet();
    }
}
