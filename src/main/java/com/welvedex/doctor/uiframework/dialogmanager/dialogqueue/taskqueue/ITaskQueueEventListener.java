/*
 * Notified when showNext finds no current task and an empty queue.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue;

public interface ITaskQueueEventListener {
    void onShowWithEmptyTaskQueue();
}
