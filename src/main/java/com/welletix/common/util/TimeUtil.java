/*
 * Turns epoch-millisecond times into display text. getInterval picks a relative phrase from the
 * calendar-day gap and the elapsed seconds, while getFormatTime and date2TimeStamp convert between
 * millis and patterned strings. getMonday and getSunday format the bounds of the previous
 * Monday-first week. Every call builds its own SimpleDateFormat in the default locale and time
 * zone.
 */
package com.welletix.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    public static String getInterval(long time) {
        Calendar oldCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        oldCal.setTimeInMillis(time);
        oldCal.set(Calendar.HOUR_OF_DAY, 0);
        oldCal.set(Calendar.MINUTE, 0);
        System.out.println(sdf.format(oldCal.getTime()));
        Calendar newCal = Calendar.getInstance();
        long Newtime = System.currentTimeMillis();
        newCal.set(Calendar.HOUR_OF_DAY, 0);
        newCal.set(Calendar.MINUTE, 0);
        System.out.println(sdf.format(newCal.getTime()));
        // day is the difference between the whole-day counts of both times after hour and minute
        // are zeroed, and it selects one of the three branches below.
        long day = newCal.getTimeInMillis() / 1000 / 60 / 60 / 24 - oldCal.getTimeInMillis() / 1000 / 60 / 60 / 24;

        String timeStr = null;
        if (day <= 0) {
            // Future times clamp to 0 and get the first phrase. For example, 90 s gives 1分钟前 and
            // 13 hours gives 今天 plus HH:mm. A gap of a day or more while day is not above 0
            // matches no branch, so null is returned.
            long dur = (Newtime - time) / 1000;
            if (dur <= 0) {
                dur = 0;
            }
            if (dur == 0) {
                timeStr = "刚刚";
            } else if (dur < 30) {
                timeStr = dur + "秒以前";
            } else if (dur >= 30 && dur < 60) {
                timeStr = "半分钟前";
            } else if (dur >= 60 && dur < 60 * 60) {
                timeStr = dur / 60 + "分钟前";
            } else if (dur >= 60 * 60 && dur < 60 * 60 * 24) {
                long hours = dur / 60 / 60;
                if (hours <= 12) {
                    timeStr = hours + "小时前";
                } else {
                    timeStr = "今天" + getFormatTime(time, "HH:mm");
                }
            }

        } else if (day < 15) {
            if (day == 1) {
                timeStr = "昨天" + getFormatTime(time, "HH:mm");
            } else if (day < 15) {
                timeStr = day + " 天前";
            }
        } else {
            timeStr = getFormatTime(time, "yyyy-MM-dd HH:mm");
        }
        return timeStr;
    }

    public static String getFormatTime(long time, String format) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(format);
        // DateFormat.format accepts a Number as epoch millis, so the long is boxed and formatted
        // directly.
        return myFormatter.format(time);
    }

    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Any failure, including an unparsable string or pattern, is printed and ends in the
            // -1 return.
            return Long.parseLong(String.valueOf(sdf.parse(date_str).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getMonday() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Steps back to this week's Monday and then 7 more days. On a Wednesday, (4-2+7)%7 is 2,
        // so it moves 9 days back, and on a Sunday it moves 13 days back; both land on the
        // previous week's Monday.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7) - 7);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd");
        String monday = df.format(c.getTime());
        return monday;
    }

    public static String getSunday() {

            Calendar c=Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
            c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7) - 7);
                    // From that Monday, with Monday as the first day, setting Sunday lands on the
                    // Sunday that ends the same week.
                    c.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
                SimpleDateFormat df=new SimpleDateFormat("yyyy年MM月dd");
            String sunday=df.format(c.getTime());
        return sunday;

}
}
