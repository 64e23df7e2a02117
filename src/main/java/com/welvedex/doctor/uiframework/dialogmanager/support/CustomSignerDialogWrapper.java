/*
 * Extends DialogWrapper so that sign(String) records a custom type string instead of throwing. The
 * type can be read back through getCustomType, and sign returns this same wrapper, leaving the
 * wrapped dialog untouched.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

/**
 * 自定义扩展的DialogWrapper
 * 可用于给Dialog添加自定义类型。
 */

public class CustomSignerDialogWrapper extends DialogWrapper{
    /**
     * Null until sign(String) is called; each call overwrites the previous value.
     */
    private String type;
    
    public CustomSignerDialogWrapper(IDialog iDialog) {
        super(iDialog);
    }

    public CustomSignerDialogWrapper(IDialog iDialog, Strategy defualt) {
        super(iDialog, defualt);
    }

    public String getCustomType(){
        return type;
    }

    @Override
    public IDialog sign(String type) {
        this.type = type;
        return this;
    }



}
