/*
 * Hands out a fresh builder on every call, a CustomDialogBuilder or a SimpleDialogBuilder, so no
 * builder state is shared between callers of this factory.
 */
package com.welvedex.doctor.uiframework.dialogmanager.style;

import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogFactory;
import com.welvedex.doctor.uiframework.dialogmanager.support.CustomDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleDialogBuilder;

public class SimpleDialogFactoryImpl implements ISimpleDialogFactory {
    @Override
    public ICustomDialogBuilder createCustomDialogBuilder() {
        return new CustomDialogBuilder();
    }

    @Override
    public ISimpleDialogBuilder createSimpleDialogBuilder() {
        return new SimpleDialogBuilder();
    }
}
