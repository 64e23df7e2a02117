/*
 * Shows a health-guidance report and lets the doctor submit it through ReportAPI. The caller
 * passes the options as intent extras: entity, reportFlag, rptId, isWrite, report and canSubmit.
 * When rptId is given, the report is fetched with showReport and the result comes back to
 * onResponse under the task id "show-report". Submitting works from two places, the tv_commit
 * button or the title-bar "提交" view added when canSubmit is true. A successful "submit-report"
 * response returns RESULT_OK to the caller and closes the screen.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.area_doctor.entity.Report;
import com.ixrelor.area_doctor.model.ReportEntityPOJO;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.base.BasePOJO;
import com.ixrelor.util.LogUtil;

public class ReportPreviewActivity extends BaseActivity {

	private ReportEntityPOJO entity;
	/**
	 * -1 means no id was passed; only another value starts a fetch.
	 */
	private int rptId = -1;
	private SugarTableView sugarTableView;
	private TextView mCommit;
	private TextView mTvSportsAndEating;
	private LinearLayout mLlSportAndEating;
	private LinearLayout mLlSuggest;
	private TextView mTvDrug;
	private TextView mTvGlucoseCtl;
	private TextView mTvComplication;
	private TextView mTvGlucoseMon;
	private LinearLayout mLlSyndrome;
	private TextView mTvController;
	private LayoutInflater inflater;
	private Report report;
	/**
	 * False gives the preview title and logs the preview page; true gives the plain guidance
	 * title.
	 */
	private boolean reportFlag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_report_preview);
		mCommit = (TextView) findViewById(R.id.tv_commit);
		entity = (ReportEntityPOJO) getIntent().getSerializableExtra("entity");
		reportFlag=getIntent().getBooleanExtra("reportFlag", false);
		if(!reportFlag){
			setTitle("健康指导预览");
			LogUtil.addLog(context, "page-report-preview");

		}else{
			setTitle("健康指导");
		}
		
		
		rptId = getIntent().getIntExtra("rptId", -1);

		// The fetched entity replaces the one from the intent in onResponse, so a later submit
		// sends the fetched data.
		if (rptId != -1) {
			ReportAPI.getInstance(context).showReport(this, rptId);
		}

		mTvController = (TextView) findViewById(R.id.tv_sugar_controller);
		mLlSyndrome = (LinearLayout) findViewById(R.id.ll_syndrome);
		sugarTableView = (SugarTableView) findViewById(R.id.table);
		sugarTableView.setEnabled(false);
		mTvGlucoseMon = (TextView) findViewById(R.id.tv_testing_remark);
		mTvComplication = (TextView) findViewById(R.id.tv_syndrome_remark);
		mTvGlucoseCtl = (TextView) findViewById(R.id.tv_sugar_controller_remark);
		mTvDrug = (TextView) findViewById(R.id.tv_suggest_remark);
		mTvSportsAndEating = (TextView) findViewById(R.id.tv_sport_eat_remark);
		inflater = LayoutInflater.from(this);
		mLlSuggest = (LinearLayout) findViewById(R.id.ll_suggest);
		mLlSportAndEating = (LinearLayout) findViewById(R.id.ll_sport_eat);
		if (entity != null) {
			// 有报告内容时才允许提交
			mCommit.setOnClickListener(this);
		}
		// Any isWrite string keeps the button visible; its value is never checked. INVISIBLE hides
		// the button but still reserves its space in the layout.
		String isWrite = getIntent().getExtras().getString("isWrite");
		if (isWrite == null) {
			mCommit.setVisibility(View.INVISIBLE);
		}

		report = (Report) getIntent().getSerializableExtra("report");
		LogUtil.addLog(this, "page-im-report");

		boolean canSubmit = getIntent().getBooleanExtra("canSubmit", false);
		if (canSubmit) {
			// This title-bar action works even when tv_commit has no listener, because it does not
			// depend on entity being non-null at creation.
			getRightView("提交")
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The report extra is read again at click time, but entity comes from the
					// field, so a show-report response received earlier is what gets submitted.
					Report report=(Report) getIntent().getSerializableExtra("report");
					ReportAPI.getInstance(context).submitReport(ReportPreviewActivity.this, entity, report);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This case is reached only when entity was non-null in onCreate, since only then was the
		// listener attached.
		case R.id.tv_commit:
			ReportAPI.getInstance(context).submitReport(this, entity, report);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
		super.onResponse(response, taskId, rawData);
		// 提交报告与查询报告的响应
		if (taskId.equals("submit-report")) {
			if (response instanceof BasePOJO) {
				BasePOJO pojo = ((BasePOJO) response);
				// A failed submit leaves the screen open, and this method shows no message for it.
				if (pojo.isResultSuccess()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		} else if (taskId.equals("show-report")) {
			if (response instanceof ReportEntityPOJO) {
				this.entity = (ReportEntityPOJO) response;
				// A fetched but unsuccessful result still replaces entity before the toast is
				// shown.
				if (this.entity.isResultSuccess()) {
					initData();
				} else {
					Toast("未找到健康指导");
				}
			}
		}
	}

	private void initData() {
	}
}
