/*
 * Outpatient-visit screen that receives selections from the complication and medicine popups and
 * writes them into the row view being edited, held in complicationNow or medicinNow. Row views
 * report their deletion through onDel, which removes them both from their container and from the
 * matching list, so the two stay in step. Four status labels act as a single-choice group, set
 * through setStatus.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.area_doctor.model.ReportEntityPOJO;
import com.welletix.model.Diabetes;
import com.ixrelor.area_system_option.SystemOptionManager;
import com.ixrelor.base.BaseActivity;
import com.welletix.widget.wheel.SelectCountPerDay;

import java.util.List;

public class OutPatientActivity extends BaseActivity  implements ComplicationView.OnViewChangListener, ComplicationWheel.OnDataChangedListener, MedicineWheel.MedicineGotListener, MedicinView.MedicinChangedListener, SelectCountPerDay.OnSelectedListener, SportsWheel.OnSportsGotListener{

	private EditText mEtDrug;
	private EditText mEtGlucoseCtl;//降糖药
	private EditText mEtGlucoseMon;//血糖监测
	private EditText mEtSportsAndEating;//体育与饮食
	private EditText mEtComplication;//并发症
	
	private TextView mTvStatus_good;
	private TextView mTvStatus_fine;
	private TextView mTvStatus_soso;
	private TextView mTvStatus_bad;
	private TextView mTvDiet;
	private TextView mTvSport;
	private TextView mTvSportRate;
	private LinearLayout llComplication;
	private SelectCountPerDay singleSelectView;
	
	private SystemOptionManager optionManager;
	private MedicineWheel medicineWheel;
	private ComplicationWheel complicationWheel;
	private SportsWheel sportsWheel;
	
	private List<Diabetes.GlucoseCtl> glucoseCtls ;
	
	private LinearLayout llMedicine;
	
	private SugarTableView tableView;
	
	private TextView mTvPreview;
	
	private int mStatus;

	private List<ComplicationView> complicationViews;
	private List<MedicinView> medicinViews;
	private ComplicationView complicationNow;
	private MedicinView medicinNow;
	/**
	 * Created at declaration, so the entity exists before onCreate runs.
	 */
	private ReportEntityPOJO entity = new ReportEntityPOJO();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_out_patient);
		
		initView();
	}
	
	private void initView() {
	}
	
	private void setEntity(){
	}

	private void setStatus(int status){
		// All four labels are cleared first, so at most one is selected; a status outside 0 to 3
		// leaves none selected.
		mTvStatus_good.setSelected(false);
		mTvStatus_fine.setSelected(false);
		mTvStatus_soso.setSelected(false);
		mTvStatus_bad.setSelected(false);
		
		switch (status) {
		case 0:
			mTvStatus_good.setSelected(true);
			break;
		case 1:
			mTvStatus_fine.setSelected(true);
			break;
		case 2:
			mTvStatus_soso.setSelected(true);
			break;
		case 3:
			mTvStatus_bad.setSelected(true);
			break;
		}
	}

	@Override
	public void onDel(ComplicationView complicationView) {
		// Removing the view from the layout and from the list together keeps complicationViews
		// matching what is on screen.
		llComplication.removeView(complicationView);
		complicationViews.remove(complicationView);
	}

	@Override
	public void onDataChanged(int type, int level, String code) {
		// The wheel reports a code, which is turned back into the display name with the wheel's
		// own lookup; a code that matches nothing gives a null name.
		complicationNow.setText(type,level,complicationWheel.findNameByCode(code),code);
	}

	@Override
	public void OnMedicineGot(String medicineName, int times, int amount,
			String unit, String code) {
		// Same fallback as the wheel: a null, "null" or empty unit becomes "片", because the
		// wheel's scroll callback passes the drug's raw unit.
		if(unit == null || "null".equalsIgnoreCase(unit) || "".equals(unit)){
			unit = "片";
		}
		medicinNow.setText(medicineName,times,amount,code,unit);
	}

	@Override
	public void onDel(MedicinView medicinView) {
		llMedicine.removeView(medicinView);
		medicinViews.remove(medicinView);
	}

	@Override
	public void OnSelected(SelectCountPerDay singleSelectView, String value) {
	}

	@Override
	public void OnSportsGot(String exercise, String sportsRate) {
	}
}
