/*
 * Shows a bottom-anchored popup with one wheel of strings, a description line, a count line and
 * Cancel/OK buttons. The caller fills the wheel through setAdapter, which also keeps the list so
 * that getPosition can turn a value back into an index for setCurrentItem. The OnSelectedListener
 * hears the current value each time a scroll settles and again on OK, while the OkListener hears
 * it only on OK; both are optional. Releasing a touch above the wheel, Cancel or OK each dismiss
 * the popup.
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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletix.jkysbase.R;

import java.util.ArrayList;

public class SelectCountPerDay extends PopupWindow implements OnWheelScrollListener{
	
	protected View contentView;
	protected Context context;
	private ArrayList<String> adpterstrs;
	protected WheelView wheelView;
	protected RelativeLayout mRltBtnContainer;
	protected TextView mTvCancel;
	protected TextView mTvOk;

	public SelectCountPerDay(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(getRayoutResId(), null);
		// Translucent black backdrop behind the wheel; setAlpha(100) out of 255 dims it further so
		// the screen behind stays visible.
		contentView.setBackgroundColor(0xE0000000);
		contentView.getBackground().setAlpha(100);
		setWindow();
		wheelView = (WheelView) contentView.findViewById(R.id.wv_single_select);
		wheelView.setShouldIgnoreLongStr(false);
		// The popup itself receives the wheel's scroll callbacks, which drive onScrollingFinished
		// below.
		wheelView.addScrollingListener(this);
		tvDes = (TextView) contentView.findViewById(R.id.tv_des);
		tvCount = (TextView) contentView.findViewById(R.id.tv_count);
		mRltBtnContainer = (RelativeLayout) contentView.findViewById(R.id.rlt_btn_container);
		mRltBtnContainer.setVisibility(View.VISIBLE);
		mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}

		});
		mTvOk = (TextView) contentView.findViewById(R.id.tv_ok);
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both listeners read the adapter item at the wheel's current index, so setAdapter
				// must have run first; OnSelected fires before onOkClick, and the popup closes
				// afterwards either way.
				if (listener != null) {
					listener.OnSelected(SelectCountPerDay.this, wheelView.getAdapter().getItem(
							wheelView.getCurrentItem()));
				}
				if (okListener != null) {
					okListener.onOkClick(SelectCountPerDay.this, wheelView.getAdapter().getItem(
							wheelView.getCurrentItem()));
				}
				dismiss();
			}
		});
		setWindow();
	}

	public SelectCountPerDay(Context context, String s) {
		this(context);
	}
	
	/**
	 * Called from the constructor, so an override runs before the subclass's own fields are
	 * initialised; its layout must still hold wv_single_select, tv_des, tv_count,
	 * rlt_btn_container, tv_cancel and tv_ok.
	 */
	protected int getRayoutResId(){
		return R.layout.view_slecct_perday;
	}
	
	private ArrayList<String> ChangeArray2List(String[] outer){
		ArrayList<String> inner = new ArrayList<String>();
		for(String str : outer ){
			inner.add(str);
		}
		return inner;
	}
	
	private void setWindow(){
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y is compared with the wheel's top edge: with the wheel at top 300, a
				// release at y=120 dismisses and one at y=400 does not. Returning true consumes
				// every event the content view receives.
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
	
	@Override
	public View getContentView() {
		return contentView;
	}
	
	public int getCurrentItem() {
		return wheelView.getCurrentItem();
	}
	
	public OkListener getOkListener() {
		return okListener;
	}
	
	/**
	 * An empty or null value gives 0, the first row; before any setAdapter the result is -1;
	 * otherwise indexOf gives the first match or -1, e.g. "3" in ["1","2","3"] gives 2.
	 */
	public int getPosition(String value){
		if(TextUtils.isEmpty(value)){
			return 0;
		}else{
			if(adpterstrs==null){
				return -1;
			}else{
				return adpterstrs.indexOf(value);
			}
		}
	} 

	/**
	 * 隐藏输入法
	 */
	public void hideKeyBoard() {
		// The context must be an Activity; when the window has no decor view yet, peekDecorView
		// gives null and nothing is hidden.
		View v = ((Activity) context).getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Fires once per settled scroll, so the listener can receive several values before OK is
		// pressed.
		if (listener != null) {
			String value = wheel.getTextItem(wheel.getCurrentItem());
			listener.OnSelected(SelectCountPerDay.this, value);
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	public void setAdapter(String[] strings) {
		// The array is copied element by element into a new list; a null array throws
		// NullPointerException in the loop.
		setAdapter(ChangeArray2List(strings));
	}
	
	public void setCurrentItem(int index) {
		wheelView.setCurrentItem(index);
	}

	public void setCyclic(boolean enabled){
		wheelView.setCyclic(enabled);
	}
	
	public void setOkListener(OkListener okListener) {
		this.okListener = okListener;
	}
	
	public void setOnSelectedListener(OnSelectedListener OnSelectedListener) {
		this.listener = OnSelectedListener;
	}
	
	public void setshowText(String code, String num) {
		tvDes.setText(code);
		tvCount.setText(num);
	}

	public void show(View anchor) {
		hideKeyBoard();
		// Gravity.BOTTOM with zero offsets pins the popup to the bottom of the anchor's window.
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * listener and okListener are independent; each stays null until set, and null ones are
	 * skipped.
	 */
	protected OnSelectedListener listener;
	protected OkListener okListener;
	protected TextView tvDes;
	protected TextView tvCount;

	public interface OnSelectedListener {
		void OnSelected(SelectCountPerDay picker, String value);
	}
	
	public void setAdapter(ArrayList<String> items) {
		wheelView.setAdapter(new NumericWheelAdapter(items));
		// The caller's list object itself is kept, so later changes the caller makes to it change
		// what getPosition finds.
		adpterstrs = items;
	}
	
	public void show(View anchor, OkListener onOkListener) {
		hideKeyBoard();
		// Replaces any OkListener set earlier through setOkListener.
		okListener = onOkListener;
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

}
