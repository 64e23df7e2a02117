/*
 * Forwards dialog dismiss events to a listener held only through a weak reference, so the dialog
 * does not keep that listener alive; after it is collected, dismiss events do nothing.
 */
package com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class WrappedDismissDialogListener implements DialogInterface.OnDismissListener {

    private WeakReference<DialogInterface.OnDismissListener> weakRef;

    public WrappedDismissDialogListener(DialogInterface.OnDismissListener originListener) {
        weakRef = new WeakReference<>(originListener);
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // Read once so the check and the call use the same referent.
        DialogInterface.OnDismissListener origin = weakRef.get();
        if (origin != null) {
            origin.onDismiss(dialog);
        }
    }
}
