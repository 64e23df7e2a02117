/*
 * Wraps an hour-and-minute picker in a bottom popup and passes the chosen time, as a string, to an
 * OnTimeGotListener. Each scroll callback reports the new time at once and sets changed; releasing
 * a touch above the picker closes the popup and reports the current time only when nothing was
 * scrolled. The two-argument constructor also shows Cancel, which reports the remembered original
 * time rather than the current one. OK hands the picker's time to an optional OkListener.
 * setOnTimeGotListener must be called before the user scrolls, taps outside or cancels, because
 * those paths call it without a null check.
 */
package com.welletix.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletix.jkysbase.R;

public class SelectHourMinuteView extends PopupWindow implements HourMinutePickerView.OnScrolledListener {

	/**
	 * 隐藏输入法
	 */
	public static void hideKeyBoard(Activity ac) {
		View v = ac.getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) ac.getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/** The listener. */
	private OnTimeGotListener mListener;
	private OkListener okListener;
	private Context context;
	private View mContentView;
	private HourMinutePickerView mTimePickerView;
	private RelativeLayout mRltBtnContainer;
	private TextView mTvCancel;
	private TextView mTvOk;
	/**
	 * Set true by the first scroll and never reset, so only a popup that was never scrolled
	 * reports on an outside tap.
	 */
	private boolean changed = false;
	/**
	 * The time Cancel reports; set by the two-argument constructor or setOriginal, and null
	 * otherwise.
	 */
	private String original;

	/**
	 * Instantiates a new time picker.
	 * 
	 * @param context
	 *            the context
	 */
	public SelectHourMinuteView(Context context) {
		// Only OK is wired here; the button container's visibility and Cancel are left as the
		// layout defines them.
		super(context);
		this.context = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_hour_minute_select, null);

		mTimePickerView = (HourMinutePickerView) mContentView.findViewById(R.id.time_picker);
		mTimePickerView.setOnTimeViewScrolledListener(this);
		setWindow();
		// Limits the picker to one day and forbids times after now by default; setCanOverNow can
		// lift that later.
		setSelectTime2Day();
		setCanOverNow(false);
		RelativeLayout mSelectHourLay = (RelativeLayout) mContentView.findViewById(R.id.select_hour_layout);
		// The translucent backdrop goes on the select_hour_layout view inside the content.
		mSelectHourLay.setBackgroundColor(0xE0000000);
		mSelectHourLay.getBackground().setAlpha(100);
		iniOkbtn();
	}

	/**
	 * Instantiates a new time picker.
	 * 
	 * @param context
	 *            the context
	 */
	public SelectHourMinuteView(Context context, String original) {
		super(context);
		this.context = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_hour_minute_select, null);

		mTimePickerView = (HourMinutePickerView) mContentView.findViewById(R.id.time_picker);
		mTimePickerView.setOnTimeViewScrolledListener(this);
		setWindow();
		setSelectTime2Day();
		setCanOverNow(false);
		// Configuration runs first, so a null original falls back to the time the picker shows
		// under these limits.
		if(original == null){
			this.original = mTimePickerView.getTime();
		}else{
			this.original = original;
		}
		mRltBtnContainer = (RelativeLayout) mContentView.findViewById(R.id.rlt_btn_container);
		mRltBtnContainer.setVisibility(View.VISIBLE);
		mTvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel reports the original time, not the scrolled one.
				mListener.OnTimeGot(SelectHourMinuteView.this.original);
				dismiss();
			}
		});

		iniOkbtn();
	}

	private void iniOkbtn() {
		mTvOk = (TextView) mContentView.findViewById(R.id.tv_ok);
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okListener != null) {
					// Passes null as the picker argument, together with the picker's current time
					// string.
					okListener.onOkClick(null, getData());
				}
				dismiss();
			}
		});
	}

	private void setWindow() {
		setContentView(mContentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		mContentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same above-the-picker test: with the picker at top 250, a release at y=100
				// closes and one at y=300 does nothing; every event is consumed.
				int height = mContentView.findViewById(R.id.time_picker).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						// After a scroll, OnScrolled has already reported the latest time, so it
						// is not sent again here.
						if (!changed)
							mListener.OnTimeGot(mTimePickerView.getTime());
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welletix.widget.wheel.HourMinutePickerView.OnScrolledListener#
	 * OnScrolled(java.lang.String)
	 */
	@Override
	public void OnScrolled(String time) {
		// Values reach the listener before OK is pressed, so it also sees intermediate times.
		mListener.OnTimeGot(time);

		System.out.println(time);
		changed = true;
	}
	
	public String getData(){
		return mTimePickerView.getTime();
	}
	
	public OkListener getOkListener() {
		return okListener;
	}
	
	public String getOriginal() {
		return original;
	}

	public int getRemindTypeNum() {
		return mTimePickerView.getRemindTypeNum();
	}

	/**
	 * Returns nothing; it pushes the picker's current time to the OnTimeGotListener.
	 */
	public void getTime() {
		mListener.OnTimeGot(mTimePickerView.getTime());
	}

	public String getToday() {
		// Gives the same value as getData.
		return mTimePickerView.getTime();
	}

	public void initTypeData(boolean isfast) {
		mTimePickerView.initTypeData(isfast);
	}

	/**
	 * Sets the black.
	 */
	public void setBackgroundBlack() {
		// Replaces the transparent popup background set in setWindow with a translucent black one.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public void setCanBeforNow(boolean isBefore) {
		mTimePickerView.setCanBeforeNow(isBefore);
	}

	/**
	 * Sets whether a time later than now can be selected.
	 * 
	 * @param isOver
	 *            whether a later time is allowed
	 */
	public void setCanOverNow(boolean isOver) {
		mTimePickerView.setCanOverNow(isOver);
	}

	public void setOkListener(OkListener okListener) {
		this.okListener = okListener;
	}
	
	/**
	 * Sets the time got listener.
	 * 
	 * @param listener
	 *            the new time got listener
	 */
	public void setOnTimeGotListener(OnTimeGotListener listener) {
		this.mListener = listener;
	}
	
	public void setOriginal(String original) {
		this.original = original;
	}

	/**
	 * 设置一天的时间分布
	 */
	public void setSelectTime2Day() {
		mTimePickerView.setSelectTime2Day();
	}

	public void setTime2View(long timeStamp) {
		// Limits are cleared first so that any timestamp can be shown.
		mTimePickerView.setNoLimit();
		mTimePickerView.changeLong2View(timeStamp);
	}

	public void setTime2View(final String timeStamp, final boolean canOverNow, final boolean canBeforeNow) {
		// Limits are cleared now and re-applied 300 ms later on the picker's thread; canBeforeNow
		// is applied only when canOverNow is true, so (false, false) calls just
		// setCanOverNow(false).
		mTimePickerView.setNoLimit();
		mTimePickerView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mTimePickerView.setCanOverNow(canOverNow);
				if (canOverNow) {
					mTimePickerView.setCanBeforeNow(canBeforeNow);
				}
			}
		}, 300);
	}

	public void setTitle(String title) {
		TextView tvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
		tvTitle.setText(title);
	}

	public interface OnTimeGotListener {
		void OnTimeGot(String time);
	}

	public void show(View anchor) {
		// Keyboard hiding needs an Activity window; with any other Context the popup still shows.
		if (context instanceof Activity) {
			hideKeyBoard((Activity) context);
		}
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
