// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.MessageDialog (not served by any registry): a title, a
// message and an OK button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog {
    private final AlertDialog dialog;

    private MessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static MessageDialog show(Context context, String title, String message) {
        return show(context, title, message, "确定");
    }

    /**
     * A plain AlertDialog: this stub ignores the DialogSettings style and theme, which the
     * library's dialogs follow.
     */
    public static MessageDialog show(Context context, String title, String message, String okButton) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null)
                .create();
        dialog.show();
        return new MessageDialog(dialog);
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
