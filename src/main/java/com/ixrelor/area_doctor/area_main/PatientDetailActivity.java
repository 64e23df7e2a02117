/*
 * Shows one patient's details for a doctor. It reads a patient id from the launching intent,
 * requests the detail, and fills the header (name, avatar, sex, age, diabetes type) when the
 * PatientInfoPOJO response arrives. It then hands the same pojo to three fragments in a ViewPager:
 * base info, recent sugar and KPI. Tab clicks and page swipes both go through onPageSelected to
 * highlight the matching tab. Buttons open a trend chart, a chat with the patient, a report
 * preview, or report writing. These buttons need the loaded pojo.
 */
package com.ixrelor.area_doctor.area_main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ImageManager;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientBaseInfoFragment;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientKpiFragment;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientRecentSugarFragment;
import com.ixrelor.area_doctor.area_main.patient_detail.graph.SugarChartActivityNew;
import com.ixrelor.area_doctor.area_outPatient.ReportPreviewActivity;
import com.ixrelor.area_doctor.area_outPatient.ReportWriteActivity;
import com.ixrelor.area_doctor.entity.Report;
import com.ixrelor.area_doctor.model.Cinfo;
import com.welletix.model.Consultant;
import com.welletix.model.Diabetes;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.base.BasePOJO;
import com.ixrelor.chat.ChatActivity;
import com.ixrelor.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class PatientDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	PatientBaseInfoFragment mBaseInfoFragment;
	PatientRecentSugarFragment mRecentSugarFragment;
	PatientKpiFragment mKpiFragment;
	
	private TextView tvSmbg, tvKpi, tvBasic;
	private TextView tvSendMsg;
	private TextView tvReport;
	private TextView tvSmbgLine, tvBasicLine, tvKpiLine;
	private RelativeLayout rltBasic, rltSmbg, rltKpi;
	private PagerAdapter adapter;
	/**
	 * Stays -1 unless the "cid" extra parses to an int, and any negative value closes the
	 * activity.
	 */
	private int mCid = -1;

	private ViewPager viewPager;
	private TextView mTvAge;
	private TextView mTvSex;
	private TextView mTvDiabeteName;
	private TextView mTVName;
	private ImageView mIVIcon;
	private TextView mGuide;
	private ImageView imgBaseInfo;
	private ImageView imgBaseHealth;
	private ImageView imgRecentSugar;
	private PatientInfoPOJO pojo;
	private TextView mTvCancel;
	private TextView mTvOk;
	private TextView mTvVersionDetail;
	private int rptId; // 大于0时 guide 换背景，并可查看报告

	/**
	 * Formats only the four-digit year, which is all the age calculation compares.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("病人详情");
		getRightView("趋势图").setOnClickListener(this);
		setMainContentView(R.layout.activity_patient_detail);

		Bundle bundle = getIntent().getExtras();
		try {
			// A missing extra turns into the string "null", which fails to parse. mCid then stays
			// -1 and the activity finishes.
			mCid = Integer.valueOf(bundle.get("cid") + "");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (mCid < 0) {
			finish();
		} else {
			initViews();
			showLoadDialog();
			// The result comes back asynchronously through onResponse, which also hides the load
			// dialog.
			PatientAPI.getInstance(this).getPatientDetail(this, mCid);
			LogUtil.addLog(context, "page-patient-detail");
		}
	}

	private void initViews() {
		// The fragments must exist before the PagerAdapter below, because its constructor copies
		// these fields into its list.
		mBaseInfoFragment = new PatientBaseInfoFragment();
		mKpiFragment = new PatientKpiFragment();
		mRecentSugarFragment = new PatientRecentSugarFragment();
		adapter = new PagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tvSmbg = (TextView) findViewById(R.id.tv_smbg);
		tvBasic = (TextView) findViewById(R.id.tv_basic);
		tvKpi = (TextView) findViewById(R.id.tv_kpi);
		tvReport = (TextView) findViewById(R.id.tv_report);
		tvSendMsg = (TextView) findViewById(R.id.tv_send_msg);
		tvSmbgLine = (TextView) findViewById(R.id.tv_smbg_line);
		tvBasicLine = (TextView) findViewById(R.id.tv_basic_line);
		tvKpiLine = (TextView) findViewById(R.id.tv_kpi_line);
		rltBasic = (RelativeLayout) findViewById(R.id.rlt_basic);
		rltSmbg = (RelativeLayout) findViewById(R.id.rlt_smbg);
		rltKpi = (RelativeLayout) findViewById(R.id.rlt_kpi);
		mGuide = (TextView) findViewById(R.id.tv_guide);
		mTVName = (TextView) findViewById(R.id.tv_name);
		mTvAge = (TextView) findViewById(R.id.tv_age);
		mIVIcon = (ImageView) findViewById(R.id.img_icon);
		imgBaseInfo = (ImageView) findViewById(R.id.img_manual);
		imgBaseHealth = (ImageView) findViewById(R.id.img_machine);
		imgRecentSugar = (ImageView) findViewById(R.id.img_blood_pressure);
		mTvDiabeteName = (TextView) findViewById(R.id.tv_sugar);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		mGuide.setOnClickListener(this);
		rltBasic.setOnClickListener(this);
		rltSmbg.setOnClickListener(this);
		rltKpi.setOnClickListener(this);
		tvReport.setOnClickListener(this);
		tvSendMsg.setOnClickListener(this);
		// The pager has no page-change listener until data arrives, so the first tab is
		// highlighted by hand.
		onPageSelected(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mGuide) {
			if(rptId>0){
				Intent intent = new Intent(this, ReportPreviewActivity.class);
				intent.putExtra("rptId", rptId);
				startActivity(intent);
			}
		} else if (v == rltBasic) {
			LogUtil.addLog(context, "event-patient-info");
			// Before the response there is no page listener, so onPageSelected is also called
			// directly to keep the tab highlight in step with the page.
			viewPager.setCurrentItem(0);
			onPageSelected(0);
		} else if (v == rltSmbg) {
			LogUtil.addLog(context, "event-14-smbg");
			viewPager.setCurrentItem(1);
			onPageSelected(1);
		} else if (v == rltKpi) {
			LogUtil.addLog(context, "event-biochemical-indicator");
			viewPager.setCurrentItem(2);
			onPageSelected(2);
		}else if(v==mTvRight){
			// The chart needs the loaded patient, so a click before the response only shows a
			// toast.
			if(pojo!=null){
				Intent intent=new Intent(this, SugarChartActivityNew.class);
				intent.putExtra("PatientInfoPOJO", pojo);
				startActivity(intent);
			}else{
				Toast("没有病人信息");
			}
			
		}
		else if(v==tvSendMsg){
			Consultant consutant = new Consultant();
			consutant.setConId(pojo.getCinfo().getCid());
			consutant.setName(pojo.getCinfo().getName());
			consutant.setAvatar(pojo.getCinfo().getAvatar());
			
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("consutant", consutant);
			intent.putExtra("showPatientDetail", true);
			intent.putExtra("fromDoctor", 1);
			startActivity(intent);
		}else if(v==tvReport){
			// With a pending report id the report opens straight away. Otherwise the doctor must
			// first confirm, because the patient has not bought guidance.
			if (pojo.getPendingRptId() > 0) {
				startReportWrite();
			} else {
				showSureDialog();
			}
		}

	}

	private void showSureDialog() {
		final AlertDialog myDialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, because the window content is
		// set up when it is shown. The cancel/ok/text fields are reassigned each time a dialog
		// opens.
		myDialog.show();
		myDialog.setCancelable(false);
		myDialog.getWindow().setContentView(R.layout.dialog_sure);
		mTvCancel = (TextView) myDialog.getWindow().findViewById(R.id.tv_cancel);
		mTvOk = (TextView) myDialog.getWindow().findViewById(R.id.tv_ok);
		mTvVersionDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);
		mTvVersionDetail.setText("该病人没有购买您的健康指导，确认填写吗？");
		mTvCancel.setVisibility(View.VISIBLE);
		mTvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startReportWrite();
				myDialog.dismiss();
			}
		});
		mTvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	private void startReportWrite() {
		// Builds a report for the current patient, due now, carrying the pending report id. On the
		// confirmation-dialog path that id is not above 0.
		Report report = new Report();
		report.setCid(pojo.getCinfo().getCid());
		report.setCname(pojo.getCinfo().getName());
		report.setDueTime(new Date().getTime());
		report.setRptId(pojo.getPendingRptId());

		Intent i = new Intent(PatientDetailActivity.this, ReportWriteActivity.class);
		i.putExtra("showSaveFlag", true);
		i.putExtra("report", report);
		startActivity(i);
	}

	@Override
	@SuppressLint("NewApi")
	public void onResponse(Object response, String taskId, boolean rawData) {
		// Only the patient-detail response is handled, but the load dialog is hidden for any
		// response.
		if (response instanceof PatientInfoPOJO) {
			pojo = (PatientInfoPOJO) response;
			if (pojo.isResultSuccess()) {
				Cinfo cinfo = pojo.getCinfo();
				rptId = pojo.getRptId();
				if(rptId>0){
					mGuide.setBackground(getResources().getDrawable(R.drawable.corner_btn_bg));
				}
				if (cinfo != null) {
					String name = cinfo.getName();
					String avator = cinfo.getAvatar();
					mTVName.setText(name);
					String url = "http://static.avatar-host.example" + avator;
					// The default avatar is set first so the view shows it while the remote image
					// loads or if the load fails.
					mIVIcon.setImageResource(R.drawable.patient_avatar_default);
					ImageManager.loadImageByDefaultImage(url,context,mIVIcon,R.drawable.patient_avatar_default);
					int sex = cinfo.getSex();
					// Codes 1 and 2 also set the name view's selected state. Any other code leaves
					// that state as it was and shows the unknown label.
					if (sex == 1) {
						mTVName.setSelected(true);
						mTvSex.setText("男");
					} else if (sex == 2) {
						mTVName.setSelected(false);
						mTvSex.setText("女");
					} else {
						mTvSex.setText("未知");
					}
					long bday = cinfo.getBday();
					// Age is the difference of calendar years only, ignoring month and day. A
					// birthday late in one year, seen early in the next year, gives 1.
					String yearStr = simpleDateFormat.format(new Date(bday));
					String today=simpleDateFormat.format(new Date());
					int year=0;
					if(yearStr!=null){
						try{
							 year = Integer.valueOf(today)-Integer.valueOf(yearStr);
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
						mTvAge.setText(year+"");
					}
					

				}
				mBaseInfoFragment.putInfo(pojo);
				mKpiFragment.putInfo(pojo);
				mRecentSugarFragment.putInfo(pojo);
				// A fresh adapter is attached after the fragments get the data. POSITION_NONE then
				// makes the pager rebuild its pages. The listener is set first so later swipes
				// update the tab highlight.
				adapter=new PagerAdapter(getSupportFragmentManager());
				viewPager.setOnPageChangeListener(this);
				viewPager.setAdapter(adapter);
				Diabetes diabetes=pojo.getDiabetes();
				if(diabetes!=null){
					int type=diabetes.getDiabeteType();
					String diabetesName=null;
					// Codes 1 to 5 map to a label. Any other code leaves the name null, and the
					// label is hidden.
					switch (type) {
					case 1:
						diabetesName="1型糖尿病";
						break;
					case 2:
						diabetesName="2型糖尿病";
						break;
					case 3:
						diabetesName="妊娠型糖尿病";
						break;
					case 4:
						diabetesName="其他类型糖尿病";
						break;
					case 5:
						diabetesName="非糖尿病";
						break;
					default:
						diabetesName=null;
						break;
					}
					if(diabetesName==null){
						mTvDiabeteName.setVisibility(View.GONE);
					}else{
						mTvDiabeteName.setText(diabetesName);
					}
				}else{
					mTvDiabeteName.setVisibility(View.GONE);
				}
			}
		}
		hideLoadDialog();
	}

	/**
	 * Page order is fixed: 0 base info, 1 recent sugar, 2 KPI. This matches the indices used in
	 * onClick and onPageSelected.
	 */
	class PagerAdapter extends FragmentPagerAdapter {

		List<BaseFragment> fragments = new ArrayList<BaseFragment>();

		@SuppressWarnings("deprecation")
		public PagerAdapter(FragmentManager fm) {
			super(fm);
			fragments.add(mBaseInfoFragment);
			fragments.add(mRecentSugarFragment);
			fragments.add(mKpiFragment);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		// 每次 setAdapter 后都重建页面
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		if (arg0 == 0) {
			tvBasic.setSelected(true);
			tvBasicLine.setSelected(true);

			tvSmbg.setSelected(false);
			tvSmbgLine.setSelected(false);

			tvKpi.setSelected(false);
			tvKpiLine.setSelected(false);
		} else if (arg0 == 1) {
			tvBasic.setSelected(false);
			tvBasicLine.setSelected(false);

			tvSmbg.setSelected(true);

			tvSmbgLine.setSelected(true);

			tvKpi.setSelected(false);
			tvKpiLine.setSelected(false);

		} else if (arg0 == 2) {

			tvBasic.setSelected(false);
			tvBasicLine.setSelected(false);

			tvSmbg.setSelected(false);
			tvSmbgLine.setSelected(false);

			tvKpi.setSelected(true);
			tvKpiLine.setSelected(true);

		}
	}
	public void putInfo(BasePOJO baseBean) {
	}

}
