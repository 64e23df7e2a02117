/*
 * Keeps the dialog queues of one activity and decides which single queue may show dialogs at a
 * time. getDialogQueue creates or reuses one LiveDialogQueue per lifecycle owner and priority,
 * passing this manager to it. registerDialogQueue makes a queue current and displayable, or parks
 * it in a waiting list sorted by priority. A strictly higher-priority registration pushes back the
 * current queue's dialog and takes its place. unregisterDialogQueue promotes the next waiting
 * queue that has something to show. buildDialog builds every dialog against a themed wrapper of
 * the activity.
 */
package com.welvedex.doctor.uiframework.dialogmanager.manager;

import android.app.Activity;
import android.util.SparseArray;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welvedex.doctor.uiframework.dialogmanager.api.IActivityDialogManager;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueueAdapter;
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority;
import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.BaseDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.LiveDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.util.EmptyDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 以Activity为作用域，按优先级对Dialog队列进行管理的DialogManager。
 */
public class ActivityDialogManager implements IDialogQueueAdapter, IActivityDialogManager {

    /**
     * Shared by every manager and returned for owners that are already destroyed, so such callers
     * still get a non-null queue.
     */
    private static final EmptyDialogQueue EMPTY_DIALOG_QUEUE = new EmptyDialogQueue();
    /**
     * Built once from the activity and the configured dialog theme; every dialog made through
     * buildDialog is themed by it.
     */
    private final ContextThemeWrapper contextThemeWrapper;

    private final Activity activity;

    /**
     * The one queue allowed to display; null before the first registration, or when no waiting
     * queue had anything left to show.
     */
    private BaseDialogQueue currentDialogQueue = null;

    /**
     * Waiting queues, highest priority at the head; a newcomer goes after queues of equal
     * priority, so equal priorities keep arrival order.
     */
    private final LinkedList<BaseDialogQueue> dialogQueueQueue;
    /**
     * Cache of created queues per owner, keyed by the priority's int value; an owner's entry is
     * dropped in onLifecycleOwnerDestroy.
     */
    private final HashMap<LifecycleOwner, SparseArray<IDialogQueue>> queueReferences;

    public ActivityDialogManager(Activity activity) {
        this.activity = activity;

        // getActivityLifecycleOwner casts the activity to LifecycleOwner, so this check is what
        // keeps that cast from failing.
        if (!(activity instanceof LifecycleOwner))
            throw new IllegalArgumentException("Activity实例需要实现LifecycleOwner接口");

        this.contextThemeWrapper = new ContextThemeWrapper(activity, ZyDialogHelper.getDialogThemeHolder().getDialogTheme());
        this.dialogQueueQueue = new LinkedList<>();
        this.queueReferences = new HashMap<>();
    }

    private void addDialogQueueToQueue(BaseDialogQueue queue) {
        if (dialogQueueQueue.contains(queue))
            return;

        // Scans from the tail toward the head and stops at the first queue whose priority is not
        // lower. Example with ranks A>B>C in [A, B, C] and a new B: C is lower so targetPos
        // becomes 2; B is not lower so targetPos stays 2; the result is [A, B, newB, C]. An empty
        // list inserts at 0.
        int pos = dialogQueueQueue.size() - 1;
        int targetPos = 0;
        BaseDialogQueue targetQueue;
        while (pos >= 0) {
            targetPos = pos;
            targetQueue = dialogQueueQueue.get(pos);
            if (queue.getPriority().isHigherThan(targetQueue.getPriority())) {
                targetPos = pos;
            } else {
                targetPos = pos + 1;
                break;
            }
            pos--;
        }

        dialogQueueQueue.add(targetPos, queue);
    }

    /**
     * With no current queue, the head is taken and tried; if it has nothing to show it is made
     * non-displayable and the next one is tried. Queues that are skipped this way are not put back
     * in the list, and the recursion ends once the list is empty.
     */
    private void pollAndShowNextQueue() {
        if (currentDialogQueue == null) {
            currentDialogQueue = dialogQueueQueue.pollFirst();
            if (currentDialogQueue != null) {
                currentDialogQueue.setDisplayable(true);
                if (!currentDialogQueue.showNext()) {
                    currentDialogQueue.setDisplayable(false);
                    currentDialogQueue = null;
                    pollAndShowNextQueue();
                }
            }
        } else {
            currentDialogQueue.showNext();
        }
    }

