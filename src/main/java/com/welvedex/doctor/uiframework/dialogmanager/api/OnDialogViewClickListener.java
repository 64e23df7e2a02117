/*
 * Click callback that receives the clicked view and the dialog, so a handler can dismiss it as
 * DefaultDialogButtonClickListener does.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.view.View;

public interface OnDialogViewClickListener {
    void onClick(View v, IDialog dialog);
}
