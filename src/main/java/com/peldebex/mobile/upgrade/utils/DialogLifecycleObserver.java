package com.peldebex.mobile.upgrade.utils;

import kotlin.Metadata;

@Metadata
public interface DialogLifecycleObserver {
    /**
     * Receives one of the LifeState values for the observed dialog.
     */
    void observerWithState(LifeState state);
}
