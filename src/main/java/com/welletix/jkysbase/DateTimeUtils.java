/*
 * Static helpers that convert between epoch milliseconds and formatted strings, format second
 * counts as clock text, read parts of the current date and compare dates. Methods named ISO use
 * UTC, while the other conversions use the device's default time zone. On a parse failure,
 * dateToUnix and isoToUnix return 0 instead of throwing, while IsToday passes the ParseException
 * on.
 */
package com.welletix.jkysbase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Public and not final, so assigning it changes what unixToDate(long) produces.
     */
    public static String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The 'Z' is a literal letter, not a zone pattern. Strings match real UTC only because
     * unixToISO and isoToUnix set the zone to UTC.
     */
    public static String isoFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Formats in the default time zone.
     */
    public static String unixToDate(long unix) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat(dateFormat,Locale.SIMPLIFIED_CHINESE);
        return sdf.format(unix);
    }

    public static String unixToDate(String pattern, long now) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat(pattern,Locale.SIMPLIFIED_CHINESE);
        return sdf.format(now);
    }

    /**
     * Uses the default locale and zone. Any failure, including a null date, returns 0, which
     * cannot be told apart from the epoch.
     */
    public static long dateToUnix(String pattern, String date) {
        SimpleDateFormat sdf = null;
        long unix = 0;
        try {
            sdf = new SimpleDateFormat(pattern);
            unix = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unix;
    }

    /**
     * Takes seconds. At 360000 (100 hours) or more it returns "00:00:00". 3725 gives 1 h, 2 min, 5
     * s, so "01:02:05", and 125 gives "02:05" because a zero hour is dropped. Each part is
     * zero-padded and cut to its last two characters.
     */
    public static String showTimeCount(long time) {

        if (time >= 360000) {
            return "00:00:00";
        }
        long hourLong = time / 3600;
        String hourStr = "0" + hourLong;
        hourStr = hourStr.substring(hourStr.length() - 2);
        time = time - hourLong * 3600;
        long minuteLong = time / 60;
        String minuteStr = "0" + minuteLong;
        minuteStr = minuteStr.substring(minuteStr.length() - 2);
        long secondLong = time - minuteLong * 60;
        String secondStr = "0" + secondLong;
        secondStr = secondStr.substring(secondStr.length() - 2);
        String strtime = "";
        if (hourLong == 0) {
            strtime = minuteStr + ":" + secondStr;
        } else {
            strtime = hourStr + ":" + minuteStr + ":" + secondStr;
        }
        return strtime;

    }

    public static int getCurrentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to return 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public static String getNow(String pattern) {

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        return sdf.format(new Date());

    }

    public static String unixToISO(long unix) {

        return unixToISO(isoFormat, unix);

    }

    public static long isoToUnix(String strIso) {

        return isoToUnix(isoFormat, strIso);

    }

    /**
     * Parses strDate in the default zone and renders it in UTC. A parse failure yields 0, so the
     * result is "1970-01-01T00:00:00.000Z".
     */
    public static String dateToIso(String pattern, String strDate) {

        long lUnix = dateToUnix(pattern, strDate);
        String strIso = unixToISO(lUnix);

        return strIso;

    }

    //判断所给时间是不是今天?
    public static boolean IsToday(String validTime, String pattern) throws ParseException {
        // Compares year, then day-of-year, in the default zone. A string that does not parse
        // throws ParseException to the caller.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);

        //今天
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        //要判断的日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(df.parse(validTime));

        if (calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return false;
        }

        int dateDiff = calendar.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);

        if (dateDiff != 0) {
            return false;
        }
        return true;
    }

    /**
     * 获取当前是星期几   0:星期日  1:星期一
     */
    public static int getWeekOfDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

    /**
     * 判断一个时间是否在两个时间区间内
     */
    public static boolean belongCalendar(Date time, Date before, Date after) {

        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(time);

        Calendar beforeTime = Calendar.getInstance();
        beforeTime.setTime(before);

        Calendar afterTime = Calendar.getInstance();
        afterTime.setTime(after);

        // Both bounds are exclusive: a time equal to before or after returns false.
        if (nowTime.after(beforeTime) && nowTime.before(afterTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * pattern - 时间类型，unix - 时间戳
     */
    public static String unixToISO(String pattern, long unix) {

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        // Fixes the zone to UTC, so the same instant formats the same on any device.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(unix));

    }

    /**
     * pattern - 时间类型，strIso - 日期
     */
    public static long isoToUnix(String pattern, String strIso) {

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf.parse(strIso);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a ParseException; returns the epoch value 0.
        return 0;
    }

    /**
     * 取上月日期
     *
     * @param pattern 格式
     */
    public static String preMonth(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add clamps the day to the target month, so 31 March gives the last day of
        // February.
        calendar.add(Calendar.MONTH, -1);//减一个月
        return sdf.format(calendar.getTime());
    }

    /**
     * 将时间戳转换成im记录页面的标准时间格式
     */
    public static String formateForImRecords(long unix, String pattern) {
        // Same day and year tests as BaseCommonUtil.formatTime, but always 24-hour. "昨天" is joined
        // without a space, and older times use the caller's pattern. As there, 31 December is not
        // "yesterday" on 1 January.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(unix);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int curDay = calendar.get(Calendar.DAY_OF_YEAR);
        int curYear = calendar.get(Calendar.YEAR);
        if (day == curDay && year == curYear) {
            return new SimpleDateFormat("HH:mm").format(new Date(unix));
        } else if (year == curYear && day == curDay - 1) {
            return "昨天" + new SimpleDateFormat("HH:mm").format(new Date(unix));
        } else {
            return new SimpleDateFormat(pattern).format(new Date(unix));
        }

    }

}
