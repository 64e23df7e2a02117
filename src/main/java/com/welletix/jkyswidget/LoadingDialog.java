/*
 * Shows a non-cancelable dialog with a looping GIF and a progress message near the top centre of
 * the screen. A Builder collects the close and dismiss callbacks, and build() hands the builder
 * itself to the private constructor. The constructor inflates the layout, wires the close icon and
 * loads the GIF. show() sizes the window from the screen dimensions, starts the animation and then
 * shows the dialog. Every dismissal, whether through closeDialog or otherwise, is forwarded to the
 * builder's dismiss listener when one is set.
 */
package com.welletix.jkyswidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog implements DialogInterface.OnDismissListener, View.OnClickListener {


    private Context context;
    private Dialog dialog;
    private Window window;
    private Builder builder;
    private TextView loading_progress_tv;
    private GifImageView gif_iv;
    private GifDrawable gifFromResource;

    private LoadingDialog(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
        dialog = new Dialog(context, R.style.ImageloadingDialogStyle);
        window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.setContentView(R.layout.dialog_loading_apk);

        // Back presses and outside touches do not close the dialog, so it closes only when code
        // calls closeDialog or dismiss.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this);


        // Runs after setContentView, because the findViewById lookups need the inflated layout.
        initViews(builder);
    }

    private void initViews(Builder builder) {

        loading_progress_tv = (TextView) dialog.findViewById(R.id.loading_progress_tv);
        gif_iv = (GifImageView) dialog.findViewById(R.id.gif_iv);
        ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
        // The icon runs the builder's listener as given, so if it should close the dialog that
        // listener has to call closeDialog.
        close_iv.setOnClickListener(builder.closeListener);
        try {
            gifFromResource = new GifDrawable(context.getResources(), R.drawable.load_progress);
            // A loop count of 0 makes the GIF repeat without end.
            gifFromResource.setLoopCount(0);
            gif_iv.setImageDrawable(gifFromResource);
        } catch (IOException e) {

        }

    }
    public void setMsginfo(String info) {
        loading_progress_tv.setText(info);
    }

    public void show() {
        // The window attributes are applied before showing, so the dialog opens at its final size
        // and position.
        setParamsToView();
        gifFromResource.start();
        dialog.show();

    }
    public void stopAnimation(){
        final int frame = gifFromResource.getCurrentPosition();
        // Steps back one position unit before stopping; for example 500 becomes 499, while 0 stays
        // 0 because Math.max keeps the value from going negative.
        gifFromResource.seekTo(Math.max(frame - 1, 0));
        gifFromResource.stop();
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener is optional, and it is read from the builder at dismiss time, so
        // setting it on the same builder after build still takes effect.
        if (builder.dismissListener != null) {
            builder.dismissListener.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public interface MessageDialogDismissListener {
        void dismiss();
    }

    public static class Builder {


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


        public LoadingDialog build(Context context) {
            // The builder is passed by reference; its close listener is read once during
            // construction, but its dismiss listener is read at each dismissal.
            return new LoadingDialog(context, this);
        }
    }

    //按屏幕比例设置dialog的宽度和位置
    private void setParamsToView() {
        WindowManager.LayoutParams lp = window.getAttributes();
        int height = DeviceUtil.getScreenH();
        int width = DeviceUtil.getScreenW();
        //这里可根据具体需求进行适配
        lp.y = (int) (height * 0.22);
        // For a 1920x1080 screen, y = (int)(1920*0.22) = 422 px down from the top, and width =
        // (int)(1080*0.84) = 907 px.
        lp.width = (int) (width * 0.84);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }
}
