/*
 * Package-private button click handler that ignores the clicked view and dismisses the dialog it
 * is given.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.view.View;

class DefaultDialogButtonClickListener implements OnDialogViewClickListener {
    @Override
    public void onClick(View v, IDialog dialog) {
        dialog.dismiss();
    }
}
