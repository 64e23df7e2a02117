/*
 * Wraps any IDialog in a DialogWrapper with a fixed strategy: not single-task, shown immediately,
 * at default priority.
 */
package com.welvedex.doctor.uiframework.dialogmanager.style.dialog;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;

/**
 * 普通优先级弹框的封装类
 */
public class NormalOrderedDialog extends DialogWrapper {
    /**
     * Built once when the class loads and shared by every instance, so all wrapped dialogs carry
     * this same strategy object.
     */
    private static final Strategy sDefault = new Strategy.Builder()
            .isSingleTask(false).needShowImmediately(true).priority(Priority.DEFAULT).build();

    public NormalOrderedDialog(IDialog dialog) {
        super(dialog, sDefault);
    }
}
