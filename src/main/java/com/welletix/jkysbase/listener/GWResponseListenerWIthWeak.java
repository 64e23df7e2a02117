/*
 * Base for response callbacks that hold their target only weakly, so a pending request doesn't
 * keep it alive; subclasses can check weakIsAlive first.
 */
package com.welletix.jkysbase.listener;

import java.lang.ref.WeakReference;

public abstract class GWResponseListenerWIthWeak<T> implements GWResponseListener {

    private WeakReference<T> weakReference;

    public GWResponseListenerWIthWeak(T t) {
        this.weakReference = new WeakReference<>(t);
    }

    protected T getWeakobj() {
        return weakReference.get();
    }

    protected boolean weakIsAlive() {
        return getWeakobj() == null ? false : true;
    }


}
