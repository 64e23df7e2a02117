package com.welletix.jkysim.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysim.R;

/**
 * Asks whether a message that failed to go out is sent again: the "重发" button carries tag 100
 * (and the id tv_ok, by which the older chat page knows it) and goes to the page's click listener, which resends and dismisses; "取消" only dismisses.
 */
public class ResendDialogView extends PopupWindow {

    public static final int TAG_RESEND = 100;

    public ResendDialogView(Activity activity, View.OnClickListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView resend = button(activity, "重发", Color.parseColor("#4991fd"));
        resend.setTag(TAG_RESEND);
        resend.setId(R.id.tv_ok);
        resend.setOnClickListener(listener);
        TextView cancel = button(activity, "取消", Color.parseColor("#333333"));
        cancel.setOnClickListener(v -> dismiss());
        root.addView(resend);
        root.addView(cancel);
        setContentView(root);
        setWidth(DeviceUtil.dp2px(240));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView button(Activity activity, String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int padding = DeviceUtil.dp2px(14);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }
}
