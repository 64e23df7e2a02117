/*
 * Hosts a patient's blood-sugar trend chart, with four period tabs for one day, one week, two
 * weeks and 30 days. onCreate reads the patient record from the intent, selects the two-week tab
 * and builds a SugarGraphViewGroupNew from the record's full reading list. A tab tap maps the view
 * id to a status code, and setStatus then marks the tab, picks a day count, filters and sorts the
 * readings, and pushes them to the graph group. The status and dataDays fields always change
 * together inside setStatus.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.graph;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SugarChartActivityNew extends BaseSetMainContentViewActivity {

    private SugarGraphViewGroupNew graphViewGroup;

    /**
     * Patient record from the intent; its getCbsl() list is the source of every reading the chart
     * shows.
     */
    private PatientInfoPOJO pojo;

    // 1: 一天, 2: 一周, 3: 两周, 4: 30天
    private int status;
    private List<SugarData> data;

    /**
     * Day window passed to SugarDataUtil.setDaysData; setStatus keeps it matched to status as 1→1,
     * 2→7, 3→14, 4→30.
     */
    private int dataDays = 14;

    private TextView tvOneWeek ,tvTwoWeeks, tv30Days, tvOneDay;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_chart_new);

        pojo = (PatientInfoPOJO) getIntent().getSerializableExtra("PatientInfoPOJO");

        tvOneWeek = (TextView) findViewById(R.id.tv_one_week);
        tvTwoWeeks = (TextView) findViewById(R.id.tv_two_weeks);
        tv30Days = (TextView) findViewById(R.id.tv_30_days);
        tvOneDay = (TextView) findViewById(R.id.tv_one_day);
        imgBack = (ImageView) findViewById(com.welletix.jkysim.R.id.img_back);

        // The default tab is set directly here rather than through setStatus, so the first chart
        // is built from the unfiltered getCbsl() list, not from a 14-day slice.
        tvTwoWeeks.setSelected(true);
        dataDays = 14;
        status = 3;


        // The status is passed as the graph type, so the group starts in the same mode as the
        // selected tab.
        graphViewGroup = new SugarGraphViewGroupNew(this, null, status, pojo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        graphViewGroup.setLayoutParams(params);
        FrameLayout fragmentLayout = (FrameLayout) findViewById(R.id.fragment_content);
        fragmentLayout.addView(graphViewGroup);

        tvOneWeek.setOnClickListener(this);
        tvTwoWeeks.setOnClickListener(this);
        tv30Days.setOnClickListener(this);
        tvOneDay.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-Patient-tendencyDetail");
    }

    @Override
    public void onClick(View v) {
        // The super call runs first for every click, and only the four tab ids change status
        // below.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_one_week:
                status = 2;
                break;
            case R.id.tv_two_weeks:
                status = 3;
                break;
            case R.id.tv_30_days:
                status = 4;
                break;
            case R.id.tv_one_day:
                status = 1;
                break;
        }

        // Any other id leaves status as it was, so setStatus just reapplies the current tab and
        // reloads its data.
        setStatus(status);

    }


    /**
     * Raw Comparator that orders readings by collect time, earliest first; equal times compare as
     * 0.
     */
    class SortByDate implements Comparator {
        public int compare(Object o1, Object o2) {
            SugarData s1 = (SugarData) o1;
            SugarData s2 = (SugarData) o2;
            if (s1.getCollectTime() - s2.getCollectTime() < 0)
                return -1;
            else if (s1.getCollectTime() - s2.getCollectTime() > 0)
                return 1;
            else
                return 0;
        }
    }

    /**
     * All four tabs are deselected first so that exactly one stays selected. Example: status 2
     * selects the one-week tab and sets dataDays to 7, and the readings from setDaysData for 7
     * days are then sorted and drawn.
     */
    private void setStatus(int status) {
        tvOneWeek.setSelected(false);
        tvTwoWeeks.setSelected(false);
        tv30Days.setSelected(false);
        tvOneDay.setSelected(false);

        switch (status) {
            case 1:
                tvOneDay.setSelected(true);
                dataDays = 1;
                break;

            case 3:
                tvTwoWeeks.setSelected(true);
                dataDays = 14;
                break;

            case 4:
                dataDays = 30;
                tv30Days.setSelected(true);
                break;

            case 2:
                tvOneWeek.setSelected(true);
                dataDays = 7;
                break;
        }
        data = SugarDataUtil.setDaysData(pojo.getCbsl(),dataDays);
        // The sort puts the readings in time order before the graph receives them.
        Collections.sort(data, new SortByDate());

        // The group recomputes its maximum from this list and rescales both the graph and the left
        // axis.
        graphViewGroup.setType(status, data);
    }
}
