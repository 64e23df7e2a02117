/*
 * Turns millisecond timestamps into Chinese display text. getInterval compares a timestamp with
 * the current time and picks either a relative phrase or a dated form. Every dated case is
 * formatted through getFormatTime.
 */
package com.example.yangxiaolong.commonlib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil
{
    /**
     * 获取与现在的时间间隔
     *
     * @param createAt 用户发布信息的时间
     * @return
     */
    public static String getInterval(long createAt) {
        String result = null;
        Calendar dateCalendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateCalendar.setTimeInMillis(createAt);
        // Hour and minute are zeroed on both calendars, but seconds and milliseconds are not, so
        // both land near the start of their day before the day numbers are compared.
        dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateCalendar.set(Calendar.MINUTE, 0);
        System.out.println(df.format(dateCalendar.getTime()));

        Calendar todayCalendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        System.out.println(df.format(todayCalendar.getTime()));

        // Each side is divided into whole days since the epoch. For example, midnight today minus
        // midnight yesterday gives 1. A result of 0 or less means the same day or a later one.
        long diff = todayCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24) - dateCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24);

        if (diff <= 0) {
            // Elapsed seconds. A future timestamp, or one less than a second old, gives 0 or less
            // and falls through to "刚刚" below.
            long intervalTime = (currentTimeMillis - createAt) / 1000;
            if (intervalTime > 0) {
                long seconds = intervalTime;
                if (seconds == 0) {
                    result = "刚刚";
                } else if (seconds < 30) {
                    result = seconds + "秒以前";
                } else if ((seconds >= 30) && (seconds < 60))
                    result = "半分钟前";
                else if ((seconds >= 60) && (seconds < 60 * 60)) {
                    long minutes = seconds / 60;
                    result = minutes + "分钟前";
                } else if ((seconds >= 60 * 60) && (seconds < 60 * 60 * 24)) {
                    long hours = seconds / 60 / 60;
                    // For example, 5 hours ago gives "5小时前". 13 or more hours earlier on the same
                    // day gives "今天" plus HH:mm.
                    if (hours <= 12) {
                        result = hours + "小时前";
                    } else {
                        result = "今天" + getFormatTime(createAt, "HH:mm");
                    }
                }
            } else {
                result = "刚刚";
            }
        } else if (diff == 1) {
            // A difference of one day gives "昨天" plus the time. Two or more days give month, day
            // and time with no year.
            result = "昨天" + getFormatTime(createAt, "HH:mm");
        } else {
            result = getFormatTime(createAt, "MM月dd日 HH:mm");
        }

        return result;
    }


    /**
     * 获取时间格式化
     *
     * @param timeStamp 时间戳
     * @param format    时间格式
     * @return
     */
    public static String getFormatTime(long timeStamp, String format) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        // format accepts the long as a millisecond Number.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String d = sdf.format(timeStamp);
        return d;
    }
}
