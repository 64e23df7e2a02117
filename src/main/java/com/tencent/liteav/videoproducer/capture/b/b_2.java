/*
 * Packs an a_2 object and an int so that running the task later calls a_2.access$12800 with both
 * values.
 */
package com.tencent.liteav.videoproducer.capture.b;

final class b_2 implements Runnable {

    private final a_2 a;
    private final int b;

    private b_2(a_2 capture, int action) {
        a = capture;
        b = action;
    }

    public static Runnable a(a_2 capture, int action) {
        return new b_2(capture, action);
    }

    @Override
    public final void run() {
        a_2.access$12800(a, b);
    }
}
