/*
 * Builds a fresh two-button CommonDialog on every show, so confirm and cancel texts set through
 * the setters take effect at the next show.
 */
package com.welletix.jkyswidget;

import android.content.Context;
import android.view.View;

import com.welletix.jkysbase.widget.CommonDialog;

/** Asks the user to confirm a tip; confirm runs the given listener, cancel only closes. */
public class ConfirmTipsDialog {
    private final Context context;
    private final String tips;
    private final View.OnClickListener confirmListener;
    /**
     * Default button texts, replaced by the setters.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";
    /**
     * Kept so the confirm lambda can close the dialog; it is assigned before any click can happen.
     */
    private CommonDialog dialog;

    public ConfirmTipsDialog(Context context, String tips, View.OnClickListener confirmListener) {
        this.context = context;
        this.tips = tips;
        this.confirmListener = confirmListener;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void show() {
        dialog = new CommonDialog.Builder()
                .setDes(tips)
                .setTwobutton(true)
                .setButtonText(cancelText, confirmText)
                .setImportantPosLeftOrRight(false)
                .setClickListenersecond(v -> {
                    // The dialog closes before the listener runs, so it is gone whatever the
                    // listener does next.
                    dialog.dissmiss();
                    confirmListener.onClick(v);
                })
                .build(context);
        dialog.show();
    }
}
