/*
 * Static dispatch points for the three OnInflateListener callbacks, one each for the title,
 * content and button parts of a custom dialog.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.view.View;

// All dispatch methods are intentionally no-ops.
public final class DialogInflateNotifier {

    /**
     * The bodies never touch their arguments, so a null listener, view or dialog passes without
     * error.
     */
    public static void dispatchTitleInflated(ICustomDialogBuilder.OnInflateListener onInflateListener, View contentView, IDialog dialog) {
    }

    public static void dispatchContentInflated(ICustomDialogBuilder.OnInflateListener onInflateListener, View contentView, IDialog dialog) {
    }

    public static void dispatchButtonsInflated(ICustomDialogBuilder.OnInflateListener onInflateListener, View contentView, IDialog dialog) {
    }
}
