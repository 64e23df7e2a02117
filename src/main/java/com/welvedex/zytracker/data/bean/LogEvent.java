/*
 * Abstract base for trackable events. Subclasses report a status and a type string. _id is a
 * numeric key set through set_id and stays 0 until then.
 */
package com.welvedex.zytracker.data.bean;


public abstract class LogEvent extends Event {
    private long _id;

    public abstract int getEventStatus();

    public abstract void updateStatus(int status);

    public abstract String getEventType();

    public final long get_id() {
        return _id;
    }

    public final void set_id(long id) {
        this._id = id;
    }
}
