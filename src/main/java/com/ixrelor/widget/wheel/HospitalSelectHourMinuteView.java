/*
 * A full-screen popup that wraps HospitalHourMinutePickerView and passes each time the picker
 * reports to an OnTimeGotListener. The OK button hands the current "HH:mm" to an OkListener and
 * dismisses. The constructor that takes an original time also shows the button bar, and its cancel
 * button reports that original back. A tap above the picker reports the current time only until
 * the first picker report sets changed. setTime2View moves the wheels to a given time, and setting
 * OnTimeGotListener first is required because that move reports through OnScrolled.
 */
package com.ixrelor.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyswidget.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HospitalSelectHourMinuteView extends PopupWindow implements HospitalHourMinutePickerView.OnScrolledListener {
    private TextView  mTvCancel,
            mTvOk;
    private RelativeLayout mRltBtnContainer;

    private View mContentView;
    public interface OnTimeGotListener {
        public void OnTimeGot(String str);
    }
    private HospitalHourMinutePickerView mTimePickerView;

    private OnTimeGotListener mListener;
    private Context context;
    private OkListener okListener;
    private String original;
    /**
     * Becomes true on the first picker report and is never cleared here, so from then on taps
     * above the picker report nothing.
     */
    private boolean changed=false;

    /**
     * Both constructors put the picker into day mode and call setCanOverNow(false), which fixes
     * the start time to when the picker was built and blocks only times after it. This one also
     * turns off outside touches and does not show the button bar.
     */
    public HospitalSelectHourMinuteView(Context context) {
        super(context);
        this.context = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.hospital_view_hour_minute_select, null);
        mTimePickerView = (HospitalHourMinutePickerView) mContentView.findViewById(R.id.time_picker);
        setOutsideTouchable(false);
        mTimePickerView.setOnTimeViewScrolledListener(this);
        setWindow();
        setSelectTime2Day();
        setCanOverNow(false);
        RelativeLayout obase=((RelativeLayout) mContentView.findViewById(R.id.select_hour_layout));
        obase.setBackgroundColor(-536870912);
        obase.getBackground().setAlpha(100);
        iniOkbtn();
    }

    public HospitalSelectHourMinuteView(Context context,String original) {
        super(context);
        this.context = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.hospital_view_hour_minute_select, null);
        mTimePickerView = (HospitalHourMinutePickerView) mContentView.findViewById(R.id.time_picker);
        mTimePickerView.setOnTimeViewScrolledListener(this);
        setWindow();
        setSelectTime2Day();
        setCanOverNow(false);
        // With no original given, the fallback is the picker's starting time, the "HH:mm" of
        // construction.
        if(original==null){
            this.original=mTimePickerView.getTime();}
        else{
            this.original=original;
        }
        mRltBtnContainer= (RelativeLayout) mContentView.findViewById(R.id.rlt_btn_container);
        mRltBtnContainer.setVisibility(View.VISIBLE);
        mTvCancel= (TextView) mContentView.findViewById(R.id.tv_cancel);
        // Replaces the dismiss-only listener that setWindow put on the same view. Cancelling
        // reports the original time, undoing any value passed to the listener while scrolling.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnTimeGot(HospitalSelectHourMinuteView.this.original);
                dismiss();

            }
        });
        iniOkbtn();
    }

    public OkListener getOkListener() {
        return okListener;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }


    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public boolean ismIsSelecteDay() {
        return mTimePickerView.ismIsSelecteDay();
    }

    public void setmIsSelecteDay(boolean mIsSelecteDay) {
        mTimePickerView.setmIsSelecteDay(mIsSelecteDay);
    }

    public void setTitle(String str){
        ((TextView)mContentView.findViewById(R.id.tv_title)).setText(str);
    }

    private void iniOkbtn(){
        mTvOk = (TextView) mContentView.findViewById(R.id.tv_ok);
        // The shared colour is applied only when it is non-zero; otherwise the layout colour
        // stays.
        if (CommonDialog.importabtTextColor != 0) {
            mTvOk.setTextColor(CommonDialog.importabtTextColor);
        }
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    // The first argument is always null and the second is the current "HH:mm"; the
                    // popup dismisses whether or not an OkListener is set.
                    okListener.onOkClick(null, getData());
                }
                dismiss();
            }
        });

    }


    private void setWindow() {
        setContentView(mContentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The picker's top is read on each touch, so it follows layout changes; only a
                // finger lift whose y is above that top counts.
                int pickerViewTop=mContentView.findViewById(R.id.time_picker).getTop();
                int mEventY=(int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP&&mEventY<pickerViewTop&&!changed) {
                    mListener.OnTimeGot(mTimePickerView.getTime());
                }
                // Returning true consumes every touch that reaches the content view, including
                // ones that report nothing.
                return true;
            }
        });

        mTvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);

        // In the single-argument constructor this is the cancel behaviour that stays: it dismisses
        // without reporting anything.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }

    public void setOnTimeGotListener(OnTimeGotListener onTimeGotListener) {
        mListener = onTimeGotListener;
    }

    /**
     * Despite its name this returns nothing; it pushes the current time to the OnTimeGotListener,
     * which must be set.
     */
    public void getTime() {
        mListener.OnTimeGot(mTimePickerView.getTime());
    }

    public String getData() {
        return mTimePickerView.getTime();
    }

    @Override
    public void OnScrolled(String str) {
        // Every picker report, including programmatic moves from setTime2View, reaches the
        // listener and marks the popup as changed.
        mListener.OnTimeGot(str);
        System.out.println(str);
        changed=true;

    }

    public void setCanOverNow(boolean canOverNow) {
        mTimePickerView.setCanOverNow(canOverNow);
    }

    public void setCanBeforNow(boolean canBeforNow) {
        mTimePickerView.setCanBeforeNow(canBeforNow);
    }

    public void setSelectTime2Day() {
        mTimePickerView.setSelectTime2Day();
    }

    public String getToday(){
       return mTimePickerView.getTime();
    }

    public void setBackgroundBlack(){
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    public void setTime2View(long time){
        // Limits are cleared first, then the wheels move at once; the move reports through
        // OnScrolled, so the OnTimeGotListener must be set.
        mTimePickerView.setNoLimit();
        mTimePickerView.changeLong2View(time);
    }
    public void setTime2View(final String data, final boolean canOverNow, final boolean canBeforeNow){
        mTimePickerView.setNoLimit();
        // The wheels move to data, an "HH:mm" time as getTime gives it, and the limits apply 300 ms
        // later on the UI thread. Until then the picker has no limits. The move reports through
        // OnScrolled, so an OnTimeGotListener must be set. When canOverNow is true,
        // setCanBeforeNow keeps mCanOver true and applies canBeforeNow as the lower bound.
        mTimePickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mTimePickerView.changeLong2View(new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(data).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mTimePickerView.setCanOverNow(canOverNow);
                if (canOverNow)
                    mTimePickerView.setCanBeforeNow(canBeforeNow);
            }
        },300);
    }

    public void show(View v){
        if(context instanceof Activity){
            BaseCommonUtil.hideKeyBoard((Activity) context);
        }
        // Hides the keyboard only when the context is an Activity; the popup is anchored at the
        // bottom and, being MATCH_PARENT in both directions, covers the window.
        showAtLocation(v,Gravity.BOTTOM,0,0);
    }

}
