/*
 * Bottom popup with three linked wheels for picking a complication: a type (acute or chronic), a
 * severity or stage, and a complication name. Names come from SystemOptionManager's complications,
 * split into two lists by type 1 and type 2. The first wheel decides which name list and which
 * severity scale the other two wheels show. When any wheel stops scrolling, or when getDefaultData
 * is called, the listener receives the 1-based type and level plus the code looked up from the
 * displayed name. The context passed in must be an Activity, since hideKeyBoard casts it.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.daltevik.wentangdoctor.R;

import com.welletix.model.Diabetes;
import com.ixrelor.area_system_option.SystemOptionManager;
import com.welletix.widget.wheel.NumericWheelAdapter;
import com.welletix.widget.wheel.OnWheelScrollListener;
import com.welletix.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ComplicationWheel extends PopupWindow implements OnWheelScrollListener{

	private View contentView;
	private WheelView wheelView1;
	private WheelView wheelView2;
	private WheelView wheelView3;
	
	/**
	 * Names of type-1 complications, shown when the first wheel is at index 0; complicationName2
	 * holds the type-2 names. Complications of any other type appear in neither list.
	 */
	private ArrayList<String> complicationName1;
	private ArrayList<String> complicationName2;
	/**
	 * level1 holds the severity labels (mild, moderate, severe) paired with type index 0; level2
	 * holds stages 1 to 3, paired with type index 1.
	 */
	private ArrayList<String> level1;
	private ArrayList<String> level2;
	
	private Context context;
	private OnDataChangedListener listener;

	/**
	 * Full list, kept for the name and code lookups in both directions.
	 */
	private List<Diabetes.Complication> complications;
	public ComplicationWheel(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.view_complication_wheel, null);
		wheelView1 = (WheelView) contentView.findViewById(R.id.wv_first);
		wheelView2 = (WheelView) contentView.findViewById(R.id.wv_second);
		wheelView3 = (WheelView) contentView.findViewById(R.id.wv_third);
		setWidow();
		setAdapter();
		wheelView1.addScrollingListener(this);
		wheelView2.addScrollingListener(this);
		wheelView3.addScrollingListener(this);
	}
	
	private void setWidow(){
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 0x0 is a fully transparent colour, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x0);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// A finger lifted above the top edge of the wheel block (ll_wheel) dismisses the
				// popup: with a top of 400, y = 120 dismisses it and y = 450 does not.
				int height = contentView.findViewById(R.id.ll_wheel).getTop();
				int y=(int) event.getY();  
				if(event.getAction()==MotionEvent.ACTION_UP){  
					if(y<height){  
						dismiss();  
					}   
				}  
				// Consumes every touch on the content view, so touches do not pass through to the
				// views beneath.
				return true;
			}
		});
	}
	
	public void setAdapter(){
		complications = SystemOptionManager.getInstance(context).getComplications();
		complicationName1 = new ArrayList<String>();
		complicationName2 = new ArrayList<String>();
		for (Diabetes.Complication complication : complications) {
			int type = complication.getType();
			if(type == 1){
				complicationName1.add(complication.getName());
			}else if(type == 2){
				complicationName2.add(complication.getName());
			}
		}
		// Labels for the first wheel: index 0 is acute and index 1 is chronic; the index plus one
		// becomes the type reported to the listener.
		ArrayList<String> type = new ArrayList<String>();
		type.add("急性");
		type.add("慢性");
		
		level1 = new ArrayList<>();
		level2 = new ArrayList<>();
		
		level1.add("轻度");
		level1.add("中度");
		level1.add("重度");
		
		level2.add("1期");
		level2.add("2期");
		level2.add("3期");
		
		// The initial state matches first-wheel index 0: severity labels and type-1 names.
		wheelView1.setAdapter(new NumericWheelAdapter(type));
		wheelView2.setAdapter(new NumericWheelAdapter(level1));
		wheelView3.setAdapter(new NumericWheelAdapter(complicationName1));
	}
	
	public String findNameByCode(String code){
		for (Diabetes.Complication complication : complications) {
			if(complication.getCode().equals(code)){
				return complication.getName();
			}
		}
		return null;
	}
	/**
	 * Returns the code of the first complication whose name equals the given one, or null when
	 * none matches; a name shared by several entries resolves to the first in list order.
	 */
	public String findCodeByName(String name){
		for (Diabetes.Complication complication : complications) {
			if(complication.getName().equals(name)){
				return complication.getCode();
			}
		}
		return null;
	}
	
	/**
	 * The soft keyboard is hidden before the popup is shown anchored to the bottom of the window.
	 */
	public void show(View v){
		hideKeyBoard();
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 隐藏软键盘
	 */
	public void hideKeyBoard() {
		// peekDecorView returns null when the window has no decor view yet, and then nothing is
		// hidden.
		View view = ((Activity)context).getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	public void setOnDataChangedListener(OnDataChangedListener listener){
		this.listener = listener;
	}
	
	public static interface OnDataChangedListener{
		public abstract void onDataChanged(int type,int level,String code);
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Changing the type swaps the scale and name lists of the other two wheels and moves both
		// back to their first item; scrolling the second or third wheel changes no lists.
		if(wheel == wheelView1){
			int currentItem = wheel.getCurrentItem();
			if(currentItem == 0){
				wheelView2.setCurrentItem(0,true);
				wheelView3.setCurrentItem(0,true);
				wheelView2.setAdapter(new NumericWheelAdapter(level1));
				wheelView3.setAdapter(new NumericWheelAdapter(complicationName1));
			}else if(currentItem == 1){
				wheelView2.setCurrentItem(0,true);
				wheelView3.setCurrentItem(0,true);
				wheelView2.setAdapter(new NumericWheelAdapter(level2));
				wheelView3.setAdapter(new NumericWheelAdapter(complicationName2));
			}
		}
		if(listener != null){
			String name = wheelView3.getTextItem(wheelView3.getCurrentItem());
			// Example: with the first wheel at 1 (chronic) and the second at 2 (stage 3), the call
			// is onDataChanged(2, 3, code of the shown name); the code is null if the name lookup
			// finds no match.
			listener.onDataChanged(wheelView1.getCurrentItem()+1, wheelView2.getCurrentItem()+1, findCodeByName(name));
		} 
	}
	/**
	 * 获取默认值 
	 */
	public void getDefaultData() {
		if(listener != null){
			String name = wheelView3.getTextItem(wheelView3.getCurrentItem());
			listener.onDataChanged(wheelView1.getCurrentItem()+1, wheelView2.getCurrentItem()+1, findCodeByName(name));
		} 
		
	}
}
