/*
 * Static date helpers: a diabetes-duration label in whole calendar years, and conversion between
 * epoch milliseconds and text using a given SimpleDateFormat pattern.
 */
package com.cyrera.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

    public static String getDiabetesYear(int diabetesType, long diabetesTime) {
        if(diabetesType == 0) {
            return "";
        }

        // Subtracts calendar years, not elapsed time: a diagnosis in December and a current date
        // in the next January give "1 年" after one month. A difference of zero or less, such as a
        // future time, gives the under-one-year text.
        Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        current.setTimeInMillis(diabetesTime);
        int diabetesYear = year - current.get(Calendar.YEAR);

        if(diabetesYear > 0) {
            return String.valueOf(diabetesYear) + " 年";
        } else {
            return "未满1年";
        }
    }

    /**
     * 毫秒转化
     */
    public static String getFormatTime(long timeStamp, String format){

        // A new formatter is made on each call with the default locale and time zone, and the long
        // is formatted as a Number.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(timeStamp);
    }

    /**
     * 日期变成毫秒
     */
    public static long date2TimeStamp(String date_str, String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // A parse failure or a null input is caught and printed, and the method then returns
            // -1.
            String time = String.valueOf(sdf.parse(date_str).getTime());// 毫秒
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
