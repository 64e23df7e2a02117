package com.welletix.common.util;

import android.content.Context;

import com.ixrelor.area_patient.area_task.TaskToast;

/**
 * Toasts of the old screens.
 */
public class T {

    /**
     * Shows the text in the task toast, the bar the old screens show rewards in.
     */
    public static void ToastView(Context context, String text) {
        new TaskToast(context).show(text);
    }
}
