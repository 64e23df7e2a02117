/*
 * Lists template suggestions from a HealthGuidePOJO in the intent and lets the doctor pick one.
 * The type extra decides whether the glucose-monitoring or the medication list is shown. The
 * picked text is written into ReportWriteActivity's static content field and the screen closes.
 * The same type also chooses which page log event onResume records.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.HealthGuidePOJO;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.util.List;

public class MonitorActivity extends BaseSetMainContentViewActivity implements AdapterView.OnItemClickListener {

    private ListView lvImport;
    private int type;
    private HealthGuidePOJO healthGuidePOJO;
    private MonitorAdapter monitorAdapter;
    private List<HealthGuidePOJO.Content> contentList;
    private String titleMsg;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_monitor);
        titleMsg = getIntent().getStringExtra("titleMsg");
        // Defaults to 1 when the extra is absent. Only a value equal to DoctorConst.SUGAR_MONITOR
        // selects the glucose list; any other value selects the medication list.
        type = getIntent().getIntExtra("type", 1);
        healthGuidePOJO = (HealthGuidePOJO) getIntent().getSerializableExtra("healthGuidePOJO");
        setTitle(titleMsg);
        // With no POJO the list view is neither looked up nor given an adapter, so nothing is
        // shown and no item click can arrive.
        if (healthGuidePOJO != null) {
            if (type == DoctorConst.SUGAR_MONITOR) {
                contentList = healthGuidePOJO.getHealthGuideInfo().getGlucoseSuggestList();
            }else {
                contentList = healthGuidePOJO.getHealthGuideInfo().getMedicationSuggestList();
            }
            lvImport = (ListView) findViewById(R.id.import_listView);
            monitorAdapter = new MonitorAdapter(context,contentList);
            lvImport.setAdapter(monitorAdapter);
            lvImport.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(type == DoctorConst.SUGAR_MONITOR)
            LogController.insertLog("page-smbg-template");
        else
            LogController.insertLog("page-medicine-template");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes contentList directly because MonitorAdapter shows that same list in the
        // same order.
        ReportWriteActivity.content = contentList.get(position).getContent();
		LogController.insertLog("event-use-template");
        finish();
    }
}
