/*
 * Wraps a non-cancelable Dialog that shows a looping GIF, a progress message and a close icon.
 * Builder collects the listeners, and build creates the dialog and wires its views at once.
 * setMsginfo, show, stopAnimation and closeDialog all work on the views wired at build time. show
 * sizes and places the window, then starts the animation. Every dismissal, whichever way it
 * happens, is passed to the builder's dismissListener.
 */
package com.welletix.sailerxwalkview.widget;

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
import com.welletix.sailerxwalkview.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself as the dialog's dismiss listener, so its onDismiss runs for every dismissal.
 */
public class LoadingDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Window window;
    private GifDrawable gifFromResource;//Gif animation
    private Builder builder;
    private GifImageView gif_iv;
    private TextView loading_progress_tv;

    private LoadingDialog(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
        // Uses the context given to build, so that context must be able to show a dialog.
        dialog = new Dialog(context, R.style.ImageloadingDialogStyle);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER | Gravity.TOP);
        //set layout
        dialog.setContentView(R.layout.dialog_loading_apk);
        // Back presses and outside touches cannot dismiss it. Only closeDialog, onClick or the
        // supplied close listener can.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(this);
        initViews(builder);
    }

    private void initViews(Builder builder) {

        loading_progress_tv = ((TextView) dialog.findViewById(R.id.loading_progress_tv));
        gif_iv = ((GifImageView) dialog.findViewById(R.id.gif_iv));
        ImageView close = (ImageView) dialog.findViewById(R.id.close_iv);
        // The close icon gets the builder's listener, not this class's onClick, so closing depends
        // on what the caller supplied.
        close.setOnClickListener(builder.closeListener);


        try {

            gifFromResource = new GifDrawable(context.getResources(), R.drawable.load_progress);
            // A loop count of 0 makes the GIF repeat without end until stopAnimation.
            gifFromResource.setLoopCount(0);
            gif_iv.setImageDrawable(gifFromResource);
        } catch (IOException e) {
        }

    }

    /**
     * set layout parameters
     */
    private void setParamsToView() {
        // Rerun on every show, so the size follows the current screen dimensions.
        WindowManager.LayoutParams windowParam = window.getAttributes();
        int height = DeviceUtil.getScreenH();
        int width = DeviceUtil.getScreenW();
        // For a 2000 px tall screen the window top sits 440 px down; a 1080 px width gives a 907
        // px wide window.
        windowParam.y = (int) (height * 0.22);   //set window location
        windowParam.width = (int) (width * 0.84);
        windowParam.gravity = Gravity.CENTER | Gravity.TOP;
        window.setAttributes(windowParam);

    }

    /**
     * close dialog
     */
    public void closeDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener is optional, and nothing happens when none was set.
        if (builder.dismissListener != null) {
            builder.dismissListener.dismiss();
        }

    }

    /**
     * @feature：use builder pattern to config parameters
     */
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
            // The builder itself is kept, so listeners set on it later are still read when their
            // events occur.
            return new LoadingDialog(context, this);
        }


    }

    public void setMsginfo(String text) {
        loading_progress_tv.setText(text);
    }

    public void show() {

        setParamsToView();
        // The animation starts before the dialog appears, so the first visible frame is already
        // moving.
        gifFromResource.start();
        dialog.show();


    }


    /**
     * @feature：dismiss dialog listener
     */
    public interface MessageDialogDismissListener {
        void dismiss();
    }


    public void stopAnimation() {
        // The position is in milliseconds. Stepping back one, but never below 0, and then stopping
        // freezes the GIF near its current frame.
        int pos = gifFromResource.getCurrentPosition();
        gifFromResource.seekTo(Math.max(pos - 1, 0));
        gifFromResource.stop();

    }
}
