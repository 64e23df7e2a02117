/*
 * Holds a single public boolean, visible, which the constructor sets and anyone can change later.
 */
package com.welletix.event;

public class PatientRedEvent {
    public boolean visible;

    public PatientRedEvent(boolean visible) {
        this.visible = visible;
    }
}
