/*
 * Builds identifier strings and reads screen metrics for the tracker. Log ids join a prefix, the
 * current time and a run of random letters. User tokens join the configured app id, the device id
 * and a user id with underscores. getScreenInfo copies the display's pixel width, height and
 * density into a ScreenInfo.
 */
package com.welvedex.zytracker.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welvedex.zytracker.ZYTrackerKt;
import com.welvedex.zytracker.data.bean.ScreenInfo;

import java.util.Random;

public class TrackerTool {

    /**
     * Pool of 41 mixed-case letters, with no digits, used for random suffixes.
     */
    private final static char[] normalChars = {
            'a', 'C', 'b', 'c', 'D', 'E', 'd', 'e', 'f', 'F', 'g', 'h', 'i', 'I',
            'j', 'K', 'k', 'l', 'm', 'n', 'M', 'O', 'o', 'p', 'Q', 'q', 'r', 'R',
            'S', 's', 't', 'u', 'U', 'v', 'W', 'Y', 'X', 'w', 'x', 'y', 'z'
    };

    public static String createLogId(String customChars) {
        // For example, prefix "ev" gives "ev-<millis>-<letters>", and the letter part may be
        // empty.
        return customChars + "-" + System.currentTimeMillis() + "-" + getRandomChars();
    }

    public static String createUToken(String appId, String deviceId, String ext) {
        return appId + "_" + deviceId + "_" + ext;
    }

    public static String getRandomChars() {
        // nextInt(50) yields 0 to 49, so the result can be an empty string.
        int length = new Random().nextInt(50);
        StringBuilder charsBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char randomChar = normalChars[(new Random().nextInt(normalChars.length))];
            charsBuilder.append(randomChar);
        }
        return charsBuilder.toString();
    }

    public static ScreenInfo getScreenInfo(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        ScreenInfo screenInfo = new ScreenInfo();
        screenInfo.setWidth(displayMetrics.widthPixels);
        screenInfo.setHeight(displayMetrics.heightPixels);
        // The display density is stored in the field named radio.
        screenInfo.setRadio(displayMetrics.density);
        return screenInfo;
    }

    public static String getUToken(Context context, String userId) {
        String appid = ZYTrackerKt.trackerConfig.getAppId();
        String deviceId = DeviceUtil.Companion.getDeviceId(context);
        // The user id fills the ext slot, so "a1", "d9" and "u7" give "a1_d9_u7".
        return createUToken(appid, deviceId, userId);
    }
}
