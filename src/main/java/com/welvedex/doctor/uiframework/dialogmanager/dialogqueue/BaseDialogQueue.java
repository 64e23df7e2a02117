/*
 * Base for a dialog queue that turns builders into IDialog objects through an IDialogQueueAdapter
 * and hands them, with a chosen Strategy, to a DialogTaskQueue it owns. The task queue starts not
 * displayable and reports back to this object as its event listener. When the task queue shows
 * with no tasks left, this queue unregisters itself from the adapter. Building and queuing run on
 * the Android main thread, whatever thread the call comes from. Asynchronous dialogs arrive
 * through an RxJava Observable observed on that thread.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue;

import android.os.Looper;

import com.welvedex.doctor.uiframework.dialogmanager.api.AsyncDialogCaughtException;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueueAdapter;
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue.DialogTaskQueue;
import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue.ITaskQueueEventListener;
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogHolder;
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;
import com.welvedex.doctor.uiframework.dialogmanager.util.DialogManagerLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class BaseDialogQueue implements IBaseDialogQueue, ITaskQueueEventListener {
    protected DialogTaskQueue taskQueue;
    protected IDialogQueueAdapter dialogBuildAdapter;
    protected QueuePriority priority;

    /**
     * Placeholder item emitted only to move work onto the main thread; its value is never read.
     */
    private static final Object EMPTY_TRIGGER = new Object();

    private static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs at once. From any other thread it is posted and
        // runs later, so the work may not be done when show returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Observable.just(EMPTY_TRIGGER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> runnable.run());
        }
    }

    public BaseDialogQueue(IDialogQueueAdapter dialogBuildAdapter, QueuePriority priority) {
        this.dialogBuildAdapter = dialogBuildAdapter;
        this.priority = priority;
        this.taskQueue = new DialogTaskQueue();
        this.taskQueue.setDisplayable(false);
        this.taskQueue.setEmptyListener(this);
    }

    @Override public void clear() {
        taskQueue.clear();
    }

    @Override public IDialog getCurrentDialog() {
        return this.taskQueue.getCurrentTask() == null ? null : taskQueue.getCurrentTask().getDialog();
    }

    @Override public QueuePriority getPriority() {
        return priority;
    }

    @Override public boolean hasNext() {
        // True while a task is current or any task is waiting; for example, no current task and a
        // queue size of 2 gives true.
        return (taskQueue.getCurrentTask() != null || taskQueue.getTaskQueueSize() != 0);
    }


    @Override public boolean isDisplayable() {
        return taskQueue.isDisplayable();
    }

    protected final boolean isRegistered() {
        return dialogBuildAdapter.isDialogQueueRegistered(this);
    }

    protected IDialog onBuildDialog(IDialogBuilder dialogBuilder) {
        return dialogBuildAdapter.buildDialog(dialogBuilder);
    }

    /**
     * Called by the task queue, which received this object as its listener in the constructor.
     */
    @Override public void onShowWithEmptyTaskQueue() {
        unregister();
    }

    @Override public boolean pushBackCurrentDialog(boolean isHead) {
        return taskQueue.pushCurrentTaskBack(isHead);
    }

    protected final void register() {
        dialogBuildAdapter.registerDialogQueue(this);
    }

    @Override public void setDisplayable(boolean displayable) {
        this.taskQueue.setDisplayable(displayable);
    }

    @Override public void show(IDialogBuilder dialogBuilder, Strategy forceReplace) {
        BaseDialogQueue.runOnUIThread(() -> {
            IDialog dialog = onBuildDialog(dialogBuilder);
            // A null dialog from the adapter ends the call with nothing queued.
            if (dialog != null) {
                // Precedence: an explicit forceReplace wins, then a DialogWrapper's own default
                // strategy, then Strategy.DEFAULT.
                Strategy strategy;
                if (forceReplace != null) {
                    strategy = forceReplace;
                } else if (dialog instanceof DialogWrapper) {
                    strategy = ((DialogWrapper) dialog).getDefaultStrategy();
                } else {
                    strategy = Strategy.DEFAULT;
                }
                taskQueue.show(dialog, strategy);
            }
        });
    }

    @Override public void show(IDialog dialog, Strategy forceReplace) {
        // The ready dialog is wrapped in a DialogHolder so it goes through the same builder path,
        // including adapter building and strategy choice.
        show(new DialogHolder(dialog), forceReplace);
    }

    @Override public <T extends IDialog> void show(Observable<T> observableDialog, Strategy forceReplace) {
        observableDialog
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dialog -> {
                            if (dialog != null) {
                                show(dialog, forceReplace);
                            }
                        },
                        throwable -> {
                            // AsyncDialogCaughtException is only logged as a warning and shows no
                            // dialog; any other error is rethrown as a RuntimeException from the
                            // error callback.
                            if (throwable instanceof AsyncDialogCaughtException) {
                                DialogManagerLog.w("IDialogQueue.show(Observable, Strategy)", throwable);
                                return;
                            }
                            throw new RuntimeException("创建异步弹框时出错", throwable);
                        });
    }

    @Override public boolean showNext() {
        // A current task counts as success whether or not it is visible; it is only re-shown if
        // hidden. The queue moves to the next waiting task only when there is no current task.
        if (taskQueue.getCurrentTask() != null) {
            if (!taskQueue.getCurrentTask().getDialog().isShowing()) {
                taskQueue.getCurrentTask().show();
            }
            return true;
        } else if (taskQueue.getTaskQueueSize() > 0) {
            taskQueue.showNext();
            return true;
        }
        return false;
    }

    protected final void unregister() {
        // The current task goes back into the queue with isHead false before the
        // adapter drops this queue.
        pushBackCurrentDialog(false);
        dialogBuildAdapter.unregisterDialogQueue(this);
    }
}
