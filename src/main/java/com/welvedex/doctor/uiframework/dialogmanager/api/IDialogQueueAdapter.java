/*
 * Hooks passed to queues through IDialogQueueFactory. They turn builders into dialogs, handle a
 * LiveDialogQueue whose lifecycle owner is destroyed, and record which BaseDialogQueue instances
 * are registered.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import androidx.lifecycle.LifecycleOwner;

import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.BaseDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.LiveDialogQueue;

public interface IDialogQueueAdapter {

    IDialog buildDialog(IDialogBuilder dialogBuilder);

    void onLifecycleOwnerDestroy(LifecycleOwner lifecycleOwner, LiveDialogQueue dialogQueue);

    boolean isDialogQueueRegistered(BaseDialogQueue dialogQueue);

    void registerDialogQueue(BaseDialogQueue baseDialogQueue);

    void unregisterDialogQueue(BaseDialogQueue baseDialogQueue);

}
