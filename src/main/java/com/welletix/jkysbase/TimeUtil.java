/*
 * Converts between epoch milliseconds, Date objects and date strings in several fixed patterns,
 * computes ages and year counts, and builds relative time labels for display. Every method creates
 * its own SimpleDateFormat or Calendar, so no formatter is shared between calls, and formatting
 * uses the device's default time zone. Most parsing methods report failure by return value instead
 * of an exception: an empty string, 0 or -1 depending on the method. getInterval and
 * getPatientOrderTime both compare day numbers derived from today's Calendar and the given
 * timestamp.
 */
package com.welletix.jkysbase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * 毫秒转 分:秒
     * @param i
     * @return
     */
    public static String ShowTime(int i) {
        String result = "";
        int h = i/1000/60/60;
        // Minutes wrap at 60, so whole hours are dropped from the result: 125000 ms gives "02:05",
        // and 3725000 ms also gives "02:05".
        int m = i/1000/60%60;
        int s = i/1000%60;
        result = String.format("%02d:%02d", m,s).toString();
        return result;

    }

    /**
     * 2009年11月13日16:31:30
     * yyyy-MM-dd hh:mm:ss
     */
    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The String round trip gives back the same long. A parse failure or an invalid
            // pattern is caught and ends in -1.
            return Long.parseLong(String.valueOf(sdf.parse(date_str).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String forMatDataTime(long timeLine) {
        String result = "";
        try {
            // Formatting a long cannot fail on this fixed pattern, so the empty-string fallback
            // matters only for unexpected exceptions.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(timeLine);
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 2017-08-01 -> 2017年08月01日
     * @param timeLine
     * @return
     */
    public static String forMatDataTime2(String timeLine) {
        String result = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sf.parse(timeLine);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * 2017年08月01日 -> 2017-08-01
     * @param timeLine
     * @return
     */
    public static String forMatDataTime3(String timeLine) {
        String result = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = sf.parse(timeLine);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;

    }

    public static String forMatDataTime4(long timeLine) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date(timeLine);
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 时间戳转 yyyy-MM-dd
     */
    public static String forMatDataTime5(long timeLine) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(timeLine);
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * yyyy-MM-dd 转时间戳
     */
    public static Long forMatDataTime5(String timeLine) {
        // Returns 0 when the text does not parse, which cannot be told apart from a real timestamp
        // of 0.
        long timeStamp = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            timeStamp = sdf.parse(timeLine).getTime();

        } catch (Exception e) {

        }
        return timeStamp;
    }

    public static String forMatDataTime6(Date date) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;
    }

    public static int getAgeFromBirthTime(long birthTimestamp) {
        Date date = new Date(birthTimestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The timestamp is first rendered as yyyy-MM-dd in the default time zone, then handed to
        // the String overload.
        return getAgeFromBirthTime(sdf.format(date));
    }

    public static int getAgeFromBirthTime(Date birthDay)
    {
        Date date = new Date(birthDay.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String birTime = sdf.format(date);
        return getAgeFromBirthTime(birTime);
    }

    public static int getAgeFromBirthTime(String birthTime) {
        // Expects at least three dash-separated numeric parts. Fewer parts or non-digits throw
        // ArrayIndexOutOfBoundsException or NumberFormatException to the caller.
        birthTime = birthTime.trim();
        String[] dateParts = birthTime.split("-");
        int birthYear = Integer.parseInt(dateParts[0]);
        int birthMonth = Integer.parseInt(dateParts[1]);
        int birthDay = Integer.parseInt(dateParts[2]);

        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH) + 1;  //当前月份
        int dayNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        // The result is the year difference, plus one once this year's birth month and day have
        // been reached. With a year difference of 24 and the birth month already past, 25 is
        // returned; before the birthday, 24.
        int age = yearNow - birthYear;        //计算整岁数
        int monthDiff = monthNow - birthMonth;


        // A birth year later than the current year skips this block and returns 0.
        if (age >= 0) {
            if (age == 0) {
                if (monthDiff < 0) {//当前月份 小于 出生月份
                    //0岁
                    return 0;
                } else {
                    if (monthDiff == 0) {//当前月份 等于 出生月份
                        if (dayNow - birthDay < 0) {
                            return 0;
                        } else {
                            return 1;
                        }
                    } else {//当前月份 大于 出生月份
                        if (monthDiff > 0) {
                            return 1;
                        }
                    }
                }
            } else if (age > 0) {
                if (monthDiff >= 0) {
                    if (monthDiff == 0) {
                        int dayDiff = dayNow - birthDay;
                        // The day test passes when today's day of month is on or after the birth
                        // day; otherwise control falls through to the plain year difference.
                        if (dayDiff >= 0 && dayDiff >= 0) {
                            return age + 1;
                        }
                    } else {
                        if (monthDiff > 0) {
                            return age + 1;
                        }
                    }
                }
            }

            return age;
        }

        // 出生年份晚于当前年份
        return 0;
    }



    public static String getFormatTime(Date date, String style) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(style);
        return simpleDateFormat.format(date);
    }

    public static String getFormatTime(long timestamp, String style) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(style);
        return simpleDateFormat.format(timestamp);
    }

    /**
     * 按指定格式把时间字符串转为时间戳，失败返回0
     *
     * @param format
     * @return
     */
    public static long getDateFromStr(String date, String format) {
        long timeInMillis = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date dateStr = sdf.parse(date);
            timeInMillis = dateStr.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeInMillis;
    }

    public static boolean isSameDay(long time1, long time2) {
        // Both times are compared as yyyy-MM-dd strings in the default time zone, so two instants
        // a minute apart across local midnight count as different days.
        return getFormatTime(time1, "yyyy-MM-dd").equals(getFormatTime(time2, "yyyy-MM-dd"));
    }

    public static long getCurrentTime() {
        return new Date().getTime();
    }

    public static boolean isToday(long timestamp) {
        long current = getTodayZeroTimeStamp();
        // The window starts at local midnight and spans 86,399,999 ms from there.
        return timestamp >= current && timestamp < current + (1000 * 3600 * 24) - 1;
    }

    public static String getDiabetesYear(int diabetesType, long diabetesYearStamp) {
        // A type of 0 yields an empty string whatever the timestamp.
        if (diabetesType == 0) return "";
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(diabetesYearStamp);
        // Only calendar years are compared. A stamp three calendar years back gives "3 年", and a
        // stamp in the current year, or a future one, gives "未满1年".
        int diabetesYear = currentYear - calendar.get(Calendar.YEAR);

        return diabetesYear > 0 ? diabetesYear + " 年" : "未满1年";

    }

    public static long getTimeSpanFormatHHmm(String str) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // parse throws for text not in HH:mm, and the exception propagates. The parsed millis are
        // added to today's local midnight.
        long timeInMillis = sdf.parse(str).getTime();
        long todayStamp = getTodayZeroTimeStamp();
        return timeInMillis + todayStamp;
    }

    public static long getTodayZeroTimeStamp() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static String getInterval(long timestamp) {
        String interval = null;

        //指定日
        Calendar specDay = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        specDay.setTimeInMillis(timestamp);
        specDay.set(Calendar.HOUR_OF_DAY, 0);//将指定日的各时间起始设置为0点
        specDay.set(Calendar.MINUTE, 0);
        System.out.println(simpleDateFormat.format(specDay.getTime()));


        //当前日
        Calendar today = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        today.set(Calendar.HOUR_OF_DAY, 0);//将当前日的各时间起始设置为0点
        today.set(Calendar.MINUTE, 0);
        System.out.println(simpleDateFormat.format(today.getTime()));

        long msLong = 24 * 60 * 60 * 1000;
        // The day difference is integer division of each Calendar's epoch millis by 86,400,000.
        // Only hour and minute were zeroed; seconds and milliseconds keep their current values.
        long intervalDay = today.getTimeInMillis() / msLong - specDay.getTimeInMillis() / msLong;

        if (intervalDay <= 0) {
            // Future timestamps give a negative difference, which is clamped to 0 and shown as
            // "刚刚".
            long interv = (currentTimeMillis - timestamp) / 1000;
            interv = interv > 0 ? interv : 0;
            if (interv == 0) {
                interval = "刚刚";
            } else if (interv < 30) {
                interval = interv + "秒以前";
            } else if (interv >= 30 && interv < 60) {
                interval = "半分钟前";
            } else if (interv >= 60 && interv < 60 * 60) {
                interval = interv / 60 + "分钟前";
            } else if (interv >= 60 * 60 && interv < 24 * 60 * 60) {
                long hour = interv / 60 / 60;
                // Between 1 and 12 hours shows "N小时前"; 13 to 23 hours shows "今天HH:mm". If the
                // seconds difference reaches a full day while the day difference is still 0 or
                // less, no branch matches and null is returned.
                interval = hour <= 12 ? hour + "小时前" : "今天" + getFormatTime(timestamp, "HH:mm");
            }
        } else {
            // A day difference of 1 gives "昨天HH:mm"; 2 or more gives month, day and time.
            if (intervalDay == 1) {
                interval = "昨天" + getFormatTime(timestamp, "HH:mm");
            } else {
                //11月11日 8：51
                interval = getFormatTime(timestamp, "MM月dd日 HH:mm");
            }
        }


        return interval;
    }

    /**
     * 病人消息列表 时间显示
     *
     * @param timestamp
     * @return
     */
    public static String getPatientOrderTime(long timestamp) {
        String interval = null;

        //指定日
        Calendar specDay = Calendar.getInstance();
        specDay.setTimeInMillis(timestamp);
        specDay.set(Calendar.HOUR_OF_DAY, 0);//将指定日的各时间起始设置为0点
        specDay.set(Calendar.MINUTE, 0);


        //当前日
        Calendar today = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        today.set(Calendar.HOUR_OF_DAY, 0);//将当前日的各时间起始设置为0点
        today.set(Calendar.MINUTE, 0);

        long msLong = 24 * 60 * 60 * 1000;
        // Computed the same way as in getInterval, by dividing epoch millis by 86,400,000.
        long intervalDay = today.getTimeInMillis() / msLong - specDay.getTimeInMillis() / msLong;

        // The same day number, or a future one, shows only the time; the day before shows
        // "昨天HH:mm"; anything older shows the full date and time.
        if (intervalDay <= 0) {
            interval = getFormatTime(timestamp, "HH:mm");

        } else {
            if (intervalDay == 1) {
                interval = "昨天" + getFormatTime(timestamp, "HH:mm");
            } else {
                interval = getFormatTime(timestamp, "yyyy-MM-dd HH:mm");
            }
        }


        return interval;
    }

}
