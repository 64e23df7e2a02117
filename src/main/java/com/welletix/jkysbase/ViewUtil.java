package com.welletix.jkysbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Small view helpers: a guard against double taps and a full-screen picture. */
public class ViewUtil {
    private static long lastClickTime;

    /** False for a tap less than a second after the last accepted one. */
    public static synchronized boolean singleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** A picture view showing the given drawable. */
    public static View getView(Context context, int drawableRes) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(drawableRes);
        return image;
    }

    /** Shows the view over the whole screen; a tap closes it. */
    public static void showBigImage(Activity activity, View view) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
