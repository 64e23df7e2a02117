/*
 * Shows a YMDHTimePickerView in a full-screen popup at the bottom of the screen and passes its
 * picks to an OnTimeGotListener. Each time the picker reports a scroll, OnScrolled keeps the full
 * string in value. While the popup is showing, it also hands the listener a copy trimmed to
 * viewState. OK repeats that trimmed hand-off if any scroll has happened, and Cancel first rolls
 * the wheels back to defaultString or, failing that, the constructor's value. setOnTimeGotListener
 * must be called before the wheels move, because the listener is called without a null check.
 */
package com.welletix.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletix.jkysbase.R;

public class YMDHSelectTimeView extends PopupWindow implements YMDHTimePickerView.OnScrolledListener {

    /** 状态1代表选择年 */
    public static final int STATE_Y = 1;

    /** 状态2代表选择年月 */
    public static final int STATE_YM = 2;

    /** 状态3代表选择年月日 */
    public static final int STATE_YMD = 3;

    private RelativeLayout layout_select;

    private YMDHTimePickerView mTimePickerView;

    private ButtonClickListener btnClickLinster;

    private RelativeLayout mRltBtnContainer;

    private OnTimeGotListener mListener;

    private View mContentView;

    private String value;

    public TextView mTvCancel;

    public TextView mTvOk;

    /** 标志位决定该选择器所显示的样式，默认为年月日格式 */
    private int viewState = STATE_YMD;

    private Context context;

    /**
     * Set true by the first OnScrolled callback and not reset anywhere in this class, so OK
     * reports a time only once the picker has reported at least one.
     */
    private boolean changed = false;

    private boolean dismissWindow = false;

    /** 暂存的时间，在重置时会用到 */
    private String defaultString = null;

    /**
     * Kept only when the constructor gets a non-empty string; resetTime falls back to it when
     * defaultString is empty.
     */
    private String originalValue = null;

    public YMDHSelectTimeView(Context context) {
        this(context, null);
    }

    public YMDHSelectTimeView(Context context, String value) {
        // -1 means no day limit, so the three-argument constructor applies setCanOverNow(false).
        this(context, value, -1);
    }

    /**
     *
     * @param context
     * @param defaultStr 默认值
     * @param canNotOver 最多可选日期,如果不可选择,传入负数即可,可以选 10 天前写成 10
     */
    public YMDHSelectTimeView(Context context, String defaultStr, int canNotOver){
        super(context);
        if (!TextUtils.isEmpty(defaultStr)) {
            originalValue = defaultStr;
        }
        initView(context);
        initListener();
        initData();
        // A positive canNotOver moves the upper bound back that many days from construction time;
        // zero or a negative value instead forbids any date after construction time, so every
        // constructor leaves an upper limit in place.
        if (canNotOver > 0) {
            mTimePickerView.setCanNotOver(canNotOver);
        } else {
            setCanOverNow(false);
        }
    }

    /**
     * 通知调用者时间已经被挑选好
     */
    public interface OnTimeGotListener{
        /**
         * 通知调用者时间已经被挑选好
         * @param time 被挑选出来的时间戳的字符串
         */
        void OnTimeGot(String time);
    }

    /**
     * btnClickedListener
     */
    public interface ButtonClickListener{
        void onButtonCancel();
        void onButtonOk();
    }

    /**
     * 初始化视图
     * @param context    上下文对象
     */
    private void initView(Context context){
        this.context = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.ymdh_view_time_select, null);
        mTimePickerView = (YMDHTimePickerView) mContentView.findViewById(R.id.time_picker);
        mRltBtnContainer = (RelativeLayout) mContentView.findViewById(R.id.rlt_btn_container);
        mRltBtnContainer.setVisibility(View.VISIBLE);

