package com.welletix.jkysbase;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's short messages on screen. Calls without a context use the application's (BaseCommonUtil.context, set as the app starts); empty texts show nothing.
 * Toasts are shown on the main thread.
 */
public class ZernToast {

    private static Toast current;

    static Context appContext() {
        return BaseCommonUtil.context;
    }

    public static void showToast(String text) {
        showToast(appContext(), text);
    }

    public static void showToastLong(String text) {
        show(appContext(), text, Toast.LENGTH_LONG, -1, 0, 0);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, -1, 0, 0);
    }

    public static void showToast(Context context, String text, int gravity, int xOffset, int yOffset) {
        show(context, text, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }

    /** durationMillis above two seconds shows a long toast. */
    public static void showToastForTime(Context context, String text, int gravity, int xOffset, int yOffset, int durationMillis) {
        show(context, text, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }

    private static void show(final Context context, final String text, final int duration, final int gravity,
                             final int xOffset, final int yOffset) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(context.getApplicationContext(), text, duration);
                if (gravity != -1) {
                    current.setGravity(gravity, xOffset, yOffset);
                }
                current.show();
            }
        });
    }
}
