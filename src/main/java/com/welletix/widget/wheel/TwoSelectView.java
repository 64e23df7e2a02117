/*
 * A bottom-anchored popup with two wheels picks one string from each of two lists and reports the
 * pair to a SelectTwoItemListener as "first/second", plus an optional label. The constructor
 * inflates the layout and routes both wheels' scroll callbacks and both buttons to this object. A
 * public show overload must then set the starting indices, which are kept so Cancel can restore
 * them. A finished scroll while showing sends onScroll with the current text. OK, or a tap above
 * the button bar, sends onClickOk and dismisses; Cancel sends onScroll with the starting text (or
 * "") and dismisses.
 */
package com.welletix.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welletix.jkysbase.R;

import java.util.ArrayList;

public class TwoSelectView extends PopupWindow implements OnWheelScrollListener, View.OnClickListener {
    protected Context mContext;
    private View mContentView;

    protected WheelView mFirstWheel;
    protected WheelView mSecondWheel;
    private TextView mTvTitle;
    private TextView mTvOk;
    private TextView mTvCancel;

    protected SelectTwoItemListener listener;
    private String label;

    private ArrayList<String> firstItems;
    private ArrayList<String> secondItems;

    /**
     * These are the indices passed to show, kept so Cancel can rebuild the starting text;
     * rememberdefault decides whether Cancel reports that text or an empty string.
     */
    private Integer defalutFirstIndex;
    private Integer defaultSecondIndex;
    private boolean rememberdefault;

    public TwoSelectView(Context context, ArrayList<String> firstItems, ArrayList<String> secondItems) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_two_wheel, null);
        setWindow();
        mFirstWheel = (WheelView) mContentView.findViewById(R.id.wv_first);
        mSecondWheel = (WheelView) mContentView.findViewById(R.id.wv_second);
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvOk = (TextView) mContentView.findViewById(R.id.tv_ok);
        mTvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);

        this.firstItems = firstItems;
        this.secondItems = secondItems;

        // The adapters are built from the same lists stored in the fields, so getCurrentItemString
        // can index those lists by wheel position.
        mFirstWheel.setAdapter(new NumericWheelAdapter(this.firstItems));
        mSecondWheel.setAdapter(new NumericWheelAdapter(this.secondItems));

        mFirstWheel.addScrollingListener(this);
        mSecondWheel.addScrollingListener(this);

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    /**
     * peekDecorView returns null before the window's decor exists, in which case no keyboard can
     * be open and nothing is done.
     */
    public static void hideKeyBoard(Activity activity) {
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The popup fills the screen, takes focus and gets a transparent background (ColorDrawable(0)
     * has zero alpha).
     */
    private void setWindow() {
        setContentView(mContentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View topView = mContentView.findViewById(R.id.rlt_btn_container);
                int top = topView.getTop();
                int y = (int) event.getY();

                // A tap above the button bar confirms the current selection
                int action = event.getAction();
                // Only the release of a touch above the bar confirms; the listener returns true,
                // so every other touch is consumed with no effect.
                if (action == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        if (null != listener)
                            listener.onClickOk(TwoSelectView.this, getCurrentItemString());
                        dismiss();
                    }
                }

                return true;
            }

        });
    }

    private void show(View parent) {
        if (mContext instanceof Activity)
            hideKeyBoard((Activity) mContext);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    protected String getCurrentItemString() {
        // For example, with firstItems ["1","2"], secondItems ["a","b"], wheels at 1 and 0 and
        // label "kg", this yields "2/a kg"; a null or empty label drops the trailing space and
        // label.
        return firstItems.get(mFirstWheel.getCurrentItem()) + "/" + secondItems.get(mSecondWheel.getCurrentItem()) + (TextUtils.isEmpty(label) ? "" : " " + label);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (null != listener) {
                listener.onClickOk(this, getCurrentItemString());
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (null != listener) {
                // 通知还原
                try {
                    // An index out of range or a null default throws inside the try, where it is
                    // caught and printed, and the popup is still dismissed below.
                    listener.onScroll(this, rememberdefault ? firstItems.get(defalutFirstIndex) + "/" + secondItems.get(defaultSecondIndex) +
                            (TextUtils.isEmpty(label) ? "" : " " + label) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Scroll ends are reported only while the popup is on screen and a listener is set.
        if (null != listener && isShowing()) {
            listener.onScroll(this, getCurrentItemString());
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setListener(SelectTwoItemListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setUnlimit() {
        mFirstWheel.setCyclic(true);
        mSecondWheel.setCyclic(true);
    }

    public void show(View parent, Integer default1, Integer default2) {
        show(parent, default1, default2, true);
    }

    /**
     * Wheel positions are set before the popup appears, and the same indices are stored for Cancel
     * to restore.
     */
    public void show(View parent, Integer default1, Integer default2, boolean rememberdefault) {
        this.rememberdefault = rememberdefault;
        mFirstWheel.setCurrentItem(default1);
        mSecondWheel.setCurrentItem(default2);

        this.defalutFirstIndex = default1;
        this.defaultSecondIndex = default2;
        show(parent);
    }

    /**
     * onClickOk delivers a confirmed choice; onScroll carries both live updates after each scroll
     * and the restore text on Cancel.
     */
    public interface SelectTwoItemListener {
        void onClickOk(TwoSelectView twoSelectView, String text);

        void onScroll(TwoSelectView twoSelectView, String text);
    }
}
