/*
 * A full-screen PopupWindow hosts a HospitalHourMinutePickerView and relays picked "HH:mm" times
 * to an OnTimeGotListener. It registers itself as the picker's scroll listener, so every finished
 * scroll and every programmatic move forwards the time and marks the popup as changed. A tap above
 * the picker reports the current time only while nothing has changed. OK consults an optional
 * OkListener before dismissing. Cancel just dismisses, or in the two-argument form first reports
 * the saved original time. Both constructors block times after now, and mListener must be set
 * before any of these paths runs.
 */
package com.welletix.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletix.jkysbase.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HospitalSelectHourMinuteView extends PopupWindow implements HospitalHourMinutePickerView.OnScrolledListener {
    /**
     * Set true by the first OnScrolled and never cleared here; from then on, taps above the picker
     * no longer report a time.
     */
    private boolean changed = false;
    private OnTimeGotListener mListener;
    private HospitalHourMinutePickerView mTimePickerView;
    private View mContentView;
    private TextView mTvOk;
    private RelativeLayout mRltBtnContainer;
    private TextView mTvCancel;
    /**
     * Reported by Cancel in the two-argument form, where a null argument falls back to the
     * picker's initial time.
     */
    private String original;
    private Context context;


    public HospitalSelectHourMinuteView(Context context) {
        super(context);
        this.context = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.hospital_view_hour_minute_select, null);
        mTimePickerView = (HospitalHourMinutePickerView) mContentView.findViewById(R.id.time_picker);
        setOutsideTouchable(false);
        mTimePickerView.setOnTimeViewScrolledListener(this);

        // Must follow the inflation, because it installs mContentView as the window content and
        // looks up its children.
        setWindow();
        setSelectTime2Day();
        // Blocks later times and, through the picker's setter, re-allows earlier ones.
        setCanOverNow(false);


        RelativeLayout relativeLayout = (RelativeLayout) mContentView.findViewById(R.id.select_hour_layout);
        relativeLayout.setBackgroundColor(0xff333333);

        // Alpha runs 0–255, so 100 leaves the grey about 39% opaque.
        relativeLayout.getBackground().setAlpha(100);
        iniOkbtn();
    }

    public static void hideKeyBoard(Activity activity) {
        // peekDecorView returns null before the window has a decor view; then there is no token,
        // and the keyboard is left alone.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void iniOkbtn() {
        mTvOk = (TextView) mContentView.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no OkListener the popup always closes; a listener that returns false keeps
                // it open, and it receives null plus the current "HH:mm".
                if (okListener != null && !okListener.onOkClick(null, getData())) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * 设置PopupWindow的属性
     */
    private void setWindow() {
        setContentView(mContentView);// 设置View
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹出窗口可获取焦点
        setBackgroundDrawable(new ColorDrawable(0xcc333333));
        // 设置背景
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in mContentView coordinates, so y < top means the touch fell in
                // the dimmed area above the picker.
                int top = mContentView.findViewById(R.id.time_picker).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top && !changed) {
                        mListener.OnTimeGot(mTimePickerView.getTime());
                    }
                }
                // Consumes every touch and never dismisses; a release above the picker only
                // reports the time.
                return true;
            }
        });

        // In the one-argument form Cancel dismisses without reporting; the two-argument
        // constructor later replaces this listener.
        mTvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void OnScrolled(String time) {
        mListener.OnTimeGot(time);
        System.out.println(time);
        // Set after forwarding, so the scroll that flips the flag is still reported.
        changed = true;
    }

    public String getData() {
        return mTimePickerView.getTime();
    }

    public OkListener getOkListener() {
        return okListener;
    }

    public String getOriginal() {
        return original;
    }


    private OkListener okListener;

    /**
     * Despite its name, it returns nothing and pushes the current wheel time to mListener.
     */
    public void getTime() {
        mListener.OnTimeGot(mTimePickerView.getTime());
    }


    /**
     * Returns the wheel time as "HH:mm", not a date.
     */
    public String getToday() {
        return mTimePickerView.getTime();
    }

    public boolean ismIsSelecteDay() {
        return mTimePickerView.ismIsSelecteDay();
    }

    public void setBackgroundBlack() {
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置背景
    }

    public void setCanBeforNow(boolean can) {
        mTimePickerView.setCanBeforeNow(can);
    }

    public void setCanOverNow(boolean can) {
        mTimePickerView.setCanOverNow(can);
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setOnTimeGotListener(OnTimeGotListener listener) {
        mListener = listener;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSelectTime2Day() {
        mTimePickerView.setSelectTime2Day();
    }

    public void setTime2View(long time) {
        // Lifts both limits before moving the wheels; the move reports through OnScrolled and
        // therefore sets changed.
        mTimePickerView.setNoLimit();
        mTimePickerView.changeLong2View(time);
    }


    public void setTitle(String title) {
        ((TextView) mContentView.findViewById(R.id.tv_title)).setText(title);
    }

    public void setmIsSelecteDay(boolean mIsSelecteDay) {
        mTimePickerView.setmIsSelecteDay(mIsSelecteDay);
    }

    public void show(View parent) {
        if (context instanceof Activity) {
            hideKeyBoard((Activity) context);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }




    public interface OnTimeGotListener {
        void OnTimeGot(String dateTime);
    }

    /**
     * Unlike the one-argument form, it shows the button container, leaves the background untinted,
     * and makes Cancel report the original time.
     */
    public HospitalSelectHourMinuteView(Context context, String original) {
        super(context);
        this.context = context;
        mContentView = LayoutInflater.from(context)
                .inflate(R.layout.hospital_view_hour_minute_select, null);
        mTimePickerView = (HospitalHourMinutePickerView) mContentView
                .findViewById(R.id.time_picker);
        mTimePickerView.setOnTimeViewScrolledListener(this);
        setWindow();
        setSelectTime2Day();
        setCanOverNow(false);
        if (original == null) {
            // The picker was initialised to the current time at inflation, so original becomes the
            // current "HH:mm".
            this.original = mTimePickerView.getTime();
        } else {
            this.original = original;
        }
        mRltBtnContainer = (RelativeLayout) mContentView
                .findViewById(R.id.rlt_btn_container);
        mRltBtnContainer.setVisibility(View.VISIBLE);
        mTvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualifier reads the field, which holds the null fallback, rather than the
                // constructor parameter of the same name.
                mListener.OnTimeGot(HospitalSelectHourMinuteView.this.original);
                dismiss();
            }
        });
        // Runs last so OK is wired only after the container that holds it is made visible.
        iniOkbtn();

    }


    public void setTime2View(String time, final boolean canover, final boolean canbefor) {
        mTimePickerView.setNoLimit();
        // The wheels move to time, an "HH:mm" time as getTime gives it, and the limits are applied
        // 300 ms later. The move reports through OnScrolled, so an OnTimeGotListener must be set.
        // canbefor is used only when canover is true; otherwise setCanOverNow leaves past times
        // allowed.
        mTimePickerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    // Parsing "HH:mm" gives a date on 1 January 1970 in the default zone, and
                    // formatting it with the same pattern returns the same hour and minute; on a
                    // ParseException the wheels stay put but the limits below still apply.
                    mTimePickerView.changeLong2View(new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // setCanBeforeNow resets mCanOver to true, which matches canover in that branch,
                // so both flags end as passed.
                mTimePickerView.setCanOverNow(canover);
                if (canover) {
                    mTimePickerView.setCanBeforeNow(canbefor);
                }

            }
        }, 300);

    }
}
