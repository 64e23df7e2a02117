/*
 * Wraps one int status, which callers compare against the three public constants.
 */
package com.welletix.sailerxwalkview.model;

public class LanvavioNavBarEvent {
    public static final int hideNavBar = 10000;
    public static final int showNavBar = 11111;
    public static final int configNavBar = 22222;


    /**
     * Always overwritten by the only constructor.
     */
    private int status = 0;

    public LanvavioNavBarEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
