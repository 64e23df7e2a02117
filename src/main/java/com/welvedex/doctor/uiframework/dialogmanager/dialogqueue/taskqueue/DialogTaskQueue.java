/*
 * Holds at most one showing task plus a LinkedList of waiting tasks ordered by priority, highest
 * first. show() wraps a dialog in a task, applies the singleton and show-immediately rules,
 * inserts it by priority, and shows the head when displayable and nothing is showing. When the
 * current dialog dismisses, the lifecycle callback clears currentTask and calls showNext().
 * showNext() either polls and shows the next task or notifies the empty-queue listener. Queue and
 * current-task state are read and written without any locking.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.support.CustomSignerDialogWrapper;
import com.welvedex.doctor.uiframework.dialogmanager.util.DialogManagerLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 类描述：弹出队列
 */
@SuppressLint("CheckResult")
public class DialogTaskQueue {
    public static boolean isUnitTestMode = false;
    private final IDialogLifecycleCallbacks dialogLifecycleCallbacks;
    private final LinkedList<DialogTask> mTaskQueue;
    private ITaskQueueEventListener eventListener;
    private DialogTask currentTask = null;
    private boolean isDestroyed = false;
    private boolean isDisplayable = true;


    public DialogTaskQueue() {
        mTaskQueue = new LinkedList<>();
        dialogLifecycleCallbacks = new DialogLifecycleCallbacks(this);
    }

    /**
     * 当前要展示的dialogTask加入到队列中
     *
     * @param task      dialogTask
     * @param fromLeast 是否从队列尾部开始查找插入位置
     */
    private void addToQueue(DialogTask task, boolean fromLeast) {
        // From the tail, the scan steps left past every task the new one outranks and inserts
        // right after the first it does not, so equal priorities keep arrival order. Example: with
        // priorities [high, low, low], a medium task passes both lows, stops at high, and lands at
        // index 1. If it outranks all, i reaches -1 and index stays 0.
        int index = 0;
        if (fromLeast) {
            int i = mTaskQueue.size() - 1;
            while (i >= 0) {
                if (task.isMoreImportantThan(mTaskQueue.get(i))) {
                    i--;
                } else {
                    index = i + 1;
                    break;
                }
            }
        } else {
            // From the head, the scan skips tasks that outrank this one and inserts before the
            // first that does not, so a pushed-back task goes ahead of others of equal priority.
            for (; index < mTaskQueue.size(); index++) {
                if (!mTaskQueue.get(index).isMoreImportantThan(task)) {
                    break;
                }
            }
        }
        mTaskQueue.add(index, task);
    }

    /**
     * Returns true to abort the show when either rule throws, including SingletonError for a
     * duplicate singleton; the exception is logged and not rethrown.
     */
    private boolean handleExtraConditions(final DialogTask dialogTask) {
        try {
            //检测是否为单例。若是，注意不要重复添加同类的dialog。
            handleSingleTask(dialogTask);

            //检测新加入的dialog是否需要立即显示，若是，则将当前dialog放回队列中。
            needShowImmediately(dialogTask);
        } catch (Exception e) {
            DialogManagerLog.printStackTrace(e);
            return true;
        }
        return false;
    }

    private void handleSingleTask(final DialogTask dialogTask) {
        if (dialogTask == null) {
            return;
        }
        if (dialogTask.isSingleTask()) {
            // Removes at most one queued task of the same singleton kind, so the new task takes
            // its place.
            for (int i = 0; i < mTaskQueue.size(); i++) {
                if (mTaskQueue.get(i).isEqualedWith(dialogTask)) {
                    mTaskQueue.remove(i);
                    break;
                }
            }
            //如果是单例，则不要重复添加同类的dialog。
            if (getCurrentTask() != null && getCurrentTask().isEqualedWith(dialogTask)) {
                // Replace case: the new task goes to the head and showNext(true) cancels the
                // current dialog and shows this one. It then becomes currentTask, so
                // showOnUiThread does not queue it again.
                if (dialogTask.isSingleTaskReplaceOld()) {
                    mTaskQueue.add(0, dialogTask);
                    showNext(true);
                } else {
                    String currentTag = getCurrentTask().getTag() == null ? "null" : getCurrentTask().getTag().toString();
                    String newTag = dialogTask.getTag() == null ? "null" : dialogTask.getTag().toString();
                    String msg = "弹框为单例，并有同类弹框已在显示中，所以丢弃此弹框。currentTaskType=" + (TextUtils.isEmpty(getCurrentTask().getType()) ? "null" : getCurrentTask().getType()) + ",current_tag=" + currentTag + ",new_tag=" + newTag;
                    DialogManagerLog.w("DialogQueue.handleSingleTask", msg);
                    throw new SingletonError(msg);
                }
            }
        }
    }

    private void needShowImmediately(final DialogTask dialogTask) {
        // Only a show-immediately task that strictly outranks the current one preempts it. The
        // current task is hidden and reinserted by priority, leaving currentTask null so the later
        // showNext can display the queue head.
        if (getCurrentTask() != null && dialogTask.isNeedShowImmediately() && dialogTask.isMoreImportantThan(getCurrentTask())) {
            pushCurrentTaskBack(false);
        }
    }

    private void notifyQueueEmpty() {
        if (eventListener != null) {
            eventListener.onShowWithEmptyTaskQueue();
        }
    }

    private void showOnUiThread(final DialogTask dialogTask) {
        if (isDestroyed || dialogTask == null || dialogTask.getDialog() == null) {
            return;
        }

        if (handleExtraConditions(dialogTask)){
            return;
        }

        //关联dialog监听器
        dialogTask.setDialogQueueObserver(dialogLifecycleCallbacks);

        //将要展示的dialog加入弹框队列中
        if (getCurrentTask() != dialogTask && !mTaskQueue.contains(dialogTask)) {
            addToQueue(dialogTask, true);
        }

        // 展示弹框
        if (isDisplayable()) {
            showNext();
        }
    }

