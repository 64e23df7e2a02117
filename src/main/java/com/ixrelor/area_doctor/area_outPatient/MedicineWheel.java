/*
 * Bottom popup with three wheels for a prescription: drug name, doses per day (1 to 5) and amount
 * per dose (1 to 10 of the drug's unit). Drugs come from SystemOptionManager, and the indexes of
 * the second and third wheels map to counts by adding one. Choosing a drug rebuilds the amount
 * wheel with that drug's unit. Each finished scroll, and each getDefaultData call, reports name,
 * times, amount, unit and code to the MedicineGotListener. As in ComplicationWheel, the context
 * must be an Activity for hideKeyBoard.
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

public class MedicineWheel extends PopupWindow implements OnWheelScrollListener{
	
	private View contentView;
	private WheelView wheelView1;
	private WheelView wheelView2;
	private WheelView wheelView3;
	
	/**
	 * Parallel to the first wheel: position i on the wheel is drugs.get(i), which is how a
	 * selection is mapped back to a drug.
	 */
	private List<Diabetes.Drug> drugs;
	
	private Context context;
	
	public MedicineWheel(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.view_medicin_wheel, null);
		wheelView1 = (WheelView) contentView.findViewById(R.id.wv_first);
		wheelView2 = (WheelView) contentView.findViewById(R.id.wv_second);
		wheelView3 = (WheelView) contentView.findViewById(R.id.wv_third);
		setWidow();
		setAdapter();
		wheelView1.addScrollingListener(this);
		wheelView2.addScrollingListener(this);
		wheelView3.addScrollingListener(this);
	}
	
	private void setAdapter() {
		drugs = SystemOptionManager.getInstance(context).getDrugs();
		ArrayList<String> name = new ArrayList<>();
		for (Diabetes.Drug drug : drugs) {
			name.add(drug.getName());
		}
		
		ArrayList<String> times = new ArrayList<>();
		for (int i = 1; i <=5; i++) {
			// Labels for one to five doses a day; the chosen index plus one is the reported daily
			// count.
			times.add("每日"+i+"次");
		}
		
		ArrayList<String> num = new ArrayList<>();
		for (int i = 1; i <=10; i++) {
			// The initial amount labels use the first drug's unit because the first wheel starts
			// at index 0; an empty drug list makes get(0) throw.
			String unit = drugs.get(0).getUnit();
			// A null unit, the literal string "null" in any case, or an empty string falls back to
			// "片".
			if(unit == null || "null".equalsIgnoreCase(unit) || "".equals(unit)){
				unit = "片";
			}
			num.add("每次"+i+unit);
		}
		wheelView1.setAdapter(new NumericWheelAdapter(name));
		wheelView2.setAdapter(new NumericWheelAdapter(times));
		wheelView3.setAdapter(new NumericWheelAdapter(num));
	}

	private void setWidow(){
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x0);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// As in ComplicationWheel, lifting a finger above the top edge of ll_wheel
				// dismisses the popup, and every touch is consumed.
				int height = contentView.findViewById(R.id.ll_wheel).getTop();
				int y=(int) event.getY();  
				if(event.getAction()==MotionEvent.ACTION_UP){  
					if(y<height){  
						dismiss();  
					}   
				}  
				return true;
			}
		});
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		if(wheel == wheelView1){
			int currentItem = wheel.getCurrentItem();
			// Rebuilds the ten amount labels with the newly selected drug's unit, e.g. unit "ml"
			// gives labels "每次1ml" through "每次10ml"; index i on the amount wheel still means i + 1
			// units.
			Diabetes.Drug drug = drugs.get(currentItem);
			String unit = drug.getUnit();
			if(unit == null || "null".equalsIgnoreCase(unit) || "".equals(unit)){
				unit = "片";
			}
			ArrayList<String> num = new ArrayList<>();
			for (int i = 1; i <=10; i++) {
				num.add("每次"+i+unit);
			}
			wheelView3.setAdapter(new NumericWheelAdapter(num));
		}
		if(listener != null){
			int currentItem = wheelView1.getCurrentItem();
			Diabetes.Drug drug = drugs.get(currentItem);
			
			String name = drug.getName();
			// The raw unit is passed here without the "片" fallback;
			// OutPatientActivity.OnMedicineGot applies that fallback when it receives it.
			String unit = drug.getUnit();
			String code = drug.getCode();
			int times = wheelView2.getCurrentItem()+1;
			// Example: the second wheel at 2 and the third at 0 give times 3 and amount 1.
			int amount = wheelView3.getCurrentItem()+1;
			
			listener.OnMedicineGot(name, times, amount, unit, code);
		}
	}
	
	public static interface MedicineGotListener{
		public abstract void OnMedicineGot(String medicineName,int times,int amount,String unit, String code);
	} 
	
	/**
	 * Holds a single listener: setting a new one replaces the old, and null stops all reports.
	 */
	private MedicineGotListener listener;

	public void setOnMedicineGotListener(MedicineGotListener listener){
		this.listener = listener;
	}
	
	public void show(View v){
		hideKeyBoard();
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 隐藏软键盘
	 */
	public void hideKeyBoard() {
		View view = ((Activity)context).getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	/**
	 * 获取默认值
	 */
	public void getDefaultData() {
		if(listener != null){
			int currentItem = wheelView1.getCurrentItem();
			Diabetes.Drug drug = drugs.get(currentItem);
			
			String name = drug.getName();
			String unit = drug.getUnit();
			String code = drug.getCode();
			int times = wheelView2.getCurrentItem()+1;
			int amount = wheelView3.getCurrentItem()+1;
			
			if(unit == null || "null".equalsIgnoreCase(unit) || "".equals(unit)){
				unit = "片";
			}
			
			listener.OnMedicineGot(name, times, amount, unit, code);
		}
	}
	
}
