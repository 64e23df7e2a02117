/*
 * Shows a dialog whose only content is one padded text view; a tap copies the current text to the
 * clipboard as plain text labelled message, shows a toast and closes the dialog.
 */
package com.welletix.jkyswidget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ZernToast;

/** The "复制" choice shown on a long press of a message; copies the message text. */
public class CopyDialog extends Dialog {
    private String copyContent;

    public CopyDialog(Context context, String copyContent) {
        super(context);
        this.copyContent = copyContent;
        TextView copy = new TextView(context);
        copy.setText("复制");
        copy.setTextSize(16);
        copy.setGravity(Gravity.CENTER);
        int pad = DeviceUtil.dp2px(context, 16);
        // Horizontal padding is twice the vertical: 32 dp at the sides, 16 dp above and below.
        copy.setPadding(pad * 2, pad, pad * 2, pad);
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The field is read at tap time, so text passed later to setCopyContent is what gets
            // copied.
            clipboard.setPrimaryClip(ClipData.newPlainText("message", this.copyContent));
            ZernToast.showToast(getContext(), "已复制");
            dismiss();
        });
        setContentView(copy);
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public void showDialog() {
        show();
    }
}
