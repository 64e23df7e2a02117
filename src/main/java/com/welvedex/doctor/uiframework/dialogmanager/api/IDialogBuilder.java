/*
 * Contract for building an IDialog for a Context, with build listeners, and for giving the builder
 * a priority, a wrapper class or a name, or queueing it before any dialog exists.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.content.Context;

import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;

public interface IDialogBuilder {

    IDialog build(Context context);

    IDialogBuilder addOnBuildListener(OnDialogBuildListener onDialogBuildListener);

    IDialogBuilder removeOnBuildListener(OnDialogBuildListener onDialogBuildListener);

    IDialogBuilder setPriorityStrategy(Priority priorityStrategy);

    IDialogBuilder sign(Class<? extends DialogWrapper> dialogSwitcherClass);

    IDialogBuilder sign(Class<? extends DialogWrapper> dialogSwitcherClass, Strategy defaultShowStrategy);

    IDialogBuilder sign(String name);

    void showIn(IDialogQueue dialogQueue);

    void showIn(IDialogQueue dialogQueue, Strategy showStrategy);

    /**
     * Receives the dialog a build produced, after building has finished.
     */
    interface OnDialogBuildListener {
        void onDialogBuildFinished(IDialog buildDialog);
    }
}
