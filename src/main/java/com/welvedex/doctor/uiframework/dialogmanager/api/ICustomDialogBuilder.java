/*
 * Builder contract for dialogs assembled from caller-supplied title, content and button-group
 * layout resources. A listener receives each inflated part's view together with the dialog, so
 * callers can bind views.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.content.Context;
import android.view.View;

public interface ICustomDialogBuilder extends IDialogBuilder {
    ICustomDialogBuilder contentLayout(Integer layoutId);

    ICustomDialogBuilder buttonGroupLayout(Integer layoutId);

    ICustomDialogBuilder titleLayout(Integer layoutId);

    ICustomDialogBuilder setOnInflateListener(OnInflateListener onInflateListener);

    /**
     * Takes the inflate listener for this one build directly, as an alternative to setting it with
     * setOnInflateListener.
     */
    IDialog build(Context context, OnInflateListener onInflateListener);

    interface OnInflateListener {
        void onTitleInflated(View title, IDialog dialog);

        void onContentInflated(View content, IDialog dialog);

        void onButtonsLayoutInflated(View buttonsLayout, IDialog dialog);
    }
}
