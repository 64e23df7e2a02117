package com.welletix.jkysbase.present;

import java.lang.ref.WeakReference;

/**
 * A presenter that reports to an object it holds weakly, so a closed screen is not kept alive by
 * a request still running; results for an object already gone are dropped.
 */
public class BaseObjectPresent<T> {
    private final WeakReference<T> refObj;

    public BaseObjectPresent(T obj) {
        refObj = new WeakReference<>(obj);
    }

    public T getRefObj() {
        return refObj.get();
    }

    public boolean isAvaiable() {
        return refObj.get() != null;
    }
}
