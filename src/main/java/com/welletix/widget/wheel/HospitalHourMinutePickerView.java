/*
 * Shows two cyclic wheels, hours 00–23 and minutes 00–59, inflated from a shared time-picker
 * layout whose third wheel is hidden. The wheels start at the current time. changeLong2View moves
 * them to a given instant, and getTime reads them back as "HH:mm" by indexing the same string
 * lists the adapters were built from. The view listens to scrolling on both wheels and passes
 * "HH:mm" to the OnScrolledListener when a scroll finishes or changeLong2View runs, so that
 * listener must be set first. The limit setters only store flags and a start time.
 */
package com.welletix.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welletix.jkysbase.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HospitalHourMinutePickerView extends LinearLayout implements
        OnWheelScrollListener {

    private Calendar mCalendar;

    private boolean mCanBefor = true;// 能否选择今天以前的时间
    private boolean mCanOver = true;// 能否选择今天以后的时间

    /**
     * Written only by setState: state 0 lets the first wheel scroll, 1 the second, and 2 or 3
     * neither.
     */
    private boolean mCanFirstScroll = false;
    private boolean mCanSecondScrool = false;

    private boolean mResetDay = true;

    private View mContentView;

    private boolean mIsSelecteDay = false;

    private OnScrolledListener mListener;
    private SimpleDateFormat mSimpleDateFormat;
    private long mStartTime;

    private SimpleDateFormat mFormat;

    private int diff;
    /**
     * Filled once by initWheelView, with hours "00".."23" and minutes "00".."59", so a wheel's
     * item index equals the number it shows.
     */
    ArrayList<String> hours;
    ArrayList<String> minutes;
    private WheelView mWvFirst;
    private WheelView mWvSecond;

    public interface OnScrolledListener {
        void OnScrolled(String dateTime);
    }

    public HospitalHourMinutePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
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

    /**
     * 判断第二个view是否需要滑动
     */
    private boolean SecondWheelNeedScroll(int position) {
        // True when past times are blocked and the minute wheel sits below position - diff, when
        // future times are blocked and it sits above, or when neither side is blocked; e.g. with
        // past blocked, diff 0, position 30 and item 20, it returns true.
        if (mCanBefor == false
                && mWvSecond.getCurrentItem() < position - diff) {
            return true;
        } else if (mCanOver == false
                && mWvSecond.getCurrentItem() > position - diff) {
            return true;
        } else if (mCanBefor && mCanOver) {
            return true;
        }
        return false;
    }

    /**
     * 获取月份天数
     */
    private int getWheelDay(int year, int month) {
        // month is 1-based, so 2 is February, which uses the Gregorian leap rule: 2024 and 2000
        // give 29, 1900 gives 28.
        int day = 31;
        if (month == 2) {// 判断二月份天数
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0
                    || year % 400 == 0;
            day = isLeapYear ? 29 : 28;
        }

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            day = 30;
        }

        return day;
    }

    private void initWheelView() {
        mCalendar = Calendar.getInstance();

        // "HH" yields 0–23, so Integer.valueOf of the text is the wheel index directly; 09:05
        // gives "09", which is item 9.
        mFormat = new SimpleDateFormat("HH", Locale.getDefault());//小时
        mSimpleDateFormat= new SimpleDateFormat("mm",Locale.getDefault());//分钟

        // One loop fills both lists; values under 10 are zero-padded, so 7 becomes "07", and only
        // 0–23 also go into hours.
        for(int i=0;i<60;i++) {
            String time = i+"";
            if(i<10) time="0"+i;
            if(i<24) {
                hours.add(time);
            }
            minutes.add(time);
        }
     final   Date now = new Date();

        //设置小时数
        mWvFirst.setAdapter(new NumericWheelAdapter(hours));
        mWvSecond.setAdapter(new NumericWheelAdapter(minutes));
        mWvFirst.setCyclic(true);
        mWvSecond.setCyclic(true);
        mWvFirst.setCurrentItem(Integer.valueOf(mFormat.format(now)));
        mWvSecond.setCurrentItem(Integer.valueOf(mSimpleDateFormat.format(now)));
        mWvFirst.setLabel("时");
        mWvSecond.setLabel("分");
    }


    private void setState(int state) {
        switch (state) {
            case 0x0:
                mCanFirstScroll = true;
                mCanSecondScrool = false;
                break;
            case 0x1:

                mCanFirstScroll = false;
                mCanSecondScrool = true;
                break;
            case 0x2:
                mCanFirstScroll = false;
                mCanSecondScrool = false;
                break;
            case 0x3:
                mCanFirstScroll = false;
                mCanSecondScrool = false;
                break;
        }
    }

    /**
     * 通过传入的long数据设置小时和分钟
     */
    public void changeLong2View(long value) {
        setState(0x0);
        // This pattern always yields five characters, so [0,2) is the hour and [3,5) the minute;
        // 14:07 sets the wheels to items 14 and 7.
        SimpleDateFormat sfd = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = sfd.format(value);
        String hour = time.substring(0,2);
        String minutes = time.substring(3,5);
        mWvFirst.setCurrentItem(Integer.parseInt(hour),false);
        mWvSecond.setCurrentItem(Integer.parseInt(minutes),false);
        mListener.OnScrolled((hour+":"+minutes));
    }

    public String getTime(){

        // Items 9 and 5 give "09:05"; the padded strings keep the output in the same format
        // changeLong2View parses.
        return ((hours.get(mWvFirst.getCurrentItem())+":"+(minutes.get(mWvSecond.getCurrentItem()))));
    }



    public boolean ismIsSelecteDay() {
        return mIsSelecteDay;
    }

    @Override
    public void onScrollingFinished(WheelView wv) {
        // Runs after either wheel stops, and always reports both wheels together.
        mListener.OnScrolled(getTime());
    }




    @Override
    public void onScrollingStarted(WheelView wv) {
        setState(0x0);
    }

    public void setCanBeforeNow(boolean can) {
        // mCalendar was captured in initWheelView, so this start time is the construction time,
        // not the time of this call; each of these two setters also resets the opposite flag to
        // true, so only one side is limited at a time.
        mStartTime = mCalendar.getTimeInMillis();
        mCanBefor = can;
        mCanOver = true;
    }

    public void setCanOverNow(boolean can) {
        mStartTime = mCalendar.getTimeInMillis();
        mCanOver = can;
        mCanBefor = true;
    }

    public void setCanOverStartTime(boolean can) {
        mCanBefor = can;
    }

    public void setNoLimit() {
        mCanBefor = true;
        mCanOver = true;
        mResetDay = false;
    }

    public void setOnTimeViewScrolledListener(OnScrolledListener listener) {
        mListener = listener;
    }

    /**
     * Stretches the first wheel to fill the parent with weight 1 and swaps mFormat to a date
     * pattern; the labels stay hour and minute.
     */
    public void setSelectTime2Day() {
        mIsSelecteDay = true;
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mWvFirst.setLayoutParams(layoutParams);
        mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mWvFirst.setLabel("时");
        mWvSecond.setLabel("分");
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setmIsSelecteDay(boolean mIsSelecteDay) {
        this.mIsSelecteDay = mIsSelecteDay;
    }

    public String timeDiff(long startTime, long now) {
        // Integer division truncates, so 59 minutes give "59分钟" and 26.5 hours give hours 26, days
        // 1, "1天2小时"; a negative span gives "".
        long diff = now - startTime;
        long hours = diff / (1000 * 60 * 60);
        if(diff < 0){
            return "";
        }
        if (hours < 1) {
            return diff / (1000 * 60) + "分钟";
        }
        if (hours < 24) {
            return hours + "小时";
        }

        int days = (int) (hours / 24);
        return days + "天" + (hours - days * 24) + "小时";
    }
}
