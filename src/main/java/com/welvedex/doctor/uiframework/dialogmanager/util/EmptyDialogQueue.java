/*
 * No-op IDialogQueue: every show overload and clear ignore their arguments, there is never a
 * current dialog, and isDisplayable always reports false.
 */
package com.welvedex.doctor.uiframework.dialogmanager.util;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

import io.reactivex.Observable;

/**
 * description: DialogQueue的空实现，对外不展示任何内容
 *
 */
public class EmptyDialogQueue implements IDialogQueue {

    @Override
    public void show(IDialog dialog, Strategy strategy) {
        //do nothing;
    }

    @Override
    public void show(IDialogBuilder builder, Strategy strategy) {

    }

    @Override
    public <T extends IDialog> void show(Observable<T> observable, Strategy strategy) {

    }

    @Override
    public void clear() {

    }

    @Override
    public IDialog getCurrentDialog() {
        // Returns null rather than a placeholder dialog, since nothing is ever queued here.
        return null;
    }

    @Override
    public boolean isDisplayable() {
        return false;
    }
}
