/*
 * Describes a calendar grid: a list of day cells, plus the weekday and a timestamp that are used
 * to compute the next calendar. Each cell holds its date, its timestamp, a padding flag, a
 * selection flag and two coded markers. Nothing here computes these values; every field is a plain
 * property that other code sets and reads.
 */
package com.welletix.bean;

import com.welletix.model.ActionBase;

import java.io.Serializable;
import java.util.List;

public class CalendarResponse extends ActionBase {

	/**
	 * One serializable cell of the grid. Cells with isBlank set only fill out partial weeks. Their
	 * dayDate and dayDateTime still follow whatever the producer wrote.
	 */
	public static final class day implements Serializable {
		/** 日期 */
		private int dayDate;
		/** 日期时间戳 */
		private long dayDateTime;
		/**
		 * 该天是否在目前计算范围以外 日历需要补齐几周所有天数，使其完整,此字段标识这个填补的天数不可选择
		 */
		private boolean isBlank;

		/**
		 * Starts false and is read through isSelected(); nothing in this class keeps it consistent
		 * with isBlank.
		 */
		private boolean isSelected;

		/**
		 * 是否休 1休息 0工作
		 * */
		private int sign;
		/**
		 * 0闪屏 1续签 2请假
		 * */
		private int todayFlag;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public int getTodayFlag() {
			return todayFlag;
		}

		public void setTodayFlag(int todayFlag) {
			this.todayFlag = todayFlag;
		}

		public long getDayDateTime() {
			return dayDateTime;
		}

		public void setDayDateTime(long dayDateTime) {
			this.dayDateTime = dayDateTime;
		}

		public int getDayDate() {
			return dayDate;
		}

		public void setDayDate(int dayDate) {
			this.dayDate = dayDate;
		}

		public int getSign() {
			return sign;
		}

		public void setSign(int sign) {
			this.sign = sign;
		}

		public boolean isBlank() {
			return isBlank;
		}

		public void setBlank(boolean isBlank) {
			this.isBlank = isBlank;
		}
	}

	/**
	 * Held by reference and null until set. Cells keep the order the caller supplies, so the grid
	 * layout depends on that order.
	 */
	private List<day> dayList;
	/** 用于判断当前日期为星期几,计算新的日历时使用,星期日为7 星期一为1 以此类推 */
	private int dayOfWeek;
	/** 返回数据中,用于计算当前日历的某天的毫秒计时 */
	private long calendarDate;

	public List<day> getDayList() {
		return dayList;
	}

	public void setDayList(List<day> dayList) {
		this.dayList = dayList;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public long getCalendarDate() {
		return calendarDate;
	}

	public void setCalendarDate(long calendarDate) {
		this.calendarDate = calendarDate;
	}
}
