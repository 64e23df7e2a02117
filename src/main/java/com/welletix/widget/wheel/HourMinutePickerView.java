/*
 * A wheel picker built from three WheelViews. By default it shows hour and minute. After
 * setSelectTime2Day it works as a year-month-day picker, and after initTypeData it becomes a
 * single reminder-type wheel. changeLong2View moves the wheels to a given time, using setState to
 * let one wheel move at a time and the before/after limits to decide whether each wheel may jump.
 * When the first or second wheel stops, the listener receives getTime(); in day mode the day range
 * is rebuilt first. Both paths call mListener without a null check, so
 * setOnTimeViewScrolledListener must come first.
 */
package com.welletix.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welletix.jkysbase.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: 时分选择.
 */
public class HourMinutePickerView extends LinearLayout implements OnWheelScrollListener {

    /**
     * Reminder type labels copied by initTypeData into the first wheel; their order sets the index
     * getRemindTypeNum returns when nothing is removed.
     */
    public static final ArrayList<String> ALARM_TYPE = new ArrayList<String>() {
        {
            add("血糖测量");
            add("用药提醒");
            add("胰岛素提醒");
            add("运动提醒");
            add("随访提醒（看病）");
            add("量血压");
            add("其他");
        }
    };

    private WheelView mWvFirst;
    private WheelView mWvSecond;
    private WheelView mWvThird;
    private boolean mCanBefor = true; // 记录是否可以选择起始时间前的时间
    private boolean mCanOver = true; // 记录是否可以选择当前时间后的时间
    private boolean mIsSelecteDay = false;
    /**
     * In day mode this first-wheel index stands for the current year, since poor is chosen so the
     * current year minus poor equals it; changeLong2View also uses it as the fallback index when a
     * label is not in mDate.
     */
    private int mGap = 730;
    private Calendar mCalendar;
    private View mContentView;
    /**
     * Labels searched with indexOf in changeLong2View; the index found also picks the entry at the
     * same position in mLongs.
     */
    private ArrayList<String> mDate;
    private List<Long> mLongs;
    /**
     * Starts as "HH" for the initial hour and becomes "yyyy-MM-dd" in setSelectTime2Day, which the
     * fixed substrings in changeLong2View's day branch depend on.
     */
    private SimpleDateFormat mFormat;
    private SimpleDateFormat mSimpleDateFormat;
    private long mStartTime;
    private int yearX;
    private int monthX;
    private int dayX;
    private int dayNum;
    /**
     * Set to 1 only in day mode, where months and days start at 1 but wheel indexes start at 0;
     * otherwise it keeps its default of 0.
     */
    private int diff; // diff的值必须为0或1，否者日期对不上
    /**
     * Offset added to a first-wheel index to get a year in day mode; set in setSelectTime2Day.
     */
    private int poor;

    /**
     * setState switches these three flags, so during changeLong2View each wheel is moved only in
     * its own step.
     */
    private boolean mCanFirstScroll = false;// 是否可以滚动第一个
    private boolean mCanSecondScrool = false;
    private boolean mCanThirdScrool = false;
    /**
     * Cleared by setNoLimit, so the next stop of the second wheel skips one day rebuild and then
     * sets it back.
     */
    private boolean mResetDay = true; // 记录是否重设一次日的值

