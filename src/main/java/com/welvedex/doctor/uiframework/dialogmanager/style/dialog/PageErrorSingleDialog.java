/*
 * Wraps an IDialog in a DialogWrapper whose fixed strategy is single-task, shown immediately, at
 * default priority; only the single-task flag differs from NormalOrderedDialog.
 */
package com.welvedex.doctor.uiframework.dialogmanager.style.dialog;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;

/**
 * 页面异常弹框（单任务）的封装类
 */
public class PageErrorSingleDialog extends DialogWrapper {
    /**
     * One strategy object is built when the class loads and is shared by every instance of this
     * wrapper.
     */
    private static final Strategy sDefault = new Strategy.Builder()
            .isSingleTask(true).needShowImmediately(true).priority(Priority.DEFAULT).build();

    public PageErrorSingleDialog(IDialog dialog) {
        super(dialog, sDefault);
    }
}