    public DialogTaskQueue cancelCurrentDialog() {
        if (getCurrentTask() != null) {
            getCurrentTask().cancel();
        }
        return this;
    }

    public void clear() {
        clear(false);
    }

    public <T extends IDialog> boolean contains(Class<T> clazz) {
        if (getCurrentTask() != null) {
            if (clazz.isInstance(getCurrentTask().getDialog())) {
                return true;
            }
        }
        for (DialogTask task : mTaskQueue) {
            if (clazz.isInstance(task.getDialog())) {
                return true;
            }
        }
        return false;
    }

    public DialogTask getCurrentTask() {
        return currentTask;
    }

    public int getTaskQueueSize() {
        return mTaskQueue.size();
    }

    public boolean isDisplayable() {
        return isDisplayable;
    }

    public boolean isShowing() {
        return getCurrentTask() != null;
    }

    /**
     * @param isHead 为true时，若存在当前正在展示的弹框，直接将其插入首位；否则按照优先级重新排序。
     */
    public boolean pushCurrentTaskBack(boolean isHead) {
        final DialogTask currentTask = getCurrentTask();
        if (currentTask != null) {
            // On success the task is reinserted at once. When postHide emits true on the main
            // thread, the task is taken back out of the queue. When postHide returns null, the
            // task is not requeued, yet currentTask is still cleared.
            Observable<Boolean> observable = currentTask.postHide();
            if (observable != null) {
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                mTaskQueue.remove(currentTask);
                            }
                        });
                if (isHead) {
                    mTaskQueue.addFirst(currentTask);
                } else {
                    addToQueue(currentTask, false);
                }
            }
            setCurrentTask(null);
            return true;
        }
        return false;
    }

    void setCurrentTask(DialogTask dialogTask) {
        currentTask = dialogTask;
    }

    public void setDisplayable(boolean displayable) {
        isDisplayable = displayable;
    }

    public void setEmptyListener(ITaskQueueEventListener listener) {
        eventListener = listener;
    }

    public void show(IDialog dialog, Strategy strategy) {
        if (dialog == null) {
            return;
        }

        //弹框归类
        String dialogType = dialog.getClass().toString();
        // dialogType is the class's toString, so all dialogs of one class share a primary type.
        // secondType further splits CustomSignerDialogWrapper instances by their custom type.
        String secondType = (dialog instanceof CustomSignerDialogWrapper) ? ((CustomSignerDialogWrapper) dialog).getCustomType() : null;

        show(new DialogTask(dialog, strategy, dialogType, secondType));
    }

    public boolean showNext() {
        if (getCurrentTask() != null) {
            return true;
        }
        return showNext(false);
    }

    public void clear(boolean destroy) {
        if (destroy) {
            // Once set, the destroyed flag is never reset, and showOnUiThread ignores every later
            // task.
            isDestroyed = true;
        }
        if (getCurrentTask() != null) {
            getCurrentTask().cancel();
            setCurrentTask(null);
        }
        mTaskQueue.clear();
    }

    public boolean showNext(boolean cancelCurrentDialog) {
        //已经有弹框正在展示，且不要求取消当前弹框
        if (getCurrentTask() != null && !cancelCurrentDialog) {
            return true;
        }

        // The current dialog is cancelled, but currentTask is overwritten below without waiting
        // for its dismiss. That later dismiss then no longer matches currentTask and leaves it
        // alone.
        if (getCurrentTask() != null && cancelCurrentDialog) {
            //取消当前正在展示的弹框
            cancelCurrentDialog();
        } else {
            if (mTaskQueue.peek() == null) {
                notifyQueueEmpty();
                return false;
            }
        }

        // Returns true even when nothing is shown, such as when the queue is not displayable or is
        // empty after a cancel.
        if (isDisplayable() && mTaskQueue.peek() != null) {
            DialogTask dialogTask = mTaskQueue.pollFirst();
            setCurrentTask(dialogTask);
            dialogTask.show();
        }
        return true;
    }

    public DialogTaskQueue show(DialogTask dialogTask) {
        if (dialogTask != null) {
            showOnUiThread(dialogTask);
        }
        return this;
    }


    private class DialogLifecycleCallbacks implements IDialogLifecycleCallbacks {
        private WeakReference<DialogTaskQueue> dialogQueueRef;

        public DialogLifecycleCallbacks(DialogTaskQueue queue) {
            dialogQueueRef = new WeakReference<>(queue);
        }

        @Override
        public void onDialogDismiss(DialogTask dialogTask) {
            // Every callback first checks that the weakly held queue is still reachable.
            if (dialogQueueRef.get() == null) {
                return;
            }
            // currentTask is cleared only if the dismissed task is still current, so a dismiss
            // from a replaced or pushed-back task does not clear the dialog now showing.
            if (dialogQueueRef.get().getCurrentTask() == dialogTask) {
                dialogQueueRef.get().setCurrentTask(null);
            }
            dialogQueueRef.get().showNext();
        }

        @Override
        public void onDialogCancel(DialogTask dialogTask) {
        }

        @Override
        public void onDialogShow(DialogTask dialogTask) {
        }

        @Override
        public void onDialogHide(DialogTask dialogTask) {
        }
    }

    /**
     * Thrown by handleSingleTask and caught in handleExtraConditions, so it does not escape
     * show().
     */
    public static class SingletonError extends RuntimeException {
        public SingletonError(String detailMessage) {
            super(detailMessage);
        }
    }
}
