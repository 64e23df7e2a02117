/*
 * Static, app-wide state and helpers. The fields hold shared flags and values such as app type,
 * server config and a foreground flag. formatTime renders timestamps in chat style, following the
 * device's 12- or 24-hour setting. Token and uid are stored through ARouterUtil.INSTANCE and the
 * old token through UserLoginInfoManage, so this class keeps none of them itself. The remaining
 * helpers show or hide the soft keyboard and clear views that InputMethodManager still holds for a
 * closing screen.
 */
package com.welletix.jkysbase;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welletix.arouter.ARouterUtil;
import com.welletix.user_info_library.UserLoginInfoManage;

import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BaseCommonUtil {

    /**
     * Nothing in this class assigns it; its own methods take a Context argument instead.
     */
    public static Context context;

    public static String demain = "cn.daltevik.wentang";
    public static int APP_TYPE = 2;
    public static int APP_TYPE_DORCTOR = 2;
    public static String buildType;
    public static String buildFlavor;
    /** The kind of client every request names ("chr"): the doctors' app. */
    public static String CHRTYPE = "con";
    /** The server's configuration values (version and the like) as last fetched. */
    public static HashMap<String, String> configMap;
    /** Set while a newly registered user first reaches the main screen. */
    public static boolean isRegister;
    /** Set when a page of the app resumes; read by push and IM to decide whether to notify. */
    public static boolean isAppOnForeground;

    /**
     * Picks the format by comparing day-of-year and year with now. A time from today shows only
     * the time, a time from yesterday gets the "昨天 " prefix, and anything older shows the date,
     * adding the year only when it differs. In 12-hour mode, 14:05 today formats as "PM 02:05" and
     * becomes "下午 02:05". The later branches do not replace AM/PM.
     */
    public static String formatTime(Context context, long milliseconds) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(milliseconds);
        int day = now.get(Calendar.DAY_OF_YEAR);
        int year = now.get(Calendar.YEAR);
        now.setTimeInMillis(System.currentTimeMillis());
        int cur = now.get(Calendar.DAY_OF_YEAR);
        int curYear = now.get(Calendar.YEAR);
        if (day == cur && year == curYear) {
            SimpleDateFormat sdf = BaseCommonUtil.isTime12(context) ? new SimpleDateFormat("a hh:mm") : new SimpleDateFormat("HH:mm");
            return sdf.format(new Date(milliseconds)).replaceAll("AM", "上午").replaceAll("PM", "下午");
        } else if (day == cur - 1 && year == curYear) {
            SimpleDateFormat sdf = BaseCommonUtil.isTime12(context) ? new SimpleDateFormat("a hh:mm") : new SimpleDateFormat("HH:mm");
            return "昨天 " + sdf.format(new Date(milliseconds)).replaceAll("AM", "上午").replaceAll("PM", "下午");
        }
        if (BaseCommonUtil.isTime12(context)) {
            return ((year == curYear) ? new SimpleDateFormat("MM月dd日 a hh:mm")
                    : new SimpleDateFormat("yyyy年MM月dd日 a hh:mm")).format(new Date(milliseconds));
        }
        return ((year == curYear) ? new SimpleDateFormat("MM月dd日 HH:mm")
                : new SimpleDateFormat("yyyy年MM月dd日 HH:mm")).format(new Date(milliseconds));
    }

    /**
     * Inverts the system 24-hour setting for the given context.
     */
    public static boolean isTime12(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    private static String nickName;
    private static String avatar;
    /**
     * Default authority, replaced through setFileAuthority.
     */
    private static String fileAuthority = "com.welletix.fileprovider";

    public static void setToken(String token) {
        ARouterUtil.INSTANCE.setToken(token);
    }

    public static String getToken() {
        return ARouterUtil.INSTANCE.getToken();
    }

    /**
     * The uid is stored as its decimal string; getUid reads it back as a long.
     */
    public static void setUid(long uid) {
        ARouterUtil.INSTANCE.setUid(uid + "");
    }

    public static long getUid() {
        return ARouterUtil.INSTANCE.getUid();
    }

    public static String getNickName() {
        return nickName;
    }

    public static String getFileAuthority() {
        return fileAuthority;
    }

    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Focus is requested first because the input method attaches to the focused view. When the
     * service is unavailable, nothing happens.
     */
    public static void showkeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet; then nothing is hidden.
     */
    public static void hideKeyBoard(Activity act) {
        View view = act.getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) act.getApplicationContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
        }
    }

    public static void setFileAuthority(String fileAuthority) {
        BaseCommonUtil.fileAuthority = fileAuthority;
    }

    public static String getOldToken() {
        return UserLoginInfoManage.getInstance().getOldToken();
    }

    public static void setOldToken(String oldToken) {
        UserLoginInfoManage.getInstance().setOldToken(oldToken);
    }

    /**
     * The input method manager keeps the last focused view of a paused activity; clearing those
     * references lets the activity be collected.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so a field missing on this platform skips only that
        // name.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Clears the reference only when the view belongs to destContext, so views of
                // other screens stay in place.
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field is not there on this Android version
            }
        }
    }
}
