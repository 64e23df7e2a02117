/*
 * Shows a patient's thyroid-disease record: height, weight, disease type, year of diagnosis and a
 * grid of first-visit case images. newInstance stores the patient id and a disease key. initView
 * reads them and asks MedicalApiManager for the user's disease data, which comes back through
 * MedicalLis. On success the listener fills the views and builds reqBody, which the "more" text
 * and icon pass to ThyroidKpiPicsActivity; until then those clicks do nothing.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.view.UnScrollGridView;
import com.ixrelor.area_doctor.adapter.FirstConfirmedCaseAdapter;
import com.ixrelor.area_doctor.area_main.ThyroidKpiPicsActivity;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ReqBody;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResult;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResultResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ThyroidFragment extends BaseTopFragment implements View.OnClickListener {

	private UnScrollGridView firstConfirmedCase_gv;// 首诊截图
	private FirstConfirmedCaseAdapter adapter;
	/**
	 * Formats the confirmed time so that only its year is shown.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
	private TextView firstConfirmedCase_more;
	private long patientId;
	private String autoDisease;
	private TextView height_tv;
	private TextView weight_tv;
	private TextView diseaseType_tv;
	private TextView diagnosisTime_tv;
	private MedicalLis lis;
	/**
	 * Null until a successful response with thyroid data arrives; onClick checks it before opening
	 * the image screen.
	 */
	ReqBody reqBody;

	/**
	 * initView reads the "cid" and "autoDisease" arguments set here, so the fragment has to be
	 * built through this method.
	 */
	public static ThyroidFragment newInstance(long cid, String autoDisease) {
		ThyroidFragment thyroidFragment = new ThyroidFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("cid", cid);
		bundle.putString("autoDisease", autoDisease);
		thyroidFragment.setArguments(bundle);
		return thyroidFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_thyroid, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		lis = new MedicalLis(this);
		height_tv = (TextView) view.findViewById(R.id.height_tv);
		weight_tv = (TextView) view.findViewById(R.id.weight_tv);
		diseaseType_tv = (TextView) view.findViewById(R.id.diseaseType_tv);
		diagnosisTime_tv = (TextView) view.findViewById(R.id.diagnosisTime_tv);
		firstConfirmedCase_gv = (UnScrollGridView) view
				.findViewById(R.id.firstConfirmedCase_gv);
		firstConfirmedCase_more = (TextView) view
				.findViewById(R.id.firstConfirmedCase_more);
		firstConfirmedCase_more.setOnClickListener(this);
		view.findViewById(R.id.firstConfirmedCase_more_icon)
				.setOnClickListener(this);
		patientId = getArguments().getLong("cid");
		autoDisease = getArguments().getString("autoDisease");
		// Asks for the disease block named by autoDisease plus "baseUserInfo", which supplies the
		// height and weight shown on success.
		ArrayList<String> autoKeys = new ArrayList<String>();
		autoKeys.add(autoDisease);
		autoKeys.add("baseUserInfo");
		MedicalApiManager.getInstance().getUserDisease(lis,
				new ReqBody(patientId, autoKeys));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firstConfirmedCase_more_icon:
		case R.id.firstConfirmedCase_more:
			if (reqBody != null) {
				Intent intent = new Intent(mActivity,
						ThyroidKpiPicsActivity.class);
				// The extra carries the patient id and the disease id with field name
				// "firstConfirmedCase", both set in MedicalLis.
				intent.putExtra("THYROID_KPIPICS_DATA", reqBody);
				intent.putExtra("title", "门诊首诊病历");
				mActivity.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Static and holding only a weak reference, so a pending request does not keep the fragment
	 * alive; once the fragment is collected, its results are dropped.
	 */
	static class MedicalLis implements GWResponseListener {
		WeakReference<ThyroidFragment> fragmentWR = null;

		public MedicalLis(ThyroidFragment fragment) {
			fragmentWR = new WeakReference<ThyroidFragment>(fragment);
		}

		@Override
		public void successResult(Serializable info, String des,
				int pageResult, int requestType) {
			ThyroidFragment fragment = fragmentWR.get();
			if (fragment == null) {
				return;
			}
			if (info != null && info instanceof ThyroidResult) {
				ThyroidResult tr = (ThyroidResult) info;
				ThyroidResultResult result = tr.getData();
				if (result != null) {
					// Everything below, including height and weight, is filled only when the
					// thyroid block is present; otherwise the views keep their layout text and
					// reqBody stays null.
					if (result.getThyropathy() != null) {
						if (result.getThyropathy().getFirstConfirmedCase() != null
								&& result.getThyropathy()
										.getFirstConfirmedCase().size() != 0) {
							// A non-empty case list is shown with adapter type 0 and the "更多"
							// label.
							fragment.adapter = new FirstConfirmedCaseAdapter(
									result.getThyropathy()
											.getFirstConfirmedCase(),
									fragment.mActivity);
							fragment.adapter.setType(0);
							fragment.firstConfirmedCase_more.setText("更多");
						} else {
							// With a null or empty case list, a single empty entity is shown
							// instead, with adapter type 1 and the "无" label.
							ArrayList<ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity> list = new ArrayList<ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity>();
							list.add(new ThyroidResultResult.ThyropathyEntity.FirstConfirmedCaseEntity());
							fragment.adapter = new FirstConfirmedCaseAdapter(
									list, fragment.mActivity);
							fragment.adapter.setType(1);
							fragment.firstConfirmedCase_more.setText("无");
						}
						fragment.firstConfirmedCase_gv
								.setAdapter(fragment.adapter);
						fragment.adapter.notifyDataSetChanged();
						if (result.getBaseUserInfo() != null) {
							fragment.height_tv.setText(result.getBaseUserInfo()
									.getHeight() + " 厘米");
							fragment.weight_tv.setText(result.getBaseUserInfo()
									.getWeight() + " 公斤");
						}
						if (result.getThyropathy() != null) {
							if (!TextUtils.isEmpty(result.getThyropathy()
									.getTypeName())) {
								fragment.diseaseType_tv.setText(result
										.getThyropathy().getTypeName());
							}
							// The confirmed time is formatted as a millisecond timestamp; zero or
							// negative values leave the label unset.
							if (result.getThyropathy().getConfirmedTime() > 0) {
								fragment.diagnosisTime_tv
										.setText(fragment.simpleDateFormat
												.format(result.getThyropathy()
														.getConfirmedTime()));
							}
						}
						// Built last, from the thyroid block's user disease id, for the image
						// screen opened in onClick.
						fragment.reqBody = new ReqBody();
						ReqBody.MedicalPhotoParamEntity medicalPhotoParam = new ReqBody.MedicalPhotoParamEntity();
						medicalPhotoParam.setUserDiseaseId(result.getThyropathy()
								.getUserDiseaseId());
						medicalPhotoParam.setFieldName("firstConfirmedCase");
						fragment.reqBody.setPatientId(fragment.patientId);
						fragment.reqBody.setMedicalPhotoParam(medicalPhotoParam);
					}
				}
			}
		}

		/**
		 * Failures are ignored: views keep their layout text and reqBody stays null, so the "more"
		 * click does nothing.
		 */
		@Override
		public void errorResult(Serializable info, String des, int pageResult,
				int requestType) {

		}

	}

}
