/*
 * Per-activity contract exposing the activity's lifecycle owner and dialog queues looked up by
 * lifecycle owner and QueuePriority.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import androidx.lifecycle.LifecycleOwner;

public interface IActivityDialogManager {

    LifecycleOwner getActivityLifecycleOwner();

    IDialogQueue getDialogQueue(LifecycleOwner lifecycleOwner, QueuePriority priority);
}
