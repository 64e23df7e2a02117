/*
 * A bottom pop-up window that lets the user pick a date, hour and minute on three wheels and
 * reports the choice as a "yyyy-MM-dd HH:mm" string. The constructor inflates the layout and fills
 * three string lists that back the wheels. It then positions the wheels on either the given time
 * or the current time. When any wheel stops, onScrollingFinished caps the selection at the present
 * moment and passes it to the listener. The OK button, or a tap above the button bar, sends the
 * assembled text through onOkCLick; Cancel restores the starting position, reports the starting
 * text through onScroll and closes.
 */
package com.welletix.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.welletix.jkysbase.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class YYMMDDHHmmWheelView extends PopupWindow implements OnWheelScrollListener, View.OnClickListener {
    private View mConvertView;
    private WheelView mFirstWheel;
    private WheelView mSecondWheel;
    private WheelView mThirdWheel;
    private ArrayList<String> mDates;
    private ArrayList<String> mHours;
    private ArrayList<String> mMins;
    private SimpleDateFormat mDateFormat;
    private Context mContext;
    private YYMMListener listener;
    /**
     * Left null when the constructor gets an empty time; cancle then reports an empty string
     * instead.
     */
    private String mOrignalTime;
    /**
     * Millisecond time the wheels start on: the parsed argument, or the construction time when the
     * argument is empty or unparsable. cancle reads its hour and minute again.
     */
    private long timeOri;

    private SimpleDateFormat mAllInfoDateFormat;

    public YYMMDDHHmmWheelView(Context context, String time) {
        this.mContext = context;
        if (!TextUtils.isEmpty(time)) {
            mOrignalTime = time;
        }

        mConvertView = LayoutInflater.from(mContext).inflate(R.layout.view_datealltime_select, null);
        setWindow();
        mFirstWheel = (WheelView) mConvertView.findViewById(R.id.wv_first);
        mFirstWheel.setShouldIgnoreLongStr(false);
        mSecondWheel = (WheelView) mConvertView.findViewById(R.id.wv_second);
        mThirdWheel = (WheelView) mConvertView.findViewById(R.id.wv_third);

        mFirstWheel.addScrollingListener(this);
        mSecondWheel.addScrollingListener(this);
        mThirdWheel.addScrollingListener(this);

        mDates = new ArrayList<>();
        mHours = new ArrayList<>();
        mMins = new ArrayList<>();

        // The date-only format builds the wheel labels, and the full format parses both the
        // argument and the assembled selection; both use the default locale and time zone.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mAllInfoDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar calendar = Calendar.getInstance();
        long curTime = calendar.getTimeInMillis();
        // The ParsePosition overload returns null instead of throwing, so an unparsable string
        // falls into this branch rather than the catch below.
        if (TextUtils.isEmpty(time) || mAllInfoDateFormat.parse(time, new ParsePosition(0)) == null) {
            timeOri = curTime;

            // One 365-step loop fills all three lists. Hours get 00 to 23 and minutes 00 to 59,
            // zero-padded so index i holds the text for value i, while every pass adds one date.
            for (int i = 0; i < 365; i++) {
                if (i < 10) {
                    mHours.add("0" + i);
                    mMins.add("0" + i);

                } else if (i < 24) {
                    mHours.add("" + i);
                    mMins.add("" + i);

                } else if (i < 60) {
                    mMins.add("" + i);
                }
                // Inserting at index 0 orders the dates oldest first. This leaves the day of
                // curTime at index 364. Each step moves back one calendar day.
                Calendar day = (Calendar) calendar.clone();
                day.add(Calendar.DAY_OF_MONTH, -i);
                mDates.add(0, mDateFormat.format(day.getTime()));
            }

        } else {
            // With a valid time, the same loop runs back from the given day, then a second loop
            // appends 364 later days. This gives 729 dates with the given day still at index 364,
            // the day before at 363 and the day after at 365.
            try {
                // This throwing parse is reached only after the non-throwing one succeeded on the
                // same text, so the catch below is not expected to run.
                long initialTime = mAllInfoDateFormat.parse(time).getTime();
                timeOri = initialTime;
                calendar.setTimeInMillis(initialTime);
                for (int i = 0; i < 365; i++) {
                    if (i < 10) {
                        mHours.add("0" + i);
                        mMins.add("0" + i);

                    } else if (i < 24) {
                        mHours.add("" + i);
                        mMins.add("" + i);

                    } else if (i < 60) {
                        mMins.add("" + i);
                    }

                    Calendar day = (Calendar) calendar.clone();
                    day.add(Calendar.DAY_OF_MONTH, -i);
                    mDates.add(0, mDateFormat.format(day.getTime()));
                }
                for (int i = 1; i < 365; i++) {
                    Calendar day = (Calendar) calendar.clone();
                    day.add(Calendar.DAY_OF_MONTH, i);
                    mDates.add(mDateFormat.format(day.getTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The date wheel reads mDates by index at display time, so its count follows the list size
        // (365 or 729).
        mFirstWheel.setAdapter(new WheelAdapter() {
            @Override
            public String getItem(final int index) {
                return mDates.get(index);
            }

            @Override
            public int getItemsCount() {
                return mDates.size();
            }

            @Override
            public int getMaximumLength() {
                return -1;
            }
        });
        // Index 364 is the starting day in both branches: today when no time was given, the given
        // day otherwise.
        mFirstWheel.setCurrentItem(364);

        mSecondWheel.setAdapter(new NumericWheelAdapter(mHours));

         Calendar temp = Calendar.getInstance();
         temp.setTimeInMillis(timeOri);
         // Because an hour's index equals its value, HOUR_OF_DAY is used directly as the index; a
         // start of 9:05 selects "09" here and "05" on the minute wheel.
         mSecondWheel.setCurrentItem(temp.get(Calendar.HOUR_OF_DAY));

        mThirdWheel.setAdapter(new NumericWheelAdapter(mMins));
        mThirdWheel.setCurrentItem(temp.get(Calendar.MINUTE));


    }

    /**
     * Puts the wheels back on the starting day, hour and minute, reports the original text through
     * onScroll and closes the window. The hour and minute adapters are set again before
     * repositioning.
     */
    private void cancle() {
        mFirstWheel.setCurrentItem(364);
        mSecondWheel.setAdapter(new NumericWheelAdapter(mHours));
         Calendar temp = Calendar.getInstance();
         temp.setTimeInMillis(timeOri);
         mSecondWheel.setCurrentItem(temp.get(Calendar.HOUR_OF_DAY));
        mThirdWheel.setAdapter(new NumericWheelAdapter(mMins));
         mThirdWheel.setCurrentItem(temp.get(Calendar.MINUTE));
        if (listener != null) {
            listener.onScroll(this, TextUtils.isEmpty(mOrignalTime) ? "" : mOrignalTime);
        }
        dismiss();
    }

    /**
     * Reports the text built by getViewTime through onOkCLick, then closes the window.
     */
    private void clickOk(){
        if (listener != null) {
            listener.onOkCLick(this, getViewTime());
        }
        dismiss();
    }

    /**
     * Hides the soft keyboard for the activity's window; nothing happens when peekDecorView
     * returns null because the decor view is not yet created.
     */
    public static void hideKeyBoard(Activity context) {
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called from the constructor before the wheels are looked up. It installs the content view
     * and the two button handlers, and makes the window full width, content height and focusable.
     */
    private void setWindow() {
        setContentView(mConvertView);

        mConvertView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mConvertView.findViewById(R.id.tv_ok).setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mConvertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap above the button bar confirms the current selection
                int btnTop = mConvertView.findViewById(R.id.rlt_btn_container).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < btnTop) {
                        clickOk();
                    }
                }
                // Returning true marks every touch as handled, so the content view's own touch
                // handling never runs.
                return true;
            }
        });

    }

    /**
     * Joins the labels at the three current indexes as date, space, hour, colon, minute; indexes
     * 364, 14 and 7 give the starting day's text followed by " 14:07".
     */
    public String getViewTime() {
        Calendar c = Calendar.getInstance();
        return mDates.get(mFirstWheel.getCurrentItem()) + " " + mHours.get(mSecondWheel.getCurrentItem()) + ":" + mMins.get(mThirdWheel.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            cancle();
        } else if (R.id.tv_ok == v.getId()) {
            clickOk();
        }
    }

    @Override
    public void onScrollingStarted(final WheelView multiWheelView) {

    }

    @Override
    public void onScrollingFinished(final WheelView multiWheelView) {
         try {
             Calendar now = Calendar.getInstance();
             // A selection later than now is pulled back to today's entry with the current hour and
             // minute. The listener then receives the corrected value.
             if (mAllInfoDateFormat.parse(getViewTime()).after(now.getTime())) {
                 long nowTime = now.getTime().getTime();
                 long lastTime = mDateFormat.parse(mDates.get(364)).getTime();
                 // indexOf gives -1 when today's text is not in the list, for instance when the
                 // starting day lies more than 364 days before today; Math.max then selects the
                 // oldest entry, index 0.
                 int todayIndex = mDates.indexOf(mDateFormat.format(now.getTime()));
                 mFirstWheel.setCurrentItem(Math.max(todayIndex, 0));
                 mSecondWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
                 mThirdWheel.setCurrentItem(now.get(Calendar.MINUTE));
             }
             if (listener != null) {
                 listener.onScroll(this, getViewTime());
             }
         } catch (ParseException e) {
             e.printStackTrace();
         }
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops all callbacks.
     */
    public void setYYListener(YYMMListener listener) {
        this.listener = listener;
    }
    /**
     * Each time argument is in the yyyy-MM-dd HH:mm form built by getViewTime, except on the
     * cancel path, which passes the constructor's argument or an empty string.
     */
    public interface YYMMListener {
         void onOkCLick(YYMMDDHHmmWheelView yyWheelView, String time);
         void onCancel(YYMMDDHHmmWheelView yyWheelView, String time);
         void onScroll(YYMMDDHHmmWheelView yyWheelView, String time);
    };

    //使用popwindow显示
    public void show(View anchor) {
        // Hides the keyboard only when the context is an Activity, then places the window at the
        // bottom of the anchor view's window with no offset.
        if (mContext instanceof Activity) {
            hideKeyBoard((Activity) mContext);
        }
        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
