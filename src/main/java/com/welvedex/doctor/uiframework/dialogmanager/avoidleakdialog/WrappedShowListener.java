/*
 * Forwards dialog show events to a listener held only through a weak reference, so the dialog does
 * not keep that listener alive; after it is collected, show events are ignored.
 */
package com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class WrappedShowListener implements DialogInterface.OnShowListener {

    private WeakReference<DialogInterface.OnShowListener> weakRef;

    public WrappedShowListener(DialogInterface.OnShowListener originListener) {
        weakRef = new WeakReference<>(originListener);
    }

    @Override public void onShow(DialogInterface dialog) {
        // Read once so the check and the call use the same referent.
        DialogInterface.OnShowListener origin = weakRef.get();
        if (origin != null) {
            origin.onShow(dialog);
        }
    }
}
