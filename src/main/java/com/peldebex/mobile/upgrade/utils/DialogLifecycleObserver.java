/*
 * Implementers receive a LifeState value each time observerWithState is called.
 */
package com.peldebex.mobile.upgrade.utils;


public interface DialogLifecycleObserver {
    void observerWithState(LifeState state);
}
