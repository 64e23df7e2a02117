package com.ixrelor.widget;

import android.content.Context;

import com.welletix.jkyswidget.CustomProgressDialog;

/**
 * The old screens' loading dialog: the app's loading dialog (CustomProgressDialog) in its
 * loading style.
 */
public class MyProgressDialog extends CustomProgressDialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MyProgressDialog creatDialog(Context context) {
        return new MyProgressDialog(context, com.welletix.jkyswidget.R.style.ImageloadingDialogStyle);
    }
}
