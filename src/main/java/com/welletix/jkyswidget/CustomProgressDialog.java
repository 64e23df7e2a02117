/*
 * Builds a loading dialog in code, a spinner over a text in a centred, padded vertical layout;
 * touches outside do not close it, while the back key is left at the dialog's default.
 */
package com.welletix.jkyswidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading dialog shown while a request runs: a spinner and "加载中…". */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        // Theme 0 lets Dialog use its default theme.
        this(context, 0);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 20 dp in pixels: at density 2.0 this is 40, the cast dropping any fraction.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中…");
        content.addView(text);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    public static CustomProgressDialog creatDialog(Context context, int theme) {
        return new CustomProgressDialog(context, theme);
    }
}
