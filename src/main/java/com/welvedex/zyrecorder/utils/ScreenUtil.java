/*
 * Reads the display's density and size from an Activity, stores them in static fields, and returns
 * a capped, even-numbered size from them. init must run first; until then every getter returns 0.
 * The size is stored as short side (width) and long side (height), so rotating the device does not
 * swap the two.
 */
package com.welvedex.zyrecorder.utils;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

public class ScreenUtil {

    private static final String TAG = "ScreenUtil";

    private static int mScreenWidth;
    private static int mScreenHeight;
    private static int mScreenDpi;

    public static int getScreenDpi() {
        return mScreenDpi;
    }

    // 高度
    public static int getScreenHeight() {
        int h = mScreenHeight;
        // A long side of 2000 or more is capped to 1280. An odd value is then rounded up to even,
        // so 2340 gives 1280 and 1919 gives 1920.
        if (mScreenHeight >= 2000) {
            h = 1280;
        }
        if (h % 2 != 0) {
            h += 1;
        }
        return h;
    }

    // 宽度
    public static int getScreenWidth() {
        double w = mScreenWidth;

        try {
            if (mScreenHeight >= 2000) {
                // When the height is capped, the width is scaled by the same ratio. For 1080x2340
                // this gives 1280*1080/2340 = 590.77, truncated to 590. An odd result such as 591
                // becomes 592, and any exception here falls back to 720.
                w = 1280.0 * (mScreenWidth / (double) mScreenHeight);
            }
            int ww = (int) w;
            if (ww % 2 != 0) {
                ww += 1;
                w = ww;
            }
        } catch (Exception e) {
            Log.d(TAG, "fetch screen width error:  " + e.getMessage());
            return 720;
        }
        return (int)w;
    }

    public static void init(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        Point point = new Point();
        display.getSize(point);

        mScreenDpi = outMetrics.densityDpi;
        // Taking max and min of x and y keeps height as the long side in either orientation.
        mScreenHeight = Math.max(point.x, point.y);
        mScreenWidth = Math.min(point.x, point.y);

        Log.d(TAG, "density " + mScreenDpi);
        Log.d(TAG, "size" + mScreenWidth + " " + mScreenHeight);
    }
}