        layout_select = (RelativeLayout) mContentView.findViewById(R.id.layout_select_time);
        // setAlpha(100) replaces the 0xe0 alpha of the colour drawable just created, so the dim
        // layer ends at about 100/255 opacity.
        layout_select.setBackgroundColor(0xe0000000);
        layout_select.getBackground().setAlpha(100);
        mTvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvOk = (TextView) mContentView.findViewById(R.id.tv_ok);
    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reset runs before the button callback and dismiss, so the callback already
                // sees the wheels back at the stored time.
                resetTime();
                if (btnClickLinster != null) {
                    btnClickLinster.onButtonCancel();
                }
                dismiss();
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // value holds the full last scrolled time; it is trimmed to the state the same way
                // OnScrolled trims it.
                if (changed) {
                    // Example: value "2023-05-17" gives "2023-01-01" for STATE_Y and "2023-05-01"
                    // for STATE_YM, while STATE_YMD passes it unchanged.
                    mListener.OnTimeGot(viewState == STATE_Y ? value.substring(0, 4) + "-01-01"
                            : viewState == STATE_YM ? value.substring(0, 8) + "01" : value);
                }
                if (btnClickLinster != null) {
                    btnClickLinster.onButtonOk();
                }
                dismiss();
            }
        });

        // Registering this class as the picker's scroll listener routes every wheel result into
        // OnScrolled.
        mTimePickerView.setOnTimeViewScrolledListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        setWindow();
    }

    /**
     * 恢复默认的时间状态
     */
    private void resetTime() {
        // defaultString wins over originalValue; when both are empty the wheels are left where
        // they are.
        String temp = TextUtils.isEmpty(defaultString) ? originalValue : defaultString;
        if (!TextUtils.isEmpty(temp))
            setTime2View(changTime2Long(temp));
    }

    /**
     * 设置该view的样式
     */
    private void setWindow(){
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus from the window beneath it while it is shown.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setCanOverNow(boolean bool){
        mTimePickerView.setCanOverNow(bool);
    }
    public void setCanBeforNow(boolean bool){
        mTimePickerView.setCanBeforeNow(bool);
    }

    /**
     * 在屏幕底部显示
     */
    public void show(View view) {
        // The keyboard is hidden only when the popup was built with an Activity context; with any
        // other context it is left as it is.
        if (this.context instanceof Activity) {
            hideKeyBoard((Activity) context);
        }
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static void hideKeyBoard(Activity context) {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void OnScrolled(String settedTime) {
        this.value = settedTime;
        // value is stored even while the popup is hidden, so moves made in code before show()
        // still change what OK reports, but the listener is called only while the popup is
        // showing.
        if(isShowing()){
            switch (viewState) {
                case STATE_Y:
                    String temp = settedTime.substring(0, 4);
                    mListener.OnTimeGot(temp + "-01-01");
                    break;

                case STATE_YM:
                    String temp2 = settedTime.substring(0, 8);
                    mListener.OnTimeGot(temp2 + "01");
                    break;

                case STATE_YMD:
                    mListener.OnTimeGot(settedTime);
                    break;

                default:
                    // Reached when setTimePickState has stored an unknown value, because it
                    // assigns viewState before its own switch throws.
                    throw new RuntimeException("SelectViev 标志位错误");
            }
        }

        changed = true;
    }

    /**
     * 按毫秒数设置滚轮显示的时间
     * @param time
     */
    public void setTime2View(long time) {
        // Lifting the limits first keeps the picker from snapping the new position back to
        // mStartTime. The limits are not restored afterwards, and mResetDay is cleared, so the
        // next year or month wheel finish skips the day recount.
        mTimePickerView.setNoLimit();
        mTimePickerView.changeLong2View(time);
    }

    public void setValue(String s) {
        this.value = s;
    }

    public String getValue() {
        return value;
    }

    /**
     * 设置由getTime 获得的返回值文本
     * <br> 请不要随意修改此代码
     * @param time
     * @param overNow 是否可以超过现在
     * @param beforeNow 是否可以设置过去(仅在overNow为true时生效)
     */
    public void setTime2View(final String time, final boolean overNow, final boolean beforeNow){
        // Stored so that Cancel can later return to this time.
        defaultString = time;
        mTimePickerView.setNoLimit();
        // The limits stay lifted during the 300 ms wait; afterwards the wheels move and one limit
        // returns. If overNow is false, dates after construction time are forbidden; if overNow is
        // true, those dates are allowed and beforeNow false forbids earlier ones instead, because
        // each picker setter resets the other flag.
        mTimePickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                long temp = changTime2Long(time);
                mTimePickerView.changeLong2View(temp);
                mTimePickerView.setCanOverNow(overNow);
                if (overNow)
                    mTimePickerView.setCanBeforeNow(beforeNow);
            }
        },300);
    }

    public void setTimeOnlyHH(String time) {
        try {
            // Expects "yyyy-MM-dd HH:mm". Integer.parseInt drops the leading zero, so "2023-05-17
            // 09:30" yields "9", which matches the hour wheel labels "0" to "23". Any other shape
            // throws, is printed, and leaves the hour wheel unchanged.
            String[] temp = time.split(" ");
            String[] temp2 = temp[1].split(":");
            int hh = Integer.parseInt(temp2[0]);
            mTimePickerView.setHHTime(hh+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTime(){
        // Reports the picker's full time with its hour, without the trimming by viewState that
        // OnScrolled applies.
        mListener.OnTimeGot(mTimePickerView.getTime());
    }

    public void setTimePickState(int stateInt){
        // The picker hides wheels to match: STATE_Y hides month and day, STATE_YM hides only day,
        // and the hour wheel stays visible in all three.
        viewState = stateInt;
        switch (stateInt) {
            case STATE_Y:
                mTimePickerView.setStateY();
                break;

            case STATE_YM:
                mTimePickerView.setStateYM();
                break;

            case STATE_YMD:
                mTimePickerView.setStateYMD();
                break;

            default:
                throw new RuntimeException("selectTimeView.setTimePickState "
                        + "参数设置错误");
        }
    }

    public int getViewState(){
        return viewState;
    }

    public void setOnTimeGotListener(OnTimeGotListener listener){
        mListener = listener;
    }

    public void setDefaultString(String str){
        defaultString = str;
    }

    /**
     * 继续之前设置的返回的时间戳
     * @return String 返回之前设置的时间戳 用于重置
     */
    public String getDefaultString(){
        return defaultString;
    }

    public void setClearBtn(android.view.View.OnClickListener listener){
        // Makes tv_clear visible and passes its click to the caller; unlike Cancel and OK, it
        // neither resets the wheels nor dismisses the popup.
        View tvClear = mContentView.findViewById(R.id.tv_clear);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setOnClickListener(listener);

    }

    public boolean getDismissWindow(){
        return dismissWindow;
    }

    public void setButtonListener(ButtonClickListener linster){
        btnClickLinster = linster;
    }

    public long changTime2Long(String time) {
        // Delegates to the picker, whose format reads only the "yyyy-MM-dd" prefix, so any hour is
        // dropped and an unparseable string gives 0.
        return mTimePickerView.changTime2Long(time);
    }

    /**
     * 返回当前选择的时间, 格式为 yyyy-MM-dd HH:00
     */
    public String getToday() {
        return mTimePickerView.getTime();
    }

    /**
     * 滚轮显示ori对应的时间, 并以time作为起始时间</br>
     * 不要随便修改此方法 !!
     * @param time 起始时间
     * @param ori 显示的时间
     */
    public void setTime2ViewWithOriandStart(final String time,
                                            final String ori,
                                            final boolean overNow,
                                            final boolean beforeNow) {
        // Anchors the limit at time and displays ori. setStartTime runs last because setCanOverNow
        // and setCanBeforeNow both reset mStartTime to construction time. Unlike setTime2View,
        // nothing is stored for Cancel.
        mTimePickerView.setNoLimit();
        mTimePickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                long temp = changTime2Long(ori);
                mTimePickerView.changeLong2View(temp);
                mTimePickerView.setCanOverNow(overNow);
                if (overNow)
                    mTimePickerView.setCanBeforeNow(beforeNow);
                mTimePickerView.setStartTime(changTime2Long(time));
            }
        },300);
    }

    /**
     * 用来设置上个有日期限定的时间的最小值</br>
     * 不要随便修改此方法!!
     * @param time
     */
    public void setTime2ViewWithStart(final String time,
                                      final boolean overNow,
                                      final boolean beforeNow) {
        // Same sequence as setTime2ViewWithOriandStart, with the displayed time and the limit
        // anchor taking the same value.
        mTimePickerView.setNoLimit();
        mTimePickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                long temp = changTime2Long(time);
                mTimePickerView.changeLong2View(temp);
                mTimePickerView.setCanOverNow(overNow);
                if (overNow)
                    mTimePickerView.setCanBeforeNow(beforeNow);
                mTimePickerView.setStartTime(changTime2Long(time));
            }
        },300);
    }

    public void setBackgroundBlack() {
        // Replaces the transparent window background set in setWindow with a semi-opaque black
        // one.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }
}
