/*
 * Carries one public int, visible, which is set by the constructor and can be changed afterwards.
 */
package com.welletix.event;

public class HomeRedEvent {

    public int visible;

    public HomeRedEvent(int visible) {
        this.visible = visible;
    }
}
