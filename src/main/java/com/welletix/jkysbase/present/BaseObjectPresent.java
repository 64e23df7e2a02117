package com.welletix.jkysbase.present;

/**
 * A presenter that reports to the object it was given. It holds the object strongly: callers hand it
 * listeners that nothing else holds (anonymous gateway listeners), whose answers must still arrive.
 */
public class BaseObjectPresent<T> {
    private final T refObj;

    public BaseObjectPresent(T obj) {
        refObj = obj;
    }

    public T getRefObj() {
        return refObj;
    }

    public boolean isAvaiable() {
        return refObj != null;
    }
}
