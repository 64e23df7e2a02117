/*
 * Wraps one dialog with its queueing strategy and type keys so the queue can order, match and
 * display it. The constructor copies priority and flags from the strategy and the tag from the
 * dialog. show() registers the four lifecycle listeners once and then shows the dialog. Each
 * listener forwards to whichever observer is set when the event fires, so the queue can attach its
 * observer after construction.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue;

import android.text.TextUtils;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

import io.reactivex.Observable;

/**
 * 类描述：对 Dialog 任务的封装
 */
public class DialogTask {
    private String dialogType;
    private String secondType;
    private Priority priority;
    private boolean isSingleTask;
    private boolean singleTaskReplaceOld;
    private boolean needShowImmediately;
    private IDialog dialog;
    private Object tag;
    /**
     * Guards initListeners so that a task shown more than once, for example after being pushed
     * back into the queue, does not add a second set of listeners.
     */
    private boolean isInited = false;
    private IDialogLifecycleCallbacks dialogQueueObserver;

    public DialogTask(IDialog dialog, Strategy strategy, String dialogType, String secondType) {
        this.dialog = dialog;
        //字符串驻留
        this.dialogType = dialogType.intern();
        this.secondType = secondType == null ? null : secondType.intern();
        this.tag = dialog.getTag();
        this.priority = strategy.priority;
        this.isSingleTask = strategy.isSingleTask;
        this.needShowImmediately = strategy.needShowImmediately;
        this.singleTaskReplaceOld = strategy.singleTaskReplaceOld;
    }

    private Priority getPriority() {
        return priority;
    }

    private void initListeners() {
        if (isInited) {
            return;
        }
        dialog.addOnShowListener((dialog, view) -> {
            if (DialogTask.this.dialogQueueObserver != null) {
                DialogTask.this.dialogQueueObserver.onDialogShow(DialogTask.this);
            }
        });

        dialog.addOnCancelListener(dialog -> {
            if (DialogTask.this.dialogQueueObserver != null) {
                DialogTask.this.dialogQueueObserver.onDialogCancel(DialogTask.this);
            }
        });

        dialog.addOnDismissListener(dialog -> {
            if (DialogTask.this.dialogQueueObserver != null) {
                DialogTask.this.dialogQueueObserver.onDialogDismiss(DialogTask.this);
            }
        });
        dialog.addOnHideListener(dialog -> {
            if (DialogTask.this.dialogQueueObserver != null) {
                DialogTask.this.dialogQueueObserver.onDialogHide(DialogTask.this);
            }
        });
        isInited = true;
    }

    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public IDialog getDialog() {
        return dialog;
    }

    public Object getTag() {
        return tag;
    }

    public String getType() {
        return dialogType;
    }

    /**
     * Returns true for the same instance. Otherwise it returns true only when the receiver is a
     * singleton and both type keys match, with TextUtils.equals treating two null secondary types
     * as equal. Because the receiver's flag is the one checked, the queue calls this on queued or
     * current tasks to find one of the same singleton kind.
     */
    boolean isEqualedWith(DialogTask task) {
        if (task == this) {
            return true;
        }
        if (task == null) {
            return false;
        }
        return isSingleTask && TextUtils.equals(this.dialogType, task.dialogType) && TextUtils.equals(this.secondType, task.secondType);
    }

    /**
     * Delegates to Priority.isHigherThan on the two stored priorities; a null argument yields
     * false, so nothing outranks a missing task.
     */
    boolean isMoreImportantThan(DialogTask task) {
        if (task == null) {
            return false;
        }

        //按照优先级比较
        return this.getPriority().isHigherThan(task.getPriority());
    }

    boolean isNeedShowImmediately() {
        return needShowImmediately;
    }

    boolean isSingleTask() {
        return isSingleTask;
    }

    public boolean isSingleTaskReplaceOld() {
        return singleTaskReplaceOld;
    }

    public Observable<Boolean> postHide() {
        return dialog.postHide();
    }

    public DialogTask setDialog(IDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    DialogTask setDialogQueueObserver(IDialogLifecycleCallbacks observer) {
        dialogQueueObserver = observer;
        return this;
    }

    /**
     * Listeners are attached before dialog.show() so that a show event raised during that call
     * still reaches the observer.
     */
    public void show() {
        initListeners();
        dialog.show();
    }
}