    public HourMinutePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_time_picker, this);
        mWvFirst = (WheelView) mContentView.findViewById(R.id.wv_first);
        mWvSecond = (WheelView) mContentView.findViewById(R.id.wv_second);
        mWvThird = (WheelView) mContentView.findViewById(R.id.wv_third);
        // hours and minutes already exist here, because field initializers run before the
        // constructor body continues after super.
        initWheelView();
        mWvThird.setVisibility(View.GONE); // 默认隐藏第三个滚动选项
        // Only the first two wheels report stops, so scrolling the third wheel never triggers the
        // listener.
        mWvFirst.addScrollingListener(this);
        mWvSecond.addScrollingListener(this);
    }

    /*
     * 判断第二个是否需要滚动 true 需要 false 不需要
     */
    private boolean SecondWheelNeedScroll(int StartMinute) {
        // Example with mCanBefor false and target 5: current item 3 gives true (pulled up to the
        // limit), while current item 7 falls through and gives false, so the user's 7 stays.
        if (!mCanBefor && (mWvSecond.getCurrentItem() < StartMinute - diff)) {
            return true;
        } else if (!mCanOver && (mWvSecond.getCurrentItem() > StartMinute - diff)) {
            return true;
        } else {
            return mCanBefor && mCanOver ? true : false;
        }
    }

    /*
     * 判断第三个个是否需要滚动 true 需要 false 不需要
     */
    private boolean ThirdWheelNeedScroll(int StartMinute, int StartSeconds) {
        boolean needScroll = SecondWheelNeedScroll(StartMinute);

        // The third wheel is checked against its limit only when the second wheel is moving to the
        // target or already sits on it.
        if (needScroll || mWvSecond.getCurrentItem() == StartMinute - diff) {
            if (!mCanBefor && (mWvThird.getCurrentItem() < StartSeconds - diff)) {
                return true;
            } else if (!mCanOver && (mWvThird.getCurrentItem() > StartSeconds - diff)) {
                return true;
            }
        }
        return mCanBefor && mCanOver ? true : false;
    }

    private int getWheelDay(int year, int month) {
        int mDayNum = 31;

        if (month == 2) {
            // The non-short-circuit | binds tighter than &&, so this reads as divisible by 4 and
            // (not by 100 or by 400); a year divisible by 100 but not 400 gets 28.
            mDayNum = year % 4 == 0
                    && year % 100 != 0 | year % 400 == 0 ? 29 : 28;
        }

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            mDayNum = 30;
        }
        return mDayNum;
    }

    private void initWheelView() {
        mCalendar = Calendar.getInstance();
        mDate = new ArrayList<>();
        mLongs = new ArrayList<>();
        mFormat = new SimpleDateFormat("HH", Locale.getDefault());
        mSimpleDateFormat = new SimpleDateFormat("mm", Locale.getDefault());
        for (int j = 0; j < 60; j++) {
            String s = "" + j;
            if (j < 10) {
                s = "0" + j;
            }
            // The same loop fills both lists: indexes 0 to 23 also go into hours, and all 60 go
            // into minutes.
            if (j < 24) {
                hours.add(s);
            }
            minutes.add(s);
        }

        Date date = new Date();
        mWvFirst.setAdapter(new NumericWheelAdapter(hours));
        mWvSecond.setAdapter(new NumericWheelAdapter(minutes));
        mWvThird.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        mWvFirst.setCyclic(true);
        mWvSecond.setCyclic(true);
        mWvThird.setCyclic(true);

        mWvFirst.setCurrentItem(Integer.valueOf(mFormat.format(date)));
        mWvSecond.setCurrentItem(Integer.valueOf(mSimpleDateFormat.format(date)));
        mWvThird.setCurrentItem(0);
        mWvFirst.setLabel("时");
        mWvSecond.setLabel("分");
    }

    private void resetDayNum() {
        // The year is the first index plus poor, and the month is the second index plus 1.
        dayNum = getWheelDay(mWvFirst.getCurrentItem() + poor, mWvSecond.getCurrentItem() + 1);
        mWvThird.setAdapter(new NumericWheelAdapter(1, dayNum, "%02d"));
        // Example: day 31 (item 30) selected, then February with 28 days is chosen; 28 < 31, so
        // the wheel resets to day 1.
        if (dayNum < mWvThird.getCurrentItem() + 1) {
            mWvThird.setCurrentItem(0);
            dayX = 1;
        }
    }

    private void setState(int index) {
        switch (index) {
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
            default:
                break;
        }
    }

    public void changeLong2View(long time) {
        String firstDate = "";
        String secondDate = "";
        String thirdDate = "";
        // The states advance 0, 1, 2, 3, so each block below moves only its own wheel.
        setState(0);
        if (mIsSelecteDay) {
            diff = 1;
            String date = mFormat.format(time);
            firstDate = date.substring(0, 4);
            secondDate = date.substring(5, 7);
            thirdDate = date.substring(8, 10);
            if (mCanFirstScroll) {
                // For the current year, year minus poor gives index mGap.
                mWvFirst.setCurrentItem(Integer.valueOf(firstDate) - poor, true);
            }
        } else {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd     EE HH:mm",
                    Locale.getDefault());
            String date = s.format(time);
            // These offsets count HH and mm from the end, so the weekday may render at any length:
            // from 5 up to six characters before the end is "MM-dd", five spaces and the weekday,
            // and the last five characters are HH:mm.
            firstDate = date.substring(5, date.length() - 6);
            secondDate = date.substring(date.length() - 5, date.length() - 3);
            thirdDate = date.substring(date.length() - 2);
            int x = mDate.indexOf(firstDate);
            if (mCanFirstScroll) {
                if (x == -1) {
                    // A label not found in mDate falls back to index mGap.
                    mWvFirst.setCurrentItem(mGap, true);
                } else {
                    mWvFirst.setCurrentItem(x, true);
                }
            }
        }
        int minute = Integer.valueOf(secondDate);
        int second = Integer.valueOf(thirdDate);
        setState(1);

        if (mCanSecondScrool && SecondWheelNeedScroll(minute)) {

            // In day mode with diff 1, month 3 goes to item 2; in time mode the hour is used as
            // the index directly.
            mWvSecond.setCurrentItem(minute - diff, true);
        } else {
            // If the wheel was not moved, the reported value comes from the wheel's own position,
            // so a limit keeps the user's choice.
            secondDate = String.format("%02d", mWvSecond.getCurrentItem() + diff);
        }
        setState(2);
        if (mIsSelecteDay) {
            // The day range is rebuilt from the year and month just settled, before the third
            // wheel is positioned.
            dayNum = getWheelDay(Integer.valueOf(firstDate), Integer.valueOf(secondDate));
            mWvThird.setAdapter(new NumericWheelAdapter(1, dayNum, "%02d"));
            if (dayNum < mWvThird.getCurrentItem() + 1) {
                mWvThird.setCurrentItem(0);
                dayX = 1;
            }
        }
        if (mCanThirdScrool && ThirdWheelNeedScroll(minute, second)) {
            mWvThird.setCurrentItem(second - diff, true);
        } else {
            thirdDate = String.format("%02d", mWvThird.getCurrentItem() + diff);
        }
        setState(3);
        if (mIsSelecteDay) {
            mListener.OnScrolled(firstDate + "-" + secondDate + "-" + thirdDate);
        } else {
            int x = mDate.indexOf(firstDate);
            if (x == -1) {
                x = mGap;
            }
            // If x is past the end of mLongs, the input time is formatted instead.
            Long longs = x < mLongs.size() ? mLongs.get(x) : time;
            mListener.OnScrolled(mSimpleDateFormat.format(longs) + " " + secondDate + ":" + thirdDate);
        }
    }

    /**
     * This is an index into the current hours list; after initTypeData(true) it is shifted against
     * ALARM_TYPE.
     */
    public int getRemindTypeNum() {
        return mWvFirst.getCurrentItem();
    }

    public String getTime() {
        // In time mode the result is "HH:mm" built from the two lists; after initTypeData it is
        // the selected type label alone.
        if (isTime) {
            return hours.get(mWvFirst.getCurrentItem()) + ":" + minutes.get(mWvSecond.getCurrentItem());
        } else {
            return hours.get(mWvFirst.getCurrentItem());
        }
    }

    private boolean isTime = true;
    ArrayList<String> hours = new ArrayList<>();
    ArrayList<String> minutes = new ArrayList<>();


    public void initTypeData(boolean isInsulin) {
        isTime = false;
        // Example: with isInsulin, two labels are removed and five remain, so index 0 is "用药提醒",
        // which sits at index 1 in ALARM_TYPE.
        hours = new ArrayList<>(ALARM_TYPE);
        if (isInsulin) {
            hours.remove("胰岛素提醒");
            hours.remove("血糖测量");
        }
        mWvFirst.setAdapter(new NumericWheelAdapter(hours));
        mWvSecond.setAdapter(new NumericWheelAdapter(hours));
        mWvThird.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        mWvFirst.setCyclic(true);
        mWvSecond.setCyclic(true);
        mWvThird.setCyclic(true);

        mWvFirst.setCurrentItem(0);
        mWvSecond.setCurrentItem(0);
        mWvThird.setCurrentItem(0);
        mWvFirst.setLabel(null);
        mWvSecond.setLabel(null);
        mWvThird.setLabel(null);
        // Only the first wheel is left to show, because the third is already hidden by the
        // constructor.
        mWvSecond.setVisibility(GONE);// 只显示时
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (mIsSelecteDay) {
            int wheelID = wheel.getId();
            // Wheels are told apart by their layout ids, since one listener serves both.
            if (wheelID == R.id.wv_first) {
                if (mResetDay) {
                    resetDayNum();
                }
            } else if (wheelID == R.id.wv_second) {
                if (mResetDay) {
                    resetDayNum();
                } else {
                    mResetDay = true;
                }
            }
        }
        // Called on every stop, in all modes, after any day rebuild.
        mListener.OnScrolled(getTime());
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        setState(0);
    }

    /**
     * 设置是否可以选择当前时间以前的时间
     */
    public void setCanBeforeNow(boolean canBefore) {
        // mCalendar was read in initWheelView and is not refreshed, so "now" here means the time
        // the view was built.
        mStartTime = mCalendar.getTimeInMillis();
        mCanBefor = canBefore;
        mCanOver = true;
    }

    /**
     * 设置是否可以选择当前时间以后的时间
     */
    public void setCanOverNow(boolean canOver) {
        mStartTime = mCalendar.getTimeInMillis();
        mCanOver = canOver;
        mCanBefor = true;
    }

    /**
     * 设置是否可以选择设置起始时间以前的时间
     */
    public void setCanOverStartTime(boolean canOver) {
        // Only the lower limit changes; mCanOver keeps its last value.
        mCanBefor = canOver;
    }

    /**
     * 设置时间选择的起始时间
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setNoLimit() {
        mCanBefor = true;
        mCanOver = true;
        // The two limits are lifted, and the next day rebuild from the second wheel is skipped.
        mResetDay = false;
    }

    public void setSelectTime2Day() {
        mIsSelecteDay = true;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        mWvFirst.setLayoutParams(params);
        // changeLong2View's day branch relies on this exact pattern for its substrings at 0-4, 5-7
        // and 8-10.
        mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        yearX = calendar.get(Calendar.YEAR);
        monthX = calendar.get(Calendar.MONTH) + 1;
        dayX = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: with mGap 730, the current year Y gives poor Y-730, so first-wheel index 730
        // maps back to Y.
        poor = yearX - mGap;
        mWvFirst.setLabel("时");
        mWvSecond.setLabel("分");
        mWvThird.setLabel("日");
    }

    public void setWheelVisible(boolean showFirst, boolean showSecond, boolean showThird) {
        if (!showFirst) {
            mWvFirst.setVisibility(View.GONE);
        } else {
            mWvFirst.setVisibility(View.VISIBLE);
        }
        if (!showSecond) {
            mWvSecond.setVisibility(View.GONE);
        } else {
            mWvSecond.setVisibility(View.VISIBLE);
        }
        if (!showThird) {
            mWvThird.setVisibility(View.GONE);
        } else {
            mWvThird.setVisibility(View.VISIBLE);
        }
    }

    public String timeDiff(long startTime, long endTime) {
        long diffTime = endTime - startTime;
        String diff = "";
        // Integer division truncates: 5,400,000 ms gives totalHour 1, and the result is "1小时" with
        // the 30 minutes dropped.
        long totalHour = diffTime / 60 / 60 / 1000;
        if (diffTime < 0) {
            return diff;
        }
        if (totalHour < 1) {
            // Under an hour, whole minutes are shown; 150,000 ms gives "2分钟".
            diff = (diffTime / 1000 / 60) + "分钟";
        } else if (totalHour < 24) {
            diff = totalHour + "小时";
        } else {
            int time = (int) (totalHour / 24);
            // Example: 50 hours gives time 2 and "2天2小时".
            diff = time + "天" + (totalHour - time * 24) + "小时";
        }

        return diff;
    }

    /**
     * 时间选择改变监听器接口，OnScrolled()方法会在时间改变之后调用，将改变之后的时间回调。
     */
    public interface OnScrolledListener {
        /**
         * Receives the date string from changeLong2View or the getTime() value after a wheel
         * stops.
         */
        void OnScrolled(String time);
    }

    private OnScrolledListener mListener;

    public void setOnTimeViewScrolledListener(OnScrolledListener listener) {
        mListener = listener;
    }

}
