/*
 * Abstract Runnable that holds a list of LogEvent subtypes; subclasses supply run. getMEvents
 * returns the live list, so callers fill or drain it directly, and toString serializes that list
 * to JSON through JsonUtil.
 */
package com.welvedex.zytracker;

import com.welvedex.zytracker.data.bean.LogEvent;
import com.welvedex.zytracker.utils.JsonUtil;

import java.util.LinkedList;


public abstract class EventWrap<T extends LogEvent> implements Runnable {
    private final LinkedList<T> mEvents = new LinkedList<>();

    public final int getEventsSize() {
        return mEvents.size();
    }

    public final LinkedList<T> getMEvents() {
        return mEvents;
    }

    @Override
    public String toString() {
        return JsonUtil.Companion.getInstance().requestObjectBean(mEvents);
    }
}
