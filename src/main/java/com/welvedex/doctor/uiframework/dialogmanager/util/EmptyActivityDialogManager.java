/*
 * Null-object dialog manager that never provides a queue or a lifecycle owner, so callers get null
 * from both methods and no dialog can be shown through it.
 */
package com.welvedex.doctor.uiframework.dialogmanager.util;

import androidx.lifecycle.LifecycleOwner;

import com.welvedex.doctor.uiframework.dialogmanager.api.IActivityDialogManager;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority;

/**
 * description: 空的Dialog管理器，表现为不显示任何Dialog
 *
 */
public class EmptyActivityDialogManager implements IActivityDialogManager {

    @Override
    public IDialogQueue getDialogQueue(LifecycleOwner lifecycleOwner, QueuePriority priority) {
        return null;
    }

    @Override
    public LifecycleOwner getActivityLifecycleOwner() {
        return null;
    }
}
