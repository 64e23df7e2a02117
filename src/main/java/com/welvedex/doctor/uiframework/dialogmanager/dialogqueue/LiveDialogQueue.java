/*
 * Dialog queue tied to a LifecycleOwner. It observes every lifecycle event and registers with the
 * adapter while the owner is resumed and has work. It unregisters on pause and clears itself on
 * destroy. The last seen lifecycle state is cached in currentState and read when a dialog is
 * built.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueueAdapter;
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority;

/**
 * 生命同步的弹框队列
 */
public class LiveDialogQueue extends BaseDialogQueue implements LifecycleObserver {

    private Lifecycle.State currentState;

    public LiveDialogQueue(LifecycleOwner lifecycleOwner, IDialogQueueAdapter dialogBuildAdapter, QueuePriority priority) {
        super(dialogBuildAdapter, priority);
        lifecycleOwner.getLifecycle().addObserver(this);
        // Seeds the cached state, because building a dialog can read currentState before any
        // lifecycle event arrives.
        currentState = lifecycleOwner.getLifecycle().getCurrentState();
    }

    @Override protected IDialog onBuildDialog(IDialogBuilder dialogBuilder) {
        // Registers only when the owner is at least RESUMED; in earlier states the dialog waits in
        // the task queue until ON_RESUME registers the queue.
        if (!isRegistered() && currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            register();
        }
        return super.onBuildDialog(dialogBuilder);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        currentState = source.getLifecycle().getCurrentState();
        if (event == Lifecycle.Event.ON_RESUME) {
            // On resume the queue registers only when tasks are waiting, and shows the next one
            // only if the task queue is displayable.
            if (taskQueue.getTaskQueueSize() > 0) {
                register();
                if (taskQueue.isDisplayable()) {
                    showNext();
                }
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (isRegistered()) {
                unregister();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before clearing so no later event reaches this queue, then
            // the adapter is told the owner is gone.
            source.getLifecycle().removeObserver(this);
            taskQueue.clear(true);
            dialogBuildAdapter.onLifecycleOwnerDestroy(source, this);
        }
    }
}
