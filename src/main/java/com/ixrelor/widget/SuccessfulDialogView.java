package com.ixrelor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.daltevik.wentangdoctor.R;

/**
 * The popup over the screen telling that an exchange went through; its button (tv_ok) goes to the screen's
 * listener and closes the popup.
 */
public class SuccessfulDialogView extends PopupWindow {

    public SuccessfulDialogView(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_successful_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        getContentView().findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
