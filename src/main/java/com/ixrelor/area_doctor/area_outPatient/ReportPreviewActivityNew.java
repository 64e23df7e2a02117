/*
 * Displays a health-guidance report either read-only or, when the "isWrite" extra is true, as a
 * preview with a submit button. onCreate takes the content from a "reportPOJO" extra if one is
 * present, otherwise from the "entity" and "DTReport" extras. initView then sets the title, and
 * initData fills the text views. initData also rebuilds the suggested-check groups, keeping only
 * selected items in write mode; onClick submits the result held in entity111111. A successful
 * submit response sets ReportWriteActivity.finish and closes the screen.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.ReportPreview;
import cn.daltevik.wentangdoctor.patient.bean.ReportPOJO;
import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.network.DTListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.entity.DTReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportPreviewActivityNew extends BaseSetMainContentViewActivity implements DTListener<ActionBase> {

    private ReportPreview entity = new ReportPreview();
    private DTReport DTReport;
    /**
     * After initData this field refers to the same object as entity, not a copy, so filtering the
     * check groups changes both.
     */
    private ReportPreview entity111111 = new ReportPreview();
    private TextView mEdtCheckMonitor;
    private TextView mEdtSugarMonitor;
    private TextView mEdtDrugMonitor;
    private TextView mEtGlucoseCtl;
    private boolean isWrite = false;
    private ReportPOJO reportPOJO ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_report_preview_new);
        reportPOJO = (ReportPOJO)getIntent().getSerializableExtra("reportPOJO");
        if (reportPOJO != null){
            // On this path DTReport stays null, and it is passed as null if a submit ever happens.
            entity = reportPOJO.getContent();
        }else {
            entity = (ReportPreview) getIntent().getSerializableExtra("entity");
            DTReport = (DTReport) getIntent().getSerializableExtra("DTReport");
        }

        // isWrite must be read before initView and initData, because both branch on it.
        isWrite = getIntent().getBooleanExtra("isWrite", false);
        initView();
        initData();
    }

    private void initData() {
        if (entity == null) {
            return;
        }
        entity111111 = entity;
        mEtGlucoseCtl.setText(entity.getGlucoseControlDesc());
        mEdtDrugMonitor.setText(entity.getMedicationSuggest());
        mEdtSugarMonitor.setText( entity.getGlucoseSuggestDesc());
        List<HealthGuidePOJO.SuggestCheckInfoList> mCheckItemList1 = entity.getSuggestCheckItemList();
        List<HealthGuidePOJO.SuggestCheckInfoList> mCheckItemList21 = new ArrayList<>();
        // Collects the content of every kept item, one per line, across all groups; the result
        // fills the check-monitor text.
        StringBuffer sb = new StringBuffer();
        if(mCheckItemList1 != null) {
            for(HealthGuidePOJO.SuggestCheckInfoList suggestCheckInfo: mCheckItemList1) {
                if(suggestCheckInfo == null) {
                    continue;
                }
                List<HealthGuidePOJO.SuggestCheckItemList> itemLists = suggestCheckInfo.getSuggestCheckItemList();
                List<HealthGuidePOJO.SuggestCheckItemList> mCheckItemList = new ArrayList<>();
                if(itemLists != null) {
                    // Turns true once any item in the group is kept; a group that keeps nothing is
                    // left out of the rebuilt list.
                    boolean flag = false;
                    for(HealthGuidePOJO.SuggestCheckItemList checkItem: itemLists) {
                        // When writing, only the selected check items are kept
                        if(isWrite) {
                            if(checkItem == null) {
                                continue;
                            }
                            if(checkItem.isSelected) {
                                sb.append(checkItem.getContent()).append("\n");
                                mCheckItemList.add(checkItem);
                            } else {
                                continue;
                            }
                        } else{
                            // In read mode every non-null item is kept, whatever its selection
                            // state.
                            if(checkItem == null) {
                                continue;
                            }
                            sb.append(checkItem.getContent()).append("\n");
                            mCheckItemList.add(checkItem);
                        }
                        flag = true;
                    }

                    if(flag) {
                        // The group's own item list is replaced in place with the kept items.
                        suggestCheckInfo.setSuggestCheckItemList(mCheckItemList);
                        mCheckItemList21.add(suggestCheckInfo);
                    }
                }
            }

            // In read mode, if no group kept anything, the original check list is left in place.
            if(mCheckItemList21 != null && (isWrite || mCheckItemList21.size() > 0)) {
                entity111111.setSuggestCheckItemList(mCheckItemList21);
            }
            // This text is set only when the source list is non-null; otherwise the view keeps
            // whatever the layout gave it.
            mEdtCheckMonitor.setText(sb);
        }
    }

    private void initView() {
        mEtGlucoseCtl = (TextView) findViewById(R.id.editText1);
        mEdtDrugMonitor = (TextView) findViewById(R.id.edt_drug_monitor);
        mEdtSugarMonitor = (TextView) findViewById(R.id.edt_sugar_monitor);
        mEdtCheckMonitor = (TextView) findViewById(R.id.tv_check_monitor);
        setTitle("健康指导预览");
        if (isWrite) {
            // The right-side "Submit" view sends its clicks to onClick below, which acts on
            // R.id.btn_right_tv.
            getRightView("提交").setOnClickListener(this);
            setTitle("健康指导预览");
        } else {
            setTitle("健康指导");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btn_right_tv) {
            // A loading dialog is shown, then the filtered entity111111 is submitted together with
            // DTReport.
            showLoadDialog();
            ReportAPI.getInstance().submitReport(this, entity111111,DTReport,null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each mode writes its own page-view log tag.
        if (isWrite){
            LogController.insertLog("page-report-preview");
        }else {
            LogController.insertLog("page-im-report");
        }
    }

    @Override
    public void successResult(Serializable result, String subTag, int action, int statusCode) {
        super.successResult(result, subTag, action, statusCode);
        // Only the response from the submit endpoint triggers the success toast, the finish flag
        // and the close; other responses are ignored here.
        if(subTag.equals("api/report/1.0/dt_report_submitHealthGuideReport")) {
            Toast("提交成功");
            ReportWriteActivity.finish = true;
            finish();
        }
    }

    @Override
    public void processResult(ActionBase result) {

    }
}
