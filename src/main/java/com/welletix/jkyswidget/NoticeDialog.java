/*
 * Shows a non-cancelable notice dialog with a message and OK and cancel buttons, placed near the
 * top centre of the screen. A Builder supplies the two button listeners and an optional dismiss
 * listener, and build() passes the builder to the private constructor. The constructor inflates
 * the layout and wires the buttons. After build, callers can set the message, replace the OK
 * listener, show, hide or dismiss the dialog, and check whether it is showing. show() sizes the
 * window from the screen dimensions first, and each dismissal is reported to the builder's dismiss
 * listener.
 */
package com.welletix.jkyswidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

/**
 * 通知框
 */
public class NoticeDialog implements DialogInterface.OnDismissListener {
    private TextView msginfo_tv;
    private Button cancel_btn;
    private Button ok_btn;

    private Context context;

    private Dialog dialog;
    private Window window;
    private Builder builder;

    private NoticeDialog(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
        dialog = new Dialog(context, R.style.ImageloadingDialogStyle);
        window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.setContentView(R.layout.dialog_notice);

        dialog.setCancelable(false);
        dialog.setOnDismissListener(this);


        initViews(builder);
    }

    private void initViews(Builder builder) {

        ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        msginfo_tv = (TextView) dialog.findViewById(R.id.msginfo_tv);
        // Neither button closes the dialog by itself; a listener that should close it must call
        // closeDialog or hideDialog.
        ok_btn.setOnClickListener(builder.okListener);

        cancel_btn.setOnClickListener(builder.closeListener);


    }

    public void setMsginfo(String info) {
        msginfo_tv.setText(info);
    }

    public boolean getDialogState() {
        // Returns false both after hideDialog and after closeDialog.
        return dialog.isShowing();
    }

    public void show() {
        setParamsToView();
        dialog.show();
    }

    public void closeDialog() {
        // Dismissing triggers onDismiss, which in turn calls the builder's dismiss listener.
        dialog.dismiss();
    }

    public void hideDialog() {
        // Hiding keeps the dialog alive without a dismiss callback, so a later show() can bring it
        // back.
        dialog.hide();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener is optional and is read at dismiss time.
        if (builder.dismissListener != null) {
            builder.dismissListener.dismiss();
        }
    }

    public void setOnOkLister(View.OnClickListener lister) {
        // Replaces the OK listener that was set from the builder.
        ok_btn.setOnClickListener(lister);

    }

    public Button getOk_btn(){
        return ok_btn;
    }
    public void setOk_btn(Button button){
        // Only the reference held here changes, which affects later getOk_btn and setOnOkLister
        // calls.
        this.ok_btn=button;
    }

    public Button getCancel_btn(){
        return cancel_btn;
    }

    public void setCancel_btn(Button button){
        this.cancel_btn=button;
    }
    public interface MessageDialogDismissListener {
        void dismiss();
    }

    public static class  Builder {


        View.OnClickListener okListener;
        View.OnClickListener closeListener;

        MessageDialogDismissListener dismissListener;

        public Builder setOkListener(View.OnClickListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setDismissListener(MessageDialogDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }


        /**
         * The builder is passed by reference; the button listeners are read once during
         * construction.
         */
        public NoticeDialog build(Context context) {
            return new NoticeDialog(context, this);
        }
    }

    //按屏幕比例设置dialog的宽度和位置
    private void setParamsToView() {
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取屏幕宽高
        int height = DeviceUtil.getScreenH();
        int width = DeviceUtil.getScreenW();
        //这里可根据具体需求进行适配
        lp.y = (int) (height * 0.22);
        // For a 2400x1080 screen, y = (int)(2400*0.22) = 528 px down from the top, and width =
        // (int)(1080*0.84) = 907 px.
        lp.width = (int) (width * 0.84);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }
}
