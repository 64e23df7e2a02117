package com.ixrelor.widget;

import android.content.Context;
import android.view.View;

/** The older screens' name for the confirm popup: the same thing as com.welletix.widget.ConfirmDialogView. */
public class ConfirmDialogView extends com.welletix.widget.ConfirmDialogView {
    public ConfirmDialogView(Context context, View.OnClickListener listener) {
        super(context, listener);
    }
}
