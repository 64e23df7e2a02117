/*
 * Click debouncer: handle returns true when a call arrives within clickInterval milliseconds of
 * the last accepted one, meaning the click should be ignored. Otherwise it records the time and
 * returns false. globalInstance shares one 500 ms window across all callers.
 */
package com.welvedex.databinding.utils;

public class BindingViewMultiClickHandler {

    private static long defaultClickInterval = 500L;

    public static BindingViewMultiClickHandler globalInstance = new BindingViewMultiClickHandler();

    private long clickInterval;

    /**
     * Starting from 0 makes the first call accepted.
     */
    private long lastClickTimeMills = 0L;

    BindingViewMultiClickHandler(long clickInterval) {
        this.clickInterval = clickInterval;
    }

    BindingViewMultiClickHandler() {
        this.clickInterval = defaultClickInterval;
    }

    public boolean handle() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastClickTimeMills;
        // Example: a click accepted at 1000 and a call at 1300 give 300 < 500, so it is rejected
        // and the stored time stays 1000; a call at 1600 is then accepted.
        if (interval < this.clickInterval) {
            return true;
        }

        lastClickTimeMills = currentTimeMillis;
        return false;
    }
}
