package com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog that holds its show, cancel and dismiss listeners only weakly, so a
 * listener (often the page) is not kept alive by the dialog's message queue after the page goes.
 */
public class AvoidLeakBottomSheetDialog extends BottomSheetDialog {

    public AvoidLeakBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        super.setOnShowListener(listener == null ? null : new WrappedShowListener(listener));
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener == null ? null : new WrappedCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener == null ? null : new WrappedDismissDialogListener(listener));
    }
}
