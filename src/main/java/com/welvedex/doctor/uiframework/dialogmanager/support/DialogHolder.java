/*
 * Adapts an existing IDialog to the builder API: buildImpl ignores the context and returns the
 * held instance, so every build yields that same dialog.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;

/**
 * 用于持有一个IDialog。
 * 该对象本身是IDialogBuilder，但是不重新创建IDialog。
 */
public class DialogHolder extends BaseDialogBuilder {
    private IDialog dialog;
    public DialogHolder(IDialog dialog){
        this.dialog = dialog;
    }

    @Override
    protected IDialog buildImpl(Context context) {
        return dialog;
    }
    public IDialog get(){
        return dialog;
    }
}
