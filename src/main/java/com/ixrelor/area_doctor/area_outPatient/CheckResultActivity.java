/*
 * Shows the suggested check categories of a HealthGuidePOJO passed in the intent and lets the
 * doctor toggle items through CheckResultAdapter. On confirm, the same object goes to
 * ReportWriteActivity. The POJO sits in a public static field so the adapter's nested click
 * handlers can write selections into it directly, which means onCreate must assign it before
 * initData builds the adapter.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.util.List;

public class CheckResultActivity extends BaseSetMainContentViewActivity {

    private ListView lvCheckResult;
    private RelativeLayout rltCategoryName;
    /**
     * Shared with CheckResultAdapter, whose item clicks write toggled selections into it; each
     * onCreate replaces it with the intent's object.
     */
    public static HealthGuidePOJO healthGuidePOJO;
    private CheckResultAdapter cra;
    private List<HealthGuidePOJO.SuggestCheckInfoList> suggestCheckInfoLists;
    private HealthGuidePOJO.HealthGuideInfo healthGuideInfo;

    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_select_drug);
        setTitle("选择检查项");
        getRightView("确定").setOnClickListener(this);
		// Assigned before initView and initData because initData reads it to build the list.
		healthGuidePOJO = (HealthGuidePOJO) getIntent().getSerializableExtra("healthGuidePOJO");
        initView();
		initData();
    }

	private void initData() {
		// If the POJO, its guide info or its suggestion list is null, the list gets no adapter and
		// stays empty.
		if (healthGuidePOJO != null) {
			healthGuideInfo = healthGuidePOJO.getHealthGuideInfo();
			if(healthGuideInfo != null){
				suggestCheckInfoLists =healthGuideInfo.getSuggestCheckInfoList();
				if (suggestCheckInfoLists != null) {
					cra = new CheckResultAdapter(context,suggestCheckInfoLists);
					lvCheckResult.setAdapter(cra);
				}
			}
		}
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	LogController.insertLog("page-indicator-template");
    }
    
    private void initView() {
		lvCheckResult = (ListView) findViewById(R.id.import_listView);
        rltCategoryName = (RelativeLayout) findViewById(R.id.rlt_category_name);
		// The screen-level category header is hidden because each adapter row shows its own
		// category name.
		rltCategoryName.setVisibility(View.GONE);
	}
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	// On the right-button id, the edited static object is handed to ReportWriteActivity
    	// through its static field before the screen closes.
    	if (v.getId() == com.welletix.logininfo.R.id.btn_right_tv) {
			ReportWriteActivity.healthGuidePOJO = healthGuidePOJO;
			finish();
		}
    }
}
