/*
 * A popup anchored to the bottom of the screen, holding one wheel of strings plus cancel and
 * confirm buttons. Confirm reads the wheel's current text, passes it to the OnSelectedListener and
 * then the OkListener, and dismisses. The selected listener also hears the text each time
 * scrolling stops. A touch released above the wheel closes the popup. The constructor calls the
 * overridable getRayoutResId, and that layout must contain every view id looked up here.
 */
package com.ixrelor.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import java.util.ArrayList;

public class SelectCountPerDay extends PopupWindow implements OnWheelScrollListener {

	protected WheelView wheelView;
	protected OkListener okListener;

	protected Context context;
	protected View contentView;
	protected RelativeLayout mRltBtnContainer;
	protected TextView mTvCancel, mTvOk;
	protected OnSelectedListener listener;
	protected TextView tvDes, tvCount;
	/**
	 * The list behind the current adapter, kept so getPosition can map a text back to its index.
	 */
	private ArrayList<String> adpterstrs;

	public OkListener getOkListener() {
		return okListener;
	}

	public void setOkListener(OkListener okListener) {
		this.okListener = okListener;
	}

	public SelectCountPerDay(Context context, String figthShowTxt) {
		this(context);

	}

	public SelectCountPerDay(Context context) {
		super(context);

		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// This runs during construction, so a subclass override executes before the subclass's own
		// fields are set and must not depend on them.
		contentView = inflater.inflate(getRayoutResId(), null);
		// A dark backdrop color, whose drawable alpha is then set to 100 out of 255.
		contentView.setBackgroundColor(0xE0000000);
		contentView.getBackground().setAlpha(100);

		setWindow();

		wheelView = (WheelView) contentView.findViewById(R.id.wv_single_select);
		wheelView.addScrollingListener(this);
		tvDes = (TextView) contentView.findViewById(com.welletix.api.R.id.tv_des);
		tvCount = (TextView) contentView.findViewById(R.id.tv_count);
		mRltBtnContainer = (RelativeLayout) contentView.findViewById(R.id.rlt_btn_container);
		mRltBtnContainer.setVisibility(View.VISIBLE);
		mTvCancel = (TextView) contentView.findViewById(com.welletix.sociallib.R.id.tv_cancel);
		mTvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mTvOk = (TextView) contentView.findViewById(com.welletix.imappend.R.id.tv_ok);
		mTvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The item is cast to String, so an adapter must be set before confirm is
					// tapped.
					listener.OnSelected(SelectCountPerDay.this,
							(String) wheelView.getAdapter().getItem(wheelView.getCurrentItem()));
				}
				if (okListener != null) {
					okListener.onOkClick(SelectCountPerDay.this, (String) wheelView
							.getAdapter().getItem(wheelView.getCurrentItem()));
				}
				dismiss();
			}
		});
		setWindow();

	}

	public View getContentView() {
		return contentView;
	}

	public void setCyclic(boolean isCyclic) {
		wheelView.setCyclic(isCyclic);
	}

	public void setCurrentItem(final int index) {
		wheelView.setCurrentItem(index);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (listener != null) {
			// Called after every scroll stops, not only on confirm, so the listener may fire
			// several times per popup.
			String str = wheel.getTextItem(wheel.getCurrentItem());
			listener.OnSelected(this, str);
		}
	}

	public void setAdapter(String[] arr) {
		this.setAdapter(ChangeArray2List(arr));
	}

	public void setAdapter(ArrayList<String> list) {
		wheelView.setAdapter(new NumericWheelAdapter(list));
		this.adpterstrs = list;

	}

	/**
	 * An empty or null text gives index 0. If no list has been set, or the text is not found, the
	 * result is -1. For example, with ["1","2","3"], "3" gives 2.
	 */
	public int getPosition(String srtPosition) {
		if (TextUtils.isEmpty(srtPosition)) {
			return 0;
		}
		if (adpterstrs == null) {
			return -1;
		}
		return adpterstrs.indexOf(srtPosition);
	}

	private ArrayList<String> ChangeArray2List(String[] arr) {
		ArrayList<String> str = new ArrayList<String>();
		for (String string : arr) {
			str.add(string);
		}
		return str;
	}

	private void setWindow() {
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// The backdrop's touch handler covers the whole content view and returns true, so it
		// consumes every touch that reaches it.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The wheel's top edge within the content view marks the dimmed area. A finger
				// lifted above it closes the popup.
				int height = contentView.findViewById(R.id.wv_single_select).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public void setshowText(String des, String count) {
		tvDes.setText(des);
		tvCount.setText(count);
	}

	protected int getRayoutResId() {
		return R.layout.view_slecct_perday;
	}

	public void show(View v) {
		hideKeyBoard();
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * This replaces any OkListener set earlier through setOkListener.
	 */
	public void show(View v, OkListener inOkListener) {
		hideKeyBoard();
		this.okListener = inOkListener;
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void hideKeyBoard() {
		// The context must be an Activity, or this cast throws ClassCastException.
		View v = ((Activity) context).getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public int getCurrentItem() {
		return wheelView.getCurrentItem();
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public static interface OnSelectedListener {
		/**
		 * Receives the popup and the chosen text, both on scroll stop and on confirm.
		 */
		public void OnSelected(SelectCountPerDay picker, String value);
	}

}
