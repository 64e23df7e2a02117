package com.ixrelor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

/**
 * A confirm popup: a message, "取消" (tv_cancel) and a confirm button (tv_ok) whose text the caller
 * sets with the message. "取消" closes the popup; both buttons then go to the caller's listener,
 * which tells them apart by id.
 */
public class ConfirmDialogView extends PopupWindow {
    private final TextView mTvContent;
    private final TextView mTvOk;

    public ConfirmDialogView(Context context, View.OnClickListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.parseColor("#333333"));
        mTvContent.setGravity(Gravity.CENTER);
        root.addView(mTvContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = button(context, R.id.tv_cancel, "取消", Color.parseColor("#999999"), v -> {
            dismiss();
            listener.onClick(v);
        });
        mTvOk = button(context, R.id.tv_ok, "确定", Color.parseColor("#4A90E2"), listener);
        buttons.addView(cancel);
        buttons.addView(mTvOk);
        root.addView(buttons);
        setContentView(root);
        setWidth((int) (280 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView button(Context context, int id, String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(listener);
        return button;
    }

    /** Sets the message and the confirm button's text. */
    public void setContent(String content, String okText) {
        mTvContent.setText(content);
        mTvOk.setText(okText);
    }
}