    @Override
    public IDialog buildDialog(IDialogBuilder dialogBuilder) {
        return dialogBuilder.build(contextThemeWrapper);
    }

    @Override
    public LifecycleOwner getActivityLifecycleOwner() {
        return (LifecycleOwner) activity;
    }

    @Override
    public IDialogQueue getDialogQueue(LifecycleOwner lifecycleOwner, QueuePriority queuePriority) {
        // Null arguments give null, not the empty queue.
        if (lifecycleOwner == null || queuePriority == null)
            return null;

        // Lock-free fast path; the destroyed state and the cache are checked again under the lock
        // before anything is created.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            return EMPTY_DIALOG_QUEUE;

        SparseArray<IDialogQueue> queueSparseArray = queueReferences.get(lifecycleOwner);
        IDialogQueue result;

        if (queueSparseArray != null) {
            result = queueSparseArray.get(queuePriority.getValue());
            if (result != null)
                return result;
        }

        // The lock is the class object, so queue creation is serialized across all manager
        // instances.
        synchronized (ActivityDialogManager.class) {
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
                return EMPTY_DIALOG_QUEUE;

            queueSparseArray = queueReferences.get(lifecycleOwner);
            if (queueSparseArray != null) {
                result = queueSparseArray.get(queuePriority.getValue());
                if (result != null)
                    return result;
            }

            // The new queue is only cached here; it enters the display order only when
            // registerDialogQueue is called with it.
            result = new LiveDialogQueue(lifecycleOwner, this, queuePriority);
            if (queueSparseArray == null) {
                queueSparseArray = new SparseArray<>();
                queueReferences.put(lifecycleOwner, queueSparseArray);
            }

            queueSparseArray.put(queuePriority.getValue(), result);

            return result;
        }
    }

    @Override
    public boolean isDialogQueueRegistered(BaseDialogQueue queue) {
        return (currentDialogQueue == queue || dialogQueueQueue.contains(queue));
    }

    @Override
    public void onLifecycleOwnerDestroy(LifecycleOwner lifecycleOwner, LiveDialogQueue liveDialogQueue) {
        // Only forgets the cached queues of this owner; the given queue is not removed from the
        // display order here.
        if (queueReferences.containsKey(lifecycleOwner)) {
            synchronized (ActivityDialogManager.class) {
                if (queueReferences.containsKey(lifecycleOwner)) {
                    queueReferences.remove(lifecycleOwner);
                }
            }
        }
    }

    @Override
    public void registerDialogQueue(BaseDialogQueue queue) {
        // The first queue becomes current and displayable at once, but nothing is shown here.
        if (dialogQueueQueue.size() == 0 && currentDialogQueue == null) {
            currentDialogQueue = queue;
            currentDialogQueue.setDisplayable(true);
        } else {
            // A queue that is already waiting is ignored.
            if (dialogQueueQueue.size() > 0 && dialogQueueQueue.contains(queue)) {
                return;
            }

            // Preemption needs strictly higher priority: the current dialog is pushed back and the
            // old queue is re-inserted by priority, so it resumes once it reaches the head again.
            // Equal or lower priority waits.
            if (queue.getPriority().isHigherThan(currentDialogQueue.getPriority())) {
                currentDialogQueue.pushBackCurrentDialog(false);
                currentDialogQueue.setDisplayable(false);
                addDialogQueueToQueue(currentDialogQueue);
                currentDialogQueue = queue;
                currentDialogQueue.setDisplayable(true);
            } else {
                addDialogQueueToQueue(queue);
                queue.setDisplayable(false);
            }
        }
    }

    @Override
    public void unregisterDialogQueue(BaseDialogQueue queue) {
        // Removing the current queue promotes the next one; removing a waiting queue only drops
        // it. In both cases the queue ends up non-displayable.
        if (currentDialogQueue == queue) {
            currentDialogQueue = null;
            pollAndShowNextQueue();
        } else {
            dialogQueueQueue.remove(queue);
        }

        queue.setDisplayable(false);
    }
}
