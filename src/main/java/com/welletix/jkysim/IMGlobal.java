/*
 * Process-wide static settings for the IM module: type codes, server paths, the application
 * Context and the do-not-disturb state. While a do-not-disturb field is null and context is set,
 * its getter loads the value from preferences through DonotDisturbUtil and caches it in the static
 * field. isDonotDisturbRange uses these getters to decide whether the current clock time falls
 * inside the quiet period.
 */
package com.welletix.jkysim;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IMGlobal {
    public static String appName;
    public static int PATIENT = 1;
    public static int DOCTOR;
    public static int BLOOD_GLUCOSE_METER = 2;
    public static int TYPE = 1;
    /**
     * Must be assigned before the do-not-disturb getters are used. While it is null, they return
     * null instead of loading the saved or default values.
     */
    public static Context context;
    public static String NOTIFICATION_ID = "notification_id";
    public static final int AVATAR_ONCLICK = 1;
    public static final int PATIENT_DETAIL_ONCLICK = 3;
    //医链相关
    public static String h5Path = "http://static.pre.health.example/"; //接口
    public static String fileServerPath;
    public static String imHttpPath = "http://192.168.20.75:20000";
    public static String imWsPath = "wss://192.168.20.75:10000";
    public static boolean result=true; //是否是回调
    public static Integer canPrescribe;

    /**
     * Boxed so that null can mean "not loaded yet"; DonotDisturbUtil.donotDisturbProcess
     * overwrites all three values with the server's settings.
     */
    public static Boolean donotDisturbOpen;
    public static String donotDisturbStartTime;//HH:mm
    public static String donotDisturbEndTime;

    public static String getDonotDisturbStartTime() {
        if (donotDisturbStartTime == null && context != null) {
            donotDisturbStartTime = DonotDisturbUtil.getDonotDisturbStartTime(context);
        }
        return donotDisturbStartTime;
    }

    public static String getDonotDisturbEndTime() {
        if (donotDisturbEndTime == null && context != null) {
            donotDisturbEndTime = DonotDisturbUtil.getDonotDisturbEndTime(context);
        }
        return donotDisturbEndTime;
    }

    public static Boolean getDonotDisturbOpen() {
        if (donotDisturbOpen == null && context != null) {
            donotDisturbOpen = DonotDisturbUtil.getDonotDisturbOpen(context);
        }
        return donotDisturbOpen;
    }

    /**
     * Needs non-null start and end times from the getters, because compareTo is called on the
     * start time.
     */
    public static boolean isDonotDisturbRange() {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date now = null;
        try {
            // Formatting and then parsing drops the date and keeps only the hour and minute,
            // putting now on the same base date as the parsed bounds.
            now = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date beginTime = null;
        Date endTime = null;
        // A start at or after the end wraps past midnight. For 23:00 to 07:00, the code tests
        // whether now lies strictly between 07:00 and 23:00 and negates the result, so 01:30 and
        // 07:00 count as quiet while 12:00 does not.
        if (getDonotDisturbStartTime().compareTo(getDonotDisturbEndTime()) >= 0) {
            try {
                beginTime = simpleDateFormat.parse(getDonotDisturbEndTime());
                endTime = simpleDateFormat.parse(getDonotDisturbStartTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return !belongCalendar(now, beginTime, endTime);
        } else {
            try {
                beginTime = simpleDateFormat.parse(getDonotDisturbStartTime());
                endTime = simpleDateFormat.parse(getDonotDisturbEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For a same-day range such as 13:00 to 14:00, now must lie strictly between the
            // bounds, so the exact start and end minutes count as outside.
            return belongCalendar(now, beginTime, endTime);
        }
    }

    /**
     * Returns true only when nowTime is strictly after beginTime and strictly before endTime. If
     * beginTime is not before endTime, the result is false for every time.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        //处于开始时间之后，和结束时间之前的判断
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }


}
