/*
 * Creates a queue of type T bound to the given lifecycle owner and adapter.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import androidx.lifecycle.LifecycleOwner;

public interface IDialogQueueFactory<T extends IDialogQueue> {
    T createDialogQueue(LifecycleOwner lifecycleOwner, IDialogQueueAdapter dialogQueueAdapter);
}
