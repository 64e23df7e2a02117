package com.welletix.sailerxwalkview.event;

/** The result of the security check (1024: passed, reload the page; 1025: close the check screen). */
public class LanvavioSecurityEvent {

    private final int code;

    public LanvavioSecurityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
