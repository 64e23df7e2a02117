/*
 * Shows a bottom popup with two wheels side by side, one for a count and one for a unit, plus a
 * description line and Cancel/OK. setAdapter fills both wheels and keeps both lists, which
 * getPosition and setshowText use to turn values into indices. Only the count wheel reports
 * scrolls, so the OnSelectedListener receives the count alone, both when a scroll settles and on
 * OK; the OkListener instead receives count and unit joined into one string. Releasing a touch
 * above the count wheel, Cancel or OK closes the popup.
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

public class SelectPerCountView extends PopupWindow implements OnWheelScrollListener{
	
	protected View contentView;
	protected Context context;
	private ArrayList<String> adpterstrs;
	private ArrayList<String> adpterunits;
	protected WheelView wheelView;
	protected WheelView wheelViewUnit;
	protected RelativeLayout mRltBtnContainer;
	protected TextView mTvCancel;
	protected TextView mTvOk;

	public SelectPerCountView(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(getRayoutResId(), null);
		// Translucent black backdrop; setAlpha(100) out of 255 dims it further.
		contentView.setBackgroundColor(0xE0000000);
		contentView.getBackground().setAlpha(100);
		setWindow();
		wheelView = (WheelView) contentView.findViewById(R.id.wv_single_select);
		wheelViewUnit = (WheelView) contentView.findViewById(R.id.wv_single_select_count);
		wheelView.setShouldIgnoreLongStr(false);
		// Only the count wheel is listened to; the unit wheel is read only when OK is pressed.
		wheelView.addScrollingListener(this);
		tvDes = (TextView) contentView.findViewById(R.id.tv_des);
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
				// OnSelected gets the count only; onOkClick gets the count text followed directly
				// by the unit text with no separator, e.g. "2" and "mg" give "2mg".
				if (listener != null) {
					listener.OnSelected(SelectPerCountView.this, wheelView.getAdapter().getItem(
							wheelView.getCurrentItem()));
				}
				if (okListener != null) {
					okListener.onOkClick(
							SelectPerCountView.this,
							wheelView.getAdapter().getItem(
									wheelView.getCurrentItem())+wheelViewUnit.getAdapter().getItem(
											wheelViewUnit.getCurrentItem()));
				}
				dismiss();
			}
		});
		setWindow();
	}

	public SelectPerCountView(Context context, String s) {
		this(context);
	}
	
	/**
	 * Called from the constructor; a replacement layout must hold both wheel ids plus tv_des,
	 * rlt_btn_container, tv_cancel and tv_ok.
	 */
	protected int getRayoutResId(){
		return R.layout.view_slecct_percount;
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
				// The touch y is tested against the count wheel's top: with top 280, a release at
				// y=90 closes and one at y=300 does not; every event is consumed.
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
	 * Searches the count list only: an empty or null value gives 0, no adapter gives -1, and
	 * otherwise the first matching index or -1.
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
		// The context must be an Activity; with no decor view yet, nothing is hidden.
		View v = ((Activity) context).getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (listener != null) {
			// Only the count wheel is registered, so this value is always a count.
			String value = wheel.getTextItem(wheel.getCurrentItem());
			listener.OnSelected(SelectPerCountView.this, value);
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	public void setAdapter(String[] strings,String[] units) {
		// Both arrays are copied into new lists; either one being null throws
		// NullPointerException.
		setAdapter(ChangeArray2List(strings),ChangeArray2List(units));
	}
	
	public void setCurrentCountItem(int index) {
		wheelView.setCurrentItem(index);
	}
	
	public void setCurrentUnitItem(int index) {
		wheelViewUnit.setCurrentItem(index);
	}

	public void setCyclic(boolean enabled){
		// Only the count wheel becomes cyclic; the unit wheel keeps its setting.
		wheelView.setCyclic(enabled);
	}
	
	public void setOkListener(OkListener okListener) {
		this.okListener = okListener;
	}
	
	public void setOnSelectedListener(OnSelectedListener OnSelectedListener) {
		this.listener = OnSelectedListener;
	}
	
	/**
	 * text1 becomes the description and text2 picks the unit row by its position in the unit list,
	 * so setAdapter must run first, or adpterunits is null and indexOf throws.
	 */
	public void setshowText(String text1, String text2) {
		tvDes.setText(text1);
		wheelViewUnit.setCurrentItem(adpterunits.indexOf(text2));
	}

	public void show(View anchor) {
		hideKeyBoard();
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	protected OnSelectedListener listener;
	protected OkListener okListener;
	protected TextView tvDes;

	public interface OnSelectedListener {
		void OnSelected(SelectPerCountView picker, String value);
	}
	
	/**
	 * Both lists are kept as given: getPosition reads the counts and setshowText reads the units.
	 */
	public void setAdapter(ArrayList<String> items,ArrayList<String> unitItems) {
		wheelView.setAdapter(new NumericWheelAdapter(items));
		adpterstrs = items;
		wheelViewUnit.setAdapter(new NumericWheelAdapter(unitItems));
		adpterunits = unitItems;
	}
	
	public void show(View anchor, OkListener onOkListener) {
		hideKeyBoard();
		// Replaces any OkListener set earlier through setOkListener.
		okListener = onOkListener;
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

}
