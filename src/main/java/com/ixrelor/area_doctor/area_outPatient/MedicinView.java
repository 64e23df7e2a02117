/*
 * Compound view showing one prescribed drug with its daily frequency and per-dose amount. Each
 * setText call is mirrored into a Diabetes.Drug that callers read back through getDrug or getCode.
 * Clicking the delete icon hands the view to the MedicinChangedListener, if one is set.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.model.Diabetes;

public class MedicinView extends RelativeLayout implements View.OnClickListener{
	
	private TextView tvMedicin;
	private TextView tvTimes;
	private TextView tvNum;
	private ImageView imgDel;
	private MedicinChangedListener listener;
	private Diabetes.Drug drug;
	
	public MedicinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		drug = new Diabetes.Drug();
		View view = LayoutInflater.from(context).inflate(R.layout.view_medicin, this);
		imgDel = (ImageView) view.findViewById(R.id.img_del);
		tvMedicin = (TextView) view.findViewById(R.id.tv_medicin);
		tvTimes = (TextView) view.findViewById(R.id.tv_times);
		tvNum = (TextView) view.findViewById(R.id.tv_num);
		imgDel.setOnClickListener(this);
	}
	
	public static interface MedicinChangedListener{
		public void onDel(MedicinView view);
	}
	
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDel(this);
		}
	}
	public String getCode(){
		if (drug != null) {
			return drug.getCode();
		}
		return null;
	}
	
	@SuppressLint("SetTextI18n")
	public void setText(String medicName,int times,int num,String drugCode,String dw) {
		// A null unit, the text "null" in any letter case, or an empty unit falls back to 片. For
		// example times 3, num 2 and dw null show 每日3次 and 每次2片.
		if (dw == null || "null".equalsIgnoreCase(dw) || "".equals(dw)) {
			dw = "片";
		}
		tvMedicin.setText(medicName);
		tvTimes.setText("每日"+times+"次");
		tvNum.setText("每次"+num+dw);
		// The unit is only displayed; the drug model receives name, code, times and amount.
		drug.setName(medicName);
		drug.setCode(drugCode);
		drug.setTimes(times);
		drug.setAmount(num);
		
	}
	
	public Diabetes.Drug getDrug() {
		return drug;
	}


	public void setOnMedicinChangedListener(MedicinChangedListener listener){
		this.listener = listener;
	}
}
