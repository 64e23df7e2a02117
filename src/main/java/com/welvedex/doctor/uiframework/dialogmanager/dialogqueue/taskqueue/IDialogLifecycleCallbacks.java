/*
 * Receives the show, cancel, dismiss and hide events that a DialogTask forwards from its dialog.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue.taskqueue;

interface IDialogLifecycleCallbacks {
    void onDialogDismiss(DialogTask dialogTask);

    void onDialogCancel(DialogTask dialogTask);

    void onDialogShow(DialogTask dialogTask);

    void onDialogHide(DialogTask dialogTask);
}
