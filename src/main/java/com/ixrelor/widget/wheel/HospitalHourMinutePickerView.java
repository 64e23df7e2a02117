/*
 * A two-wheel hour and minute picker: it inflates a three-wheel layout, hides the third wheel,
 * fills the first with "00" to "23" and the second with "00" to "59", makes both cyclic and starts
 * them at the current time. Each wheel's position equals the value it shows, so reading back
 * "HH:mm" is a plain index lookup. Every finished scroll, and every programmatic move through
 * changeLong2View, reports the current "HH:mm" to the single OnScrolledListener, so that listener
 * must be set before either can happen. The limit flags and the start time are only stored by the
 * setters.
 */
package com.ixrelor.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welletix.jkyswidget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * setCanOverNow  起始时间默认当前时间
 */
public class HospitalHourMinutePickerView extends LinearLayout implements OnWheelScrollListener {
    private WheelView mWvFirst, mWvSecond;
    private View mContentView;
    /**
     * mCanBefor mCanOver:在选择时间的时候，是否可以在规定的起始时间之前和之后
     */
    private boolean mCanBefor = true, mCanOver = true, mIsSelecteDay = false,
            mCanFirstScroll = false, mCanSecondScrool = false, mResetDay = true;

    /**
     * mStartTime 起始时间
     * diff       联动选项差值
     */
    private long mStartTime;
    private int diff;

    private Calendar mCalendar;
    private SimpleDateFormat mFormat, mSimpleDateFormat;
    /**
     * hours holds 24 two-digit strings and minutes holds 60, each at the index equal to its value,
     * so a wheel's current item is the hour or minute itself.
     */
    ArrayList<String> hours = new ArrayList<>();
    ArrayList<String> minutes = new ArrayList<>();
    private OnScrolledListener mListener;

