/*
 * Base activity that shows and hides a shared loading dialog around network callbacks and shows
 * short toast messages. showLoadDialog and hideLoadDialog both run their dialog work on the main
 * thread, so any thread may call them. The two response callbacks hide the dialog whether the
 * request succeeded or failed. onDestroy dismisses the dialog and drops it, so a later show builds
 * a new one.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.welletix.activity.CommonTopActivity;
import com.welletix.jkysbase.R;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.CustomProgressDialog;

import java.io.Serializable;

public abstract class BaseActivity extends CommonTopActivity implements GWResponseListener {

    /**
     * One static Gson instance, shared by every subclass.
     */
    public static  Gson GSON = new Gson();

    private CustomProgressDialog mdialog;

    public void Toast(String msg) {

        ZernToast.showToast(msg);
    }

    /**
     * Failure and success both hide the dialog, so each request that showed it needs one of these
     * callbacks.
     */
    @Override
    public void errorResult(Serializable mInstance, String responseStr, int what, int statusCode) {

        hideLoadDialog();

    }


    @Override
    public void successResult(Serializable mInstance, String responseStr, int what, int statusCode) {

        hideLoadDialog();

    }

    /**
     * Dismissing before super.onDestroy keeps the showing dialog from outliving its window.
     */
    @Override
    protected void onDestroy() {
        try {
            Dialog dialog = mdialog;
            if (dialog != null && dialog.isShowing()) {
                mdialog.dismiss();
            }
            mdialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Builds the dialog the first time and then reuses it. When it already exists it is cancelled
     * before show is called again.
     */
    public void showLoadDialog() {
        // Wrapped in runOnUiThread so background code can call it.
        runOnUiThread(() -> {
            try {
                if (mdialog == null) {
                    mdialog = CustomProgressDialog.creatDialog(this, R.style.ImageloadingDialogStyle);
                } else {
                    mdialog.cancel();
                }
                mdialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void hideLoadDialog() {
        // The showing check and the dismiss are posted to the UI thread, so they run after any
        // show that was posted before.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Dialog dialog = mdialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
