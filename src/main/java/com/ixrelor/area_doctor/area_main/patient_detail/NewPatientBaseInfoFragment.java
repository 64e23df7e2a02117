/*
 * Shows a patient's basic health indicators on one screen. onCreateView reads the patient id from
 * the arguments and asks MedicalApiManager for that patient's basic target data. The response
 * listener holds the fragment only weakly; it stores the result in basicTargetResult and calls
 * fillHealthDatas. That method fills vitals and diabetes details, then picks one of three layouts:
 * postpartum (preStatus 1), gestation (decided by the diabetes type), or the default. The choice
 * sets which rows are visible, the title texts, whether tapping weight opens the weight record,
 * and the divider style through divisionProcess. Errors are ignored, so the views keep their
 * layout defaults.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.GestationNoteWeightActivity;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.MedicalServiceUtils;
import com.ixrelor.base.BaseFragment;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.BasicTargetResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NewPatientBaseInfoFragment extends BaseFragment {

	private LinearLayout weightLL;
	private TextView mTvBmi;
	private TextView mTvHight;
	private TextView mTvWeight;
	private TextView mTvLastVisiteTime;
	private TextView mTvBp;
	private TextView mTvSmoke;
	private TextView mTvCompDisease;
	private TextView mTvTime;
	private TextView mTvfamilyHistory;
	private TextView mTvtreatment;
	private TextView mTvcomplication;
	private TextView mTvsymptom;
	/**
	 * Null until the response arrives; the listener sets it just before calling fillHealthDatas,
	 * which returns early while it is still null.
	 */
	BasicTargetResult basicTargetResult;
	/**
	 * Patient id from the arguments, used for the request, for PatientCidUtil's diabetes-type
	 * cache and as the "pid" extra for the weight screen.
	 */
	int cid;
	private LinearLayout mLltDiseaseNot;//糖尿病
	private LinearLayout childbirthSugarLL;//产后血糖
	private LinearLayout childbirthDateLL;//分娩日期
	private LinearLayout childbirthWeightLL;//产后体重
	private TextView childbirthSugarTV;//产后血糖
	private TextView childbirthDateTV;//分娩日期
	private TextView childbirthWeightTV;//产后体重
	private LinearLayout tptll;//tpt
	private TextView tptTv;
	private LinearLayout dueDatell;//预产期
	private TextView dueDateTv;
	private LinearLayout preconceptionWeightll;//孕前体重
	private TextView preconceptionWeightTv;
	private LinearLayout vitaminD25ll;//25维生素
	private TextView vitaminD25Tv;
	private LinearLayout ketonell;//血酮
	private TextView ketoneTv;
	private TextView bmiTitleTv;
	private TextView weightTitleTv;
	private LinearLayout optirationLayout;

	private ImageView weightArrowIV;//体重箭头
	private LinearLayout diagnosisTimell;//确诊时间部分
	private RelativeLayout treatmentll;//治疗部分
	private LinearLayout divisionLL;//分割部分
	private LinearLayout divisionLL1;//分割部分
	private LinearLayout divisionLL2;//分割部分
	private LinearLayout divisionLL3;//分割部分

	/**
	 * Used only for the due date in the gestation branch; other dates use their own formatter or
	 * TimeUtil.
	 */
	SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");

	// 0无 1其他 2口服降糖药 3胰岛素 4胰岛素+口服降糖药
	private String[] treatments = {"无", "其他", "口服降糖药", "胰岛素", "胰岛素+口服降糖药"};

	/**
	 * The id is stored as a Serializable (a boxed Integer); getInt("cid") in onCreateView still
	 * reads it because the Bundle keeps the same Integer object under that key.
	 */
	public static NewPatientBaseInfoFragment newInstance(int cid) {
		NewPatientBaseInfoFragment fragment = new NewPatientBaseInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("cid", cid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_patient_detail_base_info, null);
		//分割和填充
		divisionLL = (LinearLayout)view.findViewById(R.id.division_ll);
		divisionLL1 = (LinearLayout)view.findViewById(R.id.division_ll_1);
		divisionLL2 = (LinearLayout)view.findViewById(R.id.division_ll_2);
		divisionLL3 = (LinearLayout)view.findViewById(R.id.division_ll_3);

		weightArrowIV = (ImageView)view.findViewById(R.id.arrow_iv);
		childbirthDateTV = (TextView)view.findViewById(R.id.childbirth_date_tv);
		childbirthSugarTV = (TextView)view.findViewById(R.id.childbirth_sugar_tv);
		childbirthWeightTV = (TextView)view.findViewById(R.id.childbirth_weight_tv);
		
		childbirthDateLL = (LinearLayout)view.findViewById(R.id.childbirth_date_ll);
		childbirthSugarLL = (LinearLayout)view.findViewById(R.id.childbirth_sugar_ll);
		childbirthWeightLL = (LinearLayout)view.findViewById(R.id.childbirth_weight_ll);

		dueDatell = (LinearLayout)view.findViewById(R.id.dueDate_ll);
		dueDateTv = (TextView)view.findViewById(R.id.dueDate_tv);

		tptll = (LinearLayout)view.findViewById(R.id.tpt_ll);
		tptTv = (TextView)view.findViewById(R.id.tpt_tv);

		preconceptionWeightll = (LinearLayout)view.findViewById(R.id.preconceptionWeight_ll);
		preconceptionWeightTv = (TextView)view.findViewById(R.id.preconceptionWeight_tv);

		vitaminD25ll = (LinearLayout)view.findViewById(R.id.vitaminD25_ll);
		vitaminD25Tv = (TextView)view.findViewById(R.id.vitaminD25_tv);

		ketonell = (LinearLayout)view.findViewById(R.id.ketone_ll);
		ketoneTv = (TextView)view.findViewById(R.id.ketone_tv);
		//结束
		bmiTitleTv = (TextView)view.findViewById(R.id.bmi_title);
		weightTitleTv = (TextView)view.findViewById(R.id.weight_title);
		weightLL = (LinearLayout) view.findViewById(R.id.weight_ll);
		diagnosisTimell = (LinearLayout) view.findViewById(R.id.diagnosisTime_ll);
		treatmentll = (RelativeLayout) view.findViewById(R.id.treatment_ll);

		mTvBmi = (TextView) view.findViewById(R.id.bmi);
		mTvHight = (TextView) view.findViewById(R.id.hight);
		mTvWeight = (TextView) view.findViewById(R.id.weight);
		mTvLastVisiteTime = (TextView) view.findViewById(R.id.last_visite_time);
		mTvBp = (TextView) view.findViewById(R.id.bp);
		mTvSmoke = (TextView) view.findViewById(R.id.smoke);
		mTvCompDisease = (TextView) view.findViewById(R.id.comp_disease);
		// This id comes from another module's R class, unlike the other views here.
		mTvTime = (TextView) view.findViewById(com.welletix.action.R.id.time);
		mTvfamilyHistory = (TextView) view.findViewById(R.id.family_history);
		mTvtreatment = (TextView) view.findViewById(R.id.treatment);
		mTvcomplication = (TextView) view.findViewById(R.id.complication);
		mTvsymptom = (TextView) view.findViewById(R.id.symptom);
		mLltDiseaseNot = (LinearLayout) view.findViewById(R.id.llt_disease_not);
		optirationLayout = (LinearLayout) view.findViewById(R.id.optiration_time_layout);

		// Requires arguments set by newInstance; a fragment built any other way has null arguments
		// and fails here.
		cid = getArguments().getInt("cid");

		// The request is sent on every view creation, and its result is drawn later. Because the
		// listener is a static class holding a WeakReference, a pending request does not keep a
		// discarded fragment alive.
		MedicalApiManager.getInstance().patientBasicTarget(new NewPatientBaseInfoListener(this), cid);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Opens the weight record for this patient; the int cid is widened to long because the extra
	 * is put as a long "pid".
	 */
	private void enterWeightActivity() {
		// 体重记录
		Intent noteBehaviourIntent = new Intent(getActivity(), GestationNoteWeightActivity.class);
		noteBehaviourIntent.putExtra("pid", (long)cid);
		startActivity(noteBehaviourIntent);
	}

	/**
	 * 分割线部分
	 * @param pre 是否显示灰色分割线部分 true/false
	 */
	private void divisionProcess(boolean pre) {
		int bgColor;
		int height;    //分割View的高
		if (pre) {//灰色分割线高度更高一点
			bgColor = ContextCompat.getColor(mActivity, com.welletix.logininfo.R.color.ui_bg);
			height = DeviceUtil.dp2px(10);
		} else {
			bgColor = ContextCompat.getColor(mActivity, com.welletix.jkysim.R.color.divider_gray);
			height = 1;
		}
		ViewGroup.LayoutParams params = divisionLL.getLayoutParams();
		params.height = height;
		divisionLL.setLayoutParams(params);
		divisionLL.setBackgroundColor(bgColor);

		ViewGroup.LayoutParams params1 = divisionLL1.getLayoutParams();
		params1.height = height;
		divisionLL1.setLayoutParams(params1);
		divisionLL1.setBackgroundColor(bgColor);

		ViewGroup.LayoutParams params2 = divisionLL2.getLayoutParams();
		params2.height = height;
		divisionLL2.setLayoutParams(params2);
		divisionLL2.setBackgroundColor(bgColor);

		ViewGroup.LayoutParams params3 = divisionLL3.getLayoutParams();
		params3.height = height;
		divisionLL3.setLayoutParams(params3);
		divisionLL3.setBackgroundColor(bgColor);
	}

	@SuppressLint("SimpleDateFormat")
	private void fillHealthDatas() {
		if (basicTargetResult == null)
			return;
		// The visit-time row is made visible only when a time exists; otherwise it keeps its
		// visibility from the layout.
		if (basicTargetResult.getOperationTime() != null) {
			optirationLayout.setVisibility(View.VISIBLE);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			mTvLastVisiteTime.setText(formatter.format(basicTargetResult.getOperationTime()));
		}
		// Zero or negative values count as not recorded and leave the layout's default text; e.g.
		// a BMI of 23.46 is shown as "23.5".
		if (basicTargetResult.getBmi() > 0) {
			mTvBmi.setText(String.format("%.1f", basicTargetResult.getBmi()));
		}
		// Shown when either pressure is positive, so sbp 120 with dbp 0 reads "120/0 mmHg".
		if (basicTargetResult.getSbp() > 0 || basicTargetResult.getDbp() > 0) {
			mTvBp.setText(basicTargetResult.getSbp() + "/" + basicTargetResult.getDbp() + " mmHg");
		}
		mTvSmoke.setText(getSmoke(basicTargetResult.getSmoke()));

		if (basicTargetResult.getHeight() > 0) {
			mTvHight.setText(String.format("%.1f", basicTargetResult.getHeight()) + " cm");
		}
		if (basicTargetResult.getWeight() > 0) {
			mTvWeight.setText(String.format("%.1f", basicTargetResult.getWeight()) + " kg");
		}
		// Caches this patient's diabetes type by cid before any branch runs, so the cache is
		// updated whichever layout is chosen.
		PatientCidUtil.putCidDiabeteMap(cid, basicTargetResult.getDiabeteType());
		// 是否显示糖尿病框框
		if (basicTargetResult.getWithDiabetes() == 1) {
			if (basicTargetResult.getWithDiabetes() == 0 && basicTargetResult.getDiabeteType() == 0) {
				mLltDiseaseNot.setVisibility(View.GONE);
			} else {
				mLltDiseaseNot.setVisibility(View.VISIBLE);
			}
			if (basicTargetResult.getDiagnosisTime() != null) {
				mTvTime.setText(String.valueOf(basicTargetResult.getDiagnosisTime()));
			}
			int familyHistory = basicTargetResult.getFamilyHistory();
			mTvfamilyHistory.setText(getFamilyHistory(familyHistory));

			int treatment = basicTargetResult.getTreatment();
			mTvtreatment.setText(getTreatment(treatment));

			List<BasicTargetResult.Complication> complication = basicTargetResult.getComplication();
			//主要并发症
			if (complication != null && complication.size() > 0) {
				StringBuffer complicationStr = new StringBuffer();
				for (BasicTargetResult.Complication tt : complication) {
					if (tt == null)
						continue;
					complicationStr.append(tt.getName());
					if (complication.indexOf(tt) < complication.size() - 1) {
						complicationStr.append("\n");
					}
				}
				mTvcomplication.setText(complicationStr.toString());
			}
			//次要并发症
			List<BasicTargetResult.Complication> complication2List = basicTargetResult.getComplication2List();
			if (complication2List != null && complication2List.size() > 0) {
				StringBuffer complicationStr = new StringBuffer();
				for (BasicTargetResult.Complication tt : complication2List) {
					if (tt == null)
						continue;
					complicationStr.append(tt.getName());
					if (complication2List.indexOf(tt) < complication2List.size() - 1) {
						complicationStr.append("\n");
					}
				}
				mTvCompDisease.setText(complicationStr.toString());
			}

			List<BasicTargetResult.Symptom> symptom = basicTargetResult.getSymptom();
			//伴随症状
			if (symptom != null && symptom.size() > 0) {
				StringBuffer symptomStr = new StringBuffer();
				for (BasicTargetResult.Symptom st : symptom) {
					if (st == null)
						continue;
					symptomStr.append(st.getName());
					if (symptom.indexOf(st) < symptom.size() - 1) {
						symptomStr.append("\n");
					}
				}
				mTvsymptom.setText(symptomStr.toString());
			}
		}

		//加入妊娠期和孕前期分别和产后的UI
		Integer preStatus = basicTargetResult.getPreStatus();
		// The postpartum check comes first, so a postpartum patient gets this layout even if the
		// diabetes type is a gestation type.
		if (preStatus != null && preStatus == 1) {// 1为产后
			childbirthDateLL.setVisibility(View.VISIBLE);//显示
			childbirthWeightLL.setVisibility(View.VISIBLE);
			childbirthSugarLL.setVisibility(View.VISIBLE);

			dueDatell.setVisibility(View.GONE);//隐藏
			tptll.setVisibility(View.GONE);

			//赋值
			Long babyBrithday = basicTargetResult.getBabyBrithday();
			// The birth timestamp is formatted by TimeUtil with a year/month/day pattern in
			// Chinese.
			childbirthDateTV.setText(TimeUtil.getFormatTime(babyBrithday, "yyyy年MM月dd日"));
			String babyWight = basicTargetResult.getBabyWight();
			String babySugar = basicTargetResult.getBabySugar();
			// Baby weight and sugar are written only when they are non-empty, with their units
			// added, e.g. "3.2" becomes "3.2kg".
			if (!TextUtils.isEmpty(babyWight))
				childbirthWeightTV.setText(babyWight + "kg");
			if (!TextUtils.isEmpty(babySugar))
				childbirthSugarTV.setText(babySugar + "mmol/L");

			divisionLL.setVisibility(View.VISIBLE);
			preconceptionWeightll.setVisibility(View.VISIBLE);
			vitaminD25ll.setVisibility(View.VISIBLE);
			ketonell.setVisibility(View.VISIBLE);

			// Null values are shown as an empty string, so the row never shows a unit alone.
			preconceptionWeightTv.setText(basicTargetResult.getPreconceptionWeight()==null?"":basicTargetResult.getPreconceptionWeight()+" kg");
			vitaminD25Tv.setText(basicTargetResult.getVitaminD25()==null?"":basicTargetResult.getVitaminD25()+" ng/ml");
			ketoneTv.setText(basicTargetResult.getKetone()==null?"":basicTargetResult.getKetone());
			//隐藏确诊时间
			diagnosisTimell.setVisibility(View.GONE);
			treatmentll.setVisibility(View.GONE);
			bmiTitleTv.setText("孕前BMI");
			weightTitleTv.setText("当前体重");
			weightArrowIV.setVisibility(View.VISIBLE);
			// Only the two pregnancy-related branches make the weight row tappable and show its
			// arrow.
			weightLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					enterWeightActivity();
				}
			});
			// Uses the thick grey dividers to separate the extra pregnancy rows.
			divisionProcess(true);
		} else if (MedicalServiceUtils.isGestationType(String.valueOf(basicTargetResult.getDiabeteType()))) {// 妊娠期
			childbirthDateLL.setVisibility(View.GONE);//隐藏
			childbirthWeightLL.setVisibility(View.GONE);
			childbirthSugarLL.setVisibility(View.GONE);

			dueDatell.setVisibility(View.VISIBLE);//显示
			tptll.setVisibility(View.VISIBLE);

			//赋值
			dueDateTv.setText(basicTargetResult.getDueDate()==null?"":sdFormat.format(basicTargetResult.getDueDate()));
			tptTv.setText(basicTargetResult.getTpt()==null?"":basicTargetResult.getTpt()+"");

			divisionLL.setVisibility(View.VISIBLE);
			preconceptionWeightll.setVisibility(View.VISIBLE);
			vitaminD25ll.setVisibility(View.VISIBLE);
			ketonell.setVisibility(View.VISIBLE);

			preconceptionWeightTv.setText(basicTargetResult.getPreconceptionWeight()==null?"":basicTargetResult.getPreconceptionWeight()+" kg");
			vitaminD25Tv.setText(basicTargetResult.getVitaminD25()==null?"":basicTargetResult.getVitaminD25()+" ng/ml");
			ketoneTv.setText(basicTargetResult.getKetone()==null?"":basicTargetResult.getKetone());
			//隐藏确诊时间
			diagnosisTimell.setVisibility(View.GONE);
			treatmentll.setVisibility(View.GONE);
			bmiTitleTv.setText("孕前BMI");
			weightTitleTv.setText("当前体重");
			weightArrowIV.setVisibility(View.VISIBLE);
			weightLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					enterWeightActivity();
				}
			});
			divisionProcess(true);
		} else {// 非产后且非妊娠期  置为原始状态
			childbirthDateLL.setVisibility(View.GONE);
			childbirthWeightLL.setVisibility(View.GONE);
			childbirthSugarLL.setVisibility(View.GONE);
			divisionLL.setVisibility(View.GONE);

			dueDatell.setVisibility(View.GONE);
			tptll.setVisibility(View.GONE);

			preconceptionWeightll.setVisibility(View.GONE);
			vitaminD25ll.setVisibility(View.GONE);
			ketonell.setVisibility(View.GONE);
			diagnosisTimell.setVisibility(View.VISIBLE);
			treatmentll.setVisibility(View.VISIBLE);
			bmiTitleTv.setText("BMI");
			weightTitleTv.setText("体重");
			weightArrowIV.setVisibility(View.GONE);
			divisionProcess(false);
		}
	}

	/**
	 * Any lookup failure, such as an out-of-range code like 7 or -1, is logged and falls back to
	 * treatments[0], "无".
	 */
	private String getTreatment(int i) {
		try {
			return treatments[i];
		} catch (Exception e) {
			e.printStackTrace();
			return treatments[0];
		}
	}

	/**
	 * Maps the family-history code: 0 is "否", 1 is "是", 2 is "不知道"; any other code gives an empty
	 * string.
	 */
	private String getFamilyHistory(int status) {
		String state = "";
		switch (status) {
		case 0:
			state = "否";
			break;

		case 1:
			state = "是";
			break;

		case 2:
			state = "不知道";
			break;

		default:
			break;
		}
		return state;
	}

	/**
	 * Only 0 reads "否"; every other value, e.g. 2 or -1, reads "是".
	 */
	private String getSmoke(int status) {
		if (0 == status) {
			return "否";
		} else {
			return "是";
		}
	}

	/**
	 * Receives the basic-target response; if the fragment has already been garbage-collected, the
	 * result is dropped.
	 */
	static class NewPatientBaseInfoListener implements GWResponseListener {

		WeakReference<NewPatientBaseInfoFragment> fragmentWR;

		public NewPatientBaseInfoListener(NewPatientBaseInfoFragment fragment) {
			this.fragmentWR = new WeakReference<NewPatientBaseInfoFragment>(fragment);
		}

		@Override
		public void successResult(Serializable result, String msg, int code, int requestId) {
			if (fragmentWR == null || fragmentWR.get() == null) {
				return;
			}

			NewPatientBaseInfoFragment fragment = fragmentWR.get();
			// The cast assumes this request always answers with a BasicTargetResult.
			fragment.basicTargetResult = (BasicTargetResult) result;
			fragment.fillHealthDatas();
		}

		/**
		 * Errors are ignored; the screen keeps whatever the layout shows by default.
		 */
		@Override
		public void errorResult(Serializable result, String msg, int code, int requestId) {
		}
	}

}
