/*
 * Date and duration formatting for display, built on SimpleDateFormat with the default locale and
 * time zone. It parses and formats timestamps by pattern, renders a waiting-time message into a
 * TextView with its numbers colored, labels list times as today, yesterday or the day before, and
 * works out last week's Monday and Sunday. formatWaitTime and prescriptionFormatTime split a
 * millisecond duration the same way into days, hours, minutes and seconds. Each shows the units
 * from the largest nonzero one down to minutes, or seconds alone when the duration is under a
 * minute.
 */
package cn.daltevik.wentangdoctor.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * 日期格式字符串转换成时间戳
	 * 
	 * @param date_str 字符串日期
	 * @param format 如：yyyy-MM-dd HH:mm:ss
	 * @return 时间戳，解析失败返回-1
	 */
	public static long date2TimeStamp(String date_str, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Any failure, including an invalid pattern or an unparsable string, falls through to
			// -1.
			return Long.parseLong(String.valueOf(sdf.parse(date_str).getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * 倒计时数据处理
	 * @param times 时间差
	 * @param messages_content textView
     */
	public static void formatWaitTime(long times, TextView messages_content) {
		/*1天 = 24*60*60*1000 毫秒 */
		long days = times / (24 * 60 * 60 * 1000);
		/* 1小时=60*60*1000 毫秒*/
		long hours = (times - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		/*1分钟=60*1000*/
		long minutes = (times - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
		/* 1秒钟=1000 毫秒*/
		long sec = (times - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000) - minutes * (60 * 1000)) / 1000;

		// For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 s; it takes the days branch
		// and shows "1天1小时1分钟", dropping the seconds.
		String land_second = sec + "";
		String land_minutes = minutes + "";
		String land_hour = hours + "";
		String land_day = days + "";
		SpannableStringBuilder builder = new SpannableStringBuilder("");
		//处理天
		String strTag = "";
		if (days > 0) {
			strTag = String.format("患者已等待 %s,请及时处理", land_day + "天" + land_hour + "小时" + land_minutes + "分钟");
			builder.append(strTag);
			// Span bounds come from searching the built message. Starting at "待" + 2 skips "待" and
			// the space. The day number ends at "天", the hours run from after "天" to "小", and the
			// minutes run from after the first "时" (in "小时", which comes before "及时") to "分".
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("待") + 2, strTag.indexOf("天"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("天") + 1, strTag.indexOf("小"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("时") + 1, strTag.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (hours > 0) {
			strTag = String.format("患者已等待 %s,请及时处理", land_hour + "小时" + land_minutes + "分钟");
			builder.append(strTag);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("待") + 2, strTag.indexOf("小"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("时") + 1, strTag.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (minutes > 0) {
			strTag = String.format("患者已等待 %s,请及时处理", land_minutes + "分钟");
			builder.append(strTag);
			// Here the start is "待" + 1, so the colored span also covers the space before the
			// number.
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("待") + 1, strTag.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (sec > 0) {
			strTag = String.format("患者已等待 %s,请及时处理", land_second + "秒");
			builder.append(strTag);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1E8DFF")), strTag.indexOf("待") + 1, strTag.indexOf("秒"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// A zero or negative duration leaves the TextView empty.
			builder.append("");
		}
		messages_content.setText(builder);
	}


	/** 时间戳转字符时间
	 * @param time 时戳
	 * @param pattern  如：yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间
     */
	public static String getFormatTime(long time,String pattern){
		SimpleDateFormat dateFormat=new SimpleDateFormat(pattern);
		return dateFormat.format(time);
	}

	/** 每条任务列表显示时间格式
	 * @param timeString  创建时间
	 * @return 显示规则
     */
	public static String getGroupListTime(long timeString) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeString);
		int taskDay = calendar.get(Calendar.DAY_OF_YEAR);
		int taskYear = calendar.get(Calendar.YEAR);
		calendar.setTimeInMillis(System.currentTimeMillis());
		int today = calendar.get(Calendar.DAY_OF_YEAR);
		int todayYear = calendar.get(Calendar.YEAR);

		String time_str = "";
		// Yesterday and the day before are matched only within the same calendar year, so on the
		// first days of January, times in late December use the full date format.
		if (taskDay == today &&taskYear==todayYear) {
			time_str = new SimpleDateFormat("HH:mm").format(new Date(timeString));
		} else if (taskYear==todayYear &&taskDay == today - 1) {
			time_str = new SimpleDateFormat("昨天 HH:mm").format(new Date(timeString));
		} else if (taskYear==todayYear &&taskDay == today - 2) {
			time_str = new SimpleDateFormat("前天 HH:mm").format(new Date(timeString));
		} else {
			time_str = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeString));
		}
		return time_str;
	}

	/** 显示时间段
	 * @param historyTime 时戳
	 * @return 今天的显示"今天HH:mm"，否则显示完整日期时间
     */
	public static String getInterval(long historyTime) {
		Calendar start = Calendar.getInstance();

		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		start.setTimeInMillis(historyTime);
		// Both calendars are moved to 00:00 of their day (seconds and milliseconds stay as they
		// were), and each is divided into whole 24-hour counts since the epoch. A difference of
		// zero or less, including any future time, is shown as today.
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);


		Calendar end = Calendar.getInstance();
		long now=System.currentTimeMillis();
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);

		long intervalDays = end.getTimeInMillis()/(24*3600*1000)-start.getTimeInMillis()/(24*3600*1000);
		if (intervalDays <= 0) {
			return "今天"+getFormatTime(historyTime,"HH:mm");
		}
		return getFormatTime(historyTime,"yyyy-MM-dd HH:mm");
	}

	/**
	 * 获取上一自然周的星期一
	 * @return 日期字符串
     */
	public static String getMonday(){
		Calendar calendar  = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// (DAY_OF_WEEK − MONDAY + 7) % 7 is the number of days since this week's Monday, and 7
		// more reaches last week. On a Wednesday, (4 − 2 + 7) % 7 = 2, so the date moves 9 days
		// back; on a Sunday, (1 − 2 + 7) % 7 = 6, so it moves 13 days back.
		calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK)-calendar.getFirstDayOfWeek()+7)%7)-7);
		calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
		SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd");
		return format.format(calendar.getTime());
	}

	/**
	 * 获取上一自然周的星期日
	 * @return 日期字符串
	 */
	public static String getSunday(){
		Calendar calendar  = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK)-calendar.getFirstDayOfWeek()+7)%7)-7);
		// This is the same step back into last week; with Monday as the first day of the week,
		// setting SUNDAY lands on the last day of that week, six days after its Monday.
		calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd");
		return format.format(calendar.getTime());
	}

	/**
	 * 处理方案时间
	 * @param times 时间差
	 * @return 格式化后的时长
     */
	public static String prescriptionFormatTime(long times) {
		/*1天 = 24*60*60*1000 毫秒 */
		long days = times / (24 * 60 * 60 * 1000);
		/* 1小时=60*60*1000 毫秒*/
		long hours = (times - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		/*1分钟=60*1000*/
		long minutes = (times - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
		/* 1秒钟=1000 毫秒*/
		long sec = (times - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000) - minutes * (60 * 1000)) / 1000;

		String land_second = sec + "";
		String land_minutes = minutes + "";
		String land_hour = hours + "";
		String land_day = days + "";
		// Every unit under 10 gets a leading zero. For example, 3,723,000 ms (1 h 2 min 3 s) gives
		// "01小时02分", and the seconds are dropped.
		if (hours < 10) {
			land_hour = "0" + hours;
		}
		if (minutes < 10) {
			land_minutes = "0" + minutes;
		}
		if (days < 10) {
			land_day = "0" + days;
		}
		if (sec < 10) {
			land_second = "0" + sec;
		}
		//处理天
		String strTag = "";
		if (days > 0) {
			strTag = land_day + "天" + land_hour + "小时" + land_minutes + "分";
		} else if (hours > 0) {
			strTag = land_hour + "小时" + land_minutes + "分";
		} else if (minutes > 0) {
			strTag = land_minutes + "分";
		} else if (sec > 0) {
			strTag = land_second + "秒";
		} else {
			strTag = "";
		}
		return strTag;
	}

}
