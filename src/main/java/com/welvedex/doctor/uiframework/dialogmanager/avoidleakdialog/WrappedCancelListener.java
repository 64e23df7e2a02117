/*
 * Forwards dialog cancel events to a listener held only through a weak reference, so the dialog
 * keeping this wrapper does not keep the original listener reachable; once it is collected, cancel
 * events are dropped.
 */
package com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class WrappedCancelListener implements DialogInterface.OnCancelListener {


    private WeakReference<DialogInterface.OnCancelListener> weakRef;

    public WrappedCancelListener(DialogInterface.OnCancelListener originListener) {
        weakRef = new WeakReference<>(originListener);
    }

    @Override public void onCancel(DialogInterface dialog) {
        // The referent is read once into a local so the null check and the call see the same
        // object.
        DialogInterface.OnCancelListener origin = weakRef.get();
        if (origin != null) {
            origin.onCancel(dialog);
        }
    }
}
