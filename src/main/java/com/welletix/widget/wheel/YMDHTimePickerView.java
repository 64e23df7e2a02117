/*
 * Four wheels for year, month, day and hour, plus the date arithmetic behind them. initWheelView
 * fills the year wheel with 201 years centred on the current year and points every wheel at the
 * current time. When a wheel stops, onScrollingFinished either snaps back to mStartTime if the
 * chosen date breaks the active limit, or recounts the month's days and reports getTime() to the
 * OnScrolledListener. changeLong2View moves the wheels one at a time under the setState flags and
 * then reports the resulting date. The limit flags and mStartTime are shared by both paths and are
 * set through the setCan methods and setStartTime.
 */
package com.welletix.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welletix.jkysbase.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YMDHTimePickerView extends LinearLayout implements OnWheelScrollListener{

    private WheelView mWvFirst;

    private WheelView mWvSecond;

    private WheelView mWvThird;

    private WheelView mWvFourth;

    /** 所有毫秒数数组 */
    private List<Long> mLongs;

    /** 所有日期数组 */
    private ArrayList<String> mDate;

    /**
     * Hour labels run "0" to "23" without leading zeros, so a label's index equals its hour.
     */
    private ArrayList<String> mHours = new ArrayList<>();

    private Calendar mCalendar;

    private SimpleDateFormat mFormat;

    private SimpleDateFormat mSimpleDateFormat;

    /** 当前显示的年、月、日、时 */
    private int yearX, monthX, dayX, hourX;

    /** 输出的日期格式样式 */
    private boolean mIsSelecteDay;

    /**
     * poor 为第一个滚轮的起始年份, diff 为滚轮位置与实际月、日数值的偏移
     */
    private int poor, diff;

    /**
     * Day count of the month shown, which is also the length of the day wheel's adapter.
     */
    private int dayNum;

    private OnScrolledListener mListener;

    private View mContentView;

    private boolean mCanBefor = true;

    private boolean mCanOver = true;

    /** 可选项的初始时间 */
    private long mStartTime;

    /**
     * Years shown on each side of the current year; it is also the year wheel's item for the
     * current year, since poor is the current year minus mGap.
     */
    private int mGap = 100;

    /**
     * Set by setState: changeLong2View raises one flag per step, and onScrollingFinished snaps
     * back to mStartTime only while at least one flag is true.
     */
    private boolean mCanFirstScroll = false, mCanSecondScrool = false, mCanThirdScrool = false;

    /**
     * Cleared by setNoLimit, so the next year or month wheel finish skips the day recount; only a
     * month wheel finish sets it back to true.
     */
    private boolean mResetDay = true;

    public YMDHTimePickerView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Inflated with this view as the root, so the four wheels become children of this layout.
        mContentView = LayoutInflater.from(context).inflate(R.layout.ymdh_view_time_picker, this);
        mWvFirst = (WheelView) mContentView.findViewById(R.id.wv_first);
        mWvSecond = (WheelView) mContentView.findViewById(R.id.wv_second);
        mWvThird = (WheelView) mContentView.findViewById(R.id.wv_third);
        mWvFourth = (WheelView) mContentView.findViewById(R.id.wv_fourth);
        initWheelView();
        mWvFirst.addScrollingListener(this);
        mWvSecond.addScrollingListener(this);
        mWvThird.addScrollingListener(this);
        mWvFourth.addScrollingListener(this);
    }

    /**
     * 返回指定年月的天数
     */
    private int getWheelDay(int year, int month) {
        int result = 31;
        if (month == 2) {
            // Gregorian leap-year rule: 2024 and 2000 give 29, while 1900 and 2023 give 28.
            boolean temp = (year%4 == 0 && (year%100 != 0) || (year%400 == 0));
            result = temp ? 29 : 28;
        }

        // Any other month, including a value outside 1 to 12, keeps 31.
        if (month == 4 || month == 6 || month == 9 || month == 11)
            result = 30;

        return result;
    }

    private void resetDayNum() {
        // Example: with day 31 showing and the month wheel moved to February 2023, dayNum becomes
        // 28 and item 30 falls past the end, so the day wheel goes to day 1 and
        // onScrollingFinished runs again for the day wheel to report.
        dayNum = getWheelDay(poor + mWvFirst.getCurrentItem(), mWvSecond.getCurrentItem()+1);
        mWvThird.setAdapter(new NumericWheelAdapter(1, dayNum, "%02d"));
        if (dayNum < mWvThird.getCurrentItem()+1) {
            mWvThird.setCurrentItem(0);
            dayX = 1;
            onScrollingFinished(mWvThird);
        }
    }

    /**
     * getTime is parsed with the date-only format, so the check compares midnight of the chosen
     * day against mStartTime, which keeps its time of day.
     */
    private boolean wheelNeedChange() {
        //设置了不能设置以前
        if (!mCanBefor && changTime2Long(getTime()) < mStartTime)
            return true;
        //设置了不能设置大于的
        if (!mCanOver && changTime2Long(getTime()) > mStartTime)
            return true;
        return false;
    }

    /**
     * monthX2 - diff turns a 1-based month into a wheel index. It returns true, meaning the month
     * wheel should move to that index, when the wheel sits on the forbidden side of it, or always
     * when neither limit is set.
     */
    private boolean SecondWheelNeedScroll(int monthX2) {
        //设置了不能设置以前
        if (!mCanBefor && mWvSecond.getCurrentItem() < monthX2 - diff)
            return true;
        //设置了不能设置大于
        if (!mCanOver && mWvSecond.getCurrentItem() > monthX2 - diff)
            return true;
        if (mCanBefor && mCanOver)
            return true;
        return false;
    }

    private boolean ThirdWheelNeedScroll(int monthX2, int dayX2) {
        // The day is checked only when the month wheel is moving or already sits at the target
        // month; a day on the forbidden side then needs moving, and with no limit the day always
        // moves.
        boolean change = SecondWheelNeedScroll(monthX2) || mWvSecond.getCurrentItem() == monthX2 - diff;
        if (change) {
            if (!mCanBefor && mWvThird.getCurrentItem() < dayX2 - diff)
                return true;
            //设置了不能设置大于
            if (!mCanOver && mWvThird.getCurrentItem() > dayX2 - diff)
                return true;
        }
        if (mCanBefor && mCanOver)
            return true;
        return false;
    }

    /**
     * 修改时间转换为long
     * @param time
     */
    public long changTime2Long(String time) {
        Date date;
        long times = 0;
        try {
            // After initWheelView, mFormat is "yyyy-MM-dd", and DateFormat.parse reads only a
            // matching prefix, so "2023-05-17 09:00" gives local midnight of 17 May. A string it
            // cannot parse leaves the result at 0.
            date = mFormat.parse(time);
            times = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    public void changeLong2View(long time) {
        // Each setState call just before a wheel step raises only that wheel's flag, and
        // setState(3) at the end clears them all.
        setState(0);
        String fir_data;
        String sec_data;
        String thr_data;
        if (mIsSelecteDay) {
            // Example: 17 May 2023 formats to "2023-05-17", giving fir_data "2023", sec_data "17"
            // (the day) and thr_data "05" (the month), so the year wheel goes to 2023 - poor.
            diff = 1;
            Date sDate = new Date(time);
            String sTime = mFormat.format(sDate);
            fir_data = sTime.substring(0, 4);
            sec_data = sTime.substring(8, 10);
            thr_data = sTime.substring(5, 7);
            if (mCanFirstScroll)
                mWvFirst.setCurrentItem(Integer.valueOf(fir_data)-poor, true);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd     EE HH:mm", Locale.getDefault());
            String sTime = dateFormat.format(new Date(time));
            fir_data = sTime.substring(5, 17); // mm-dd EE      (用于显示)
            thr_data = sTime.substring(18, 20);
            sec_data = sTime.substring(21, 23);
            int result = mDate.indexOf(fir_data);//得到指定日期的index
            if (mCanFirstScroll)
                if (result == -1)//没有指定日期时使用 mGap
                    mWvFirst.setCurrentItem(mGap, true);
                else
                    mWvFirst.setCurrentItem(result, true);
        }
        int monthX2 = Integer.valueOf(thr_data);
        int dayX2 = Integer.valueOf(sec_data);
        setState(1);

        // When the month wheel is not moved, the month already on it replaces thr_data (item 3
        // gives "04"), so the day count and the report follow the wheel rather than the input.
        if (mCanSecondScrool && SecondWheelNeedScroll(monthX2)) {
            mWvSecond.setCurrentItem(monthX2 - diff, true);
        } else
            thr_data = String.format("%02d", Integer.valueOf((mWvSecond.getCurrentItem() + diff) + ""));

        setState(2);

        if (mIsSelecteDay) {
            // Rebuilding the day adapter before the day step makes its length match the year and
            // month settled above; a current day past the new end goes back to day 1.
            dayNum = getWheelDay(Integer.valueOf(fir_data), Integer.valueOf(thr_data));
            mWvThird.setAdapter(new NumericWheelAdapter(1, dayNum, "%02d"));
            if (dayNum < mWvThird.getCurrentItem() + 1) {
                mWvThird.setCurrentItem(0);
                dayX = 1;
            }
        }

        // Likewise, a day wheel that is not moved supplies sec_data from its current item.
        if (mCanThirdScrool && ThirdWheelNeedScroll(monthX2, dayX2)) {
            mWvThird.setCurrentItem(dayX2 - diff, true);
        } else
            sec_data = String.format("%02d", Integer.valueOf((mWvThird.getCurrentItem() + diff) + ""));
        setState(3);

        if (mIsSelecteDay) {
            // In day mode the report is only "yyyy-MM-dd", with no hour part, unlike getTime.
            mListener.OnScrolled(fir_data + "-" + thr_data + "-" + sec_data);
        } else {
            int result = mDate.indexOf(fir_data);//得到指定日期的index
            result = result == -1 ? mGap : result;
            Long l = mLongs.get(result);
            mListener.OnScrolled(mSimpleDateFormat.format(l) + " " + thr_data + ":" + sec_data);
        }
    }

    /**
     * Values outside 0 to 3 leave the flags unchanged.
     */
    private void setState(int state) {
        switch (state) {
            case 0:
                mCanFirstScroll = true;
                mCanSecondScrool = false;
                mCanThirdScrool = false;
                break;
            case 1:
                mCanFirstScroll = false;
                mCanSecondScrool = true;
                mCanThirdScrool = false;
                break;
            case 2:
                mCanFirstScroll = false;
                mCanSecondScrool = false;
                mCanThirdScrool = true;
                break;
            case 3:
                mCanFirstScroll = false;
                mCanSecondScrool = false;
                mCanThirdScrool = false;
                break;
        }
    }

    public String getTime() {
        // Also updates yearX, monthX, dayX and hourX from the wheels. Example: items 123, 4, 16
        // and 9 with poor 1900 give "2023-05-17 09:00".
        yearX = poor + mWvFirst.getCurrentItem();
        monthX = mWvSecond.getCurrentItem()+1;
        dayX = mWvThird.getCurrentItem()+1;
        hourX = mWvFourth.getCurrentItem();
        return yearX + "-" + String.format("%02d", monthX)
                + "-" + String.format("%02d", dayX)+ " " + String.format("%02d", hourX) + ":00";
    }

    public void initWheelView() {
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mDate = new ArrayList<>();
        mLongs = new ArrayList<>();
        mCalendar = Calendar.getInstance();

        for (int i = 0 ; i < 24 ; i++)
            mHours.add(""+i);
        mIsSelecteDay = true;
        // Replaces the pattern set above; from here on, changTime2Long and changeLong2View work on
        // dates only and drop the hour.
        mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Calendar c = Calendar.getInstance();
        yearX = c.get(Calendar.YEAR);
        monthX = c.get(Calendar.MONTH)+1;
        dayX = c.get(Calendar.DAY_OF_MONTH);
        hourX = c.get(Calendar.HOUR_OF_DAY);

        poor = yearX - mGap;

        // The range poor to yearX + mGap holds 201 years, and item mGap is the current year.
        mWvFirst.setAdapter(new NumericWheelAdapter(poor, yearX + mGap));
        mWvFirst.setLabel("年");
        mWvFirst.setCyclic(true);

        mWvSecond.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        mWvSecond.setLabel("月");
        mWvSecond.setCyclic(true);

        // The day wheel is sized for the current month before it is positioned, so dayX - 1 falls
        // within it.
        dayNum = getWheelDay(yearX, monthX);

        mWvThird.setAdapter(new NumericWheelAdapter(1, dayNum, "%02d"));
        mWvThird.setLabel("日");
        mWvThird.setCyclic(true);
        mWvFirst.setCurrentItem(mGap);
        mWvSecond.setCurrentItem(monthX-1);
        mWvThird.setCurrentItem(dayX-1);

        mWvFourth.setAdapter(new NumericWheelAdapter(mHours));
        mWvFourth.setLabel("时");
        mWvFourth.setCyclic(true);
        mWvFourth.setCurrentItem(hourX);
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Snap-back needs a raised flag, which onScrollingStarted supplies with state 0; once
        // changeLong2View has ended in state 3, an out-of-range finish is neither corrected nor
        // reported.
        if (wheelNeedChange()) {
            if (mCanFirstScroll || mCanSecondScrool || mCanThirdScrool) {
                //这里超过了设定的范围需要改变Wheelview刷新的流程
                changeLong2View(mStartTime);
                // changeLong2View has already reported a date; this second report sends mStartTime
                // as a plain "yyyy-MM-dd" string.
                mListener.OnScrolled(mSimpleDateFormat.format(new Date(mStartTime)));
            }
        }else {
            if (mIsSelecteDay) {
                if (wheel.getId() == R.id.wv_first) {//第一个
                    if (mResetDay)
                        resetDayNum();
                } else if (wheel.getId() == R.id.wv_second) { //第二个
                    if (mResetDay)
                        resetDayNum();
                    else
                        mResetDay = true;
                }
            }
            // Checked again because resetDayNum may have moved the day wheel; a result that is now
            // out of range is not reported here.
            if (!wheelNeedChange())
                mListener.OnScrolled(getTime());
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Raising state 0 at the start of each drag is what arms the snap-back check in
        // onScrollingFinished.
        setState(0);
    }

    public void setCanBeforeNow(boolean bool) {
        // mCalendar is created once in initWheelView, so "now" here means the time the view was
        // built. Each of these setters turns one limit on and forces the other off.
        mStartTime = mCalendar.getTimeInMillis();
        mCanBefor = bool;
        mCanOver = true;
    }

    public void setCanOverStartTime(boolean bool) {
        mCanBefor = bool;
    }

    /** 以当前时间为起始时间, 设置是否可以超过该时间 */
    public void setCanOverNow(boolean bool) {
        mStartTime = mCalendar.getTimeInMillis();
        mCanOver = bool;
        mCanBefor = true;
    }

    /** 传入的参数是天数,可以选 10 天前写成 10 */
    public void setCanNotOver(int day) {
        // The long cast applies before the multiplication, so the whole product is computed in
        // long; 25 days is 2,160,000,000 ms, past the int maximum. Example: 10 gives a start
        // 864,000,000 ms before construction time.
        mStartTime = mCalendar.getTimeInMillis() - (long)day * 24 * 3600 * 1000;
        mCanOver = false;
        mCanBefor = true;
    }

    /**
     * 设置小时滚轮显示的值
     */
    public void setHHTime(String hh) {
        // Labels have no leading zeros: "9" finds item 9, while "09" is not found and indexOf
        // returns -1.
        mWvFourth.setCurrentItem(mHours.indexOf(hh), true);
    }

    public void setNoLimit() {
        // Leaves mStartTime unchanged, so a later setCan call or setStartTime brings a limit back.
        mResetDay = false;
        mCanBefor = true;
        mCanOver = true;
    }

    public void setOnTimeViewScrolledListener(OnScrolledListener listener){
        mListener = listener;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setStateY(){
        // The hour wheel stays visible in every state; labelAviale is set true only in this
        // year-only state.
        mWvSecond.setVisibility(View.GONE);
        mWvThird.setVisibility(View.GONE);
        mWvFirst.labelAviale = true;
    }

    public void setStateYM(){
        mWvSecond.setVisibility(View.VISIBLE);
        mWvThird.setVisibility(View.GONE);
        mWvFirst.labelAviale = false;
    }

    public void setStateYMD(){
        mWvSecond.setVisibility(View.VISIBLE);
        mWvThird.setVisibility(View.VISIBLE);
        mWvFirst.labelAviale = false;
    }

    /**
     * 计算两个时间的差值, 不足一小时时返回分钟数
     * @param time 开始的时间
     * @param time2 结束的时间
     * @return 几天几小时
     */
    public String timeDiff(long time, long time2) {
        long temp = time2 - time;
        // Integer division truncates. Examples: 45 minutes gives "45分钟", and 95,400,000 ms (26.5
        // h) gives hour 26 and "1天2小时".
        long hour = temp / 3600 / 1000;

        // A negative span gives an empty string, and equal times give "0分钟".
        if (temp < 0)
            return "";
        return hour < 1 ? (temp / 60 / 1000 + "分钟") :
                (hour < 24 ? (hour + "小时") : ((int)(hour / 24))+ "天" + (hour - 24*((int)(hour / 24)))+ "小时");
    }

    public String timeDiff(String time, String time2) {
        // Both strings go through the date-only parse, so hours are dropped and the result is a
        // whole number of days, such as "1天0小时"; an unparseable string counts as 0.
        long l1 = changTime2Long(time);
        long l2 = changTime2Long(time2);
        return timeDiff(l1, l2);
    }

    public interface OnScrolledListener{
        void OnScrolled(String settedTime);
    }
}