    public HospitalHourMinutePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_time_picker, this);
        mWvFirst = (WheelView) mContentView.findViewById(R.id.wv_first);
        mWvFirst.labelAviale = true;
        mWvSecond = (WheelView) mContentView.findViewById(R.id.wv_second);
        mWvSecond.labelAviale = true;
        mContentView.findViewById(R.id.wv_third).setVisibility(GONE);
        initWheelView();
        mWvFirst.addScrollingListener(this);
        mWvSecond.addScrollingListener(this);
    }

    private void initWheelView() {
        mCalendar = Calendar.getInstance();
        mFormat = new SimpleDateFormat("HH", Locale.getDefault());
        mSimpleDateFormat = new SimpleDateFormat("mm", Locale.getDefault());

        // One loop fills both lists: values below 24 go into both (i = 7 adds "07" to each), while
        // 24 to 59 go only into minutes.
        for (int i = 0; i < 60; i++) {
            String num = "" + i;
            if (i < 10) {
                num = "0" + i;
            }
            if (i < 24)
                hours.add(num);
            minutes.add(num);
        }

        Date currentDate = new Date();

        mWvFirst.setAdapter(new NumericWheelAdapter(hours));
        mWvSecond.setAdapter(new NumericWheelAdapter(minutes));

        mWvFirst.setCyclic(true);//循环滚
        mWvSecond.setCyclic(true);
        // At this point mFormat is "HH" and mSimpleDateFormat is "mm", so at 14:05 the wheels
        // start on items 14 and 5; this relies on index equalling value.
        mWvFirst.setCurrentItem(Integer.valueOf(mFormat.format(currentDate)));
        mWvSecond.setCurrentItem(Integer.valueOf(mSimpleDateFormat.format(currentDate)));

        mWvFirst.setLabel("时");
        mWvSecond.setLabel("分");
    }

    public boolean ismIsSelecteDay() {
        return mIsSelecteDay;
    }

    public void setmIsSelecteDay(boolean mIsSelecteDay) {
        this.mIsSelecteDay = mIsSelecteDay;
    }

    /**
     * Marks day-selection mode and gives the hour wheel MATCH_PARENT size with weight 1; the
     * labels stay "时" and "分".
     */
    public void setSelectTime2Day() {
        mIsSelecteDay = true;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        mWvFirst.setLayoutParams(layoutParams);
        mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mWvFirst.setLabel("时");
        mWvSecond.setLabel("分");
    }

    private int getWheelDay(int year, int month) {
        int days = 31;
        if (month == 2) {
            days = 28;
            if (year % 4 == 0) {
                days = 29;
                if ((year % 100 == 0) && (year % 400 != 0))
                    days = 28;
            }
        }
        switch (month) {
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return days;
        }
    }

    /**
     * For example, items 9 and 3 give "09:03"; the result always has the same five-character shape
     * that changeLong2View and setTime2View parse.
     */
    public String getTime() {
        return hours.get(mWvFirst.getCurrentItem()) + ":" + minutes.get(mWvSecond.getCurrentItem());
    }

    /**
     * 跟一天小时进行位移
     * @param mTargetTime
     */
    public void changeLong2View(long mTargetTime) {
        setState(0);
        // Slicing at fixed positions works because "HH:mm" always yields five characters with the
        // colon at index 2; for example, "08:45" puts the wheels on items 8 and 45.
        String s = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(mTargetTime);
        String s_hour = s.substring(0, 2);
        String s_minute = s.substring(3, 5);
        mWvFirst.setCurrentItem(Integer.parseInt(s_hour), false);
        mWvSecond.setCurrentItem(Integer.parseInt(s_minute), false);

        // mListener must already be set; the new time is reported just as after a finished scroll.
        mListener.OnScrolled(s_hour + ":" + s_minute);
    }

    /**
     * 设置可操作哪个时间选项
     */
    private void setState(int i) {
        // 0 enables only the first wheel, 1 only the second, 2 and 3 neither; any other value
        // leaves both flags as they were.
        switch (i) {
            case 0:
                mCanFirstScroll = true;
                mCanSecondScrool = false;
                break;
            case 1:
                mCanFirstScroll = false;
                mCanSecondScrool = true;
                break;
            case 2:
                mCanFirstScroll = false;
                mCanSecondScrool = false;
                break;
            case 3:
                mCanFirstScroll = false;
                mCanSecondScrool = false;
                break;
        }
    }

    /**
     * 判断一级选项滚动的时候，第二级选项是否需要滚动
     */
    private boolean SecondWheelNeedScroll(int mOriginalDate) {
        if (!mCanBefor && mWvSecond.getCurrentItem() < (mOriginalDate - diff))
            return true;
        if (!mCanOver && mWvSecond.getCurrentItem() > (mOriginalDate - diff))
            return true;
        return mCanBefor && mCanOver;
    }

    /**
     * A negative difference gives "", under one hour gives whole minutes, under 24 hours gives
     * whole hours, otherwise days plus the remaining hours; for example, 5,400,000 ms has
     * hoursdiff 1 and gives "1小时", dropping the 30 minutes, and 26 hours gives "1天2小时". The local
     * diff hides the field of the same name.
     */
    public String timeDiff(long originalTime, long targetTime) {
        long diff;
        String diffTimeStr = "";
        diff = targetTime - originalTime;
        long hoursdiff = diff / (60 * 60 * 1000);

        if (diff < 0) return "";

        if (hoursdiff < 1)
            diffTimeStr = diff / 60000 + "分钟";//没做标点符号
        else if (hoursdiff < 24)
            diffTimeStr = hoursdiff + "小时";
        else {
            int day = (int) (hoursdiff / 24);
            diffTimeStr = day + "天" + (hoursdiff - 24 * day) + "小时";
        }
        return diffTimeStr;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        setState(0);
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Requires a listener set through setOnTimeViewScrolledListener.
        mListener.OnScrolled(getTime());
    }

    /**
     * 设置滚动监听
     */
    public void setOnTimeViewScrolledListener(OnScrolledListener mOnScrolledListener) {
        mListener = mOnScrolledListener;
    }

    /**
     * 规定起始时间能否点击，该方法只能设置能否改变时间选择是否需要大于起始时间
     */
    public void setCanOverStartTime(boolean mFirstCanOver) {
        // Changes only mCanBefor, the flag for going before the start time; mCanOver keeps its
        // value.
        this.mCanBefor = mFirstCanOver;
    }


    /**
     * 设置起始时间
     */
    public void setStartTime(long mDateLong) {
        this.mStartTime = mDateLong;

    }

    /**
     * 时间选择器去除默认时间限制
     */
    public void setNoLimit() {
        // Clears both direction restrictions and turns off mResetDay.
        mCanBefor = true;
        mCanOver = true;
        mResetDay = false;
    }

    public void setCanBeforeNow(boolean mCanBefor) {
        // mCalendar was captured in initWheelView, so the start time is the moment of
        // construction, not of this call. Each of these two setters forces the other flag back to
        // true, so only one direction is restricted at a time.
        mStartTime = mCalendar.getTimeInMillis();
        this.mCanBefor = mCanBefor;
        this.mCanOver = true;
    }

    public void setCanOverNow(boolean mCanOver) {
        mStartTime = mCalendar.getTimeInMillis();
        this.mCanOver = mCanOver;
        this.mCanBefor = true;
    }


    public interface OnScrolledListener {
        public void OnScrolled(String str);
    }
}
