package com.welletix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welletix.jkysbase.R;

/**
 * A confirm popup over the screen: a line of content, a confirm button (tv_ok) and a cancel
 * button (tv_cancel), which closes the popup; both clicks go to the screen's listener.
 */
public class ConfirmDialogView extends PopupWindow {
    private final TextView content;
    private final TextView ok;

    public ConfirmDialogView(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_confirm_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View view = getContentView();
        content = view.findViewById(R.id.tv_confirm_content);
        ok = view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }

    public void setContent(String text, String okText) {
        content.setText(text);
        ok.setText(okText);
    }
}
