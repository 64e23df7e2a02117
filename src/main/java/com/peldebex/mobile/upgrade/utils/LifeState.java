/*
 * Four constants naming the stages passed to DialogLifecycleObserver.observerWithState.
 */
package com.peldebex.mobile.upgrade.utils;


public enum LifeState {
    ON_CREATE,
    ON_CANCEL,
    ON_OK,
    ON_DESTROY;
}
