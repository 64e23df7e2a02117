/*
 * Shows a patient's blood sugar trend chart with four range buttons: one day, one week, two weeks
 * and 30 days. onCreate adds a SugarGraphViewGroupNew built from the patient object, with two
 * weeks preselected. Each range click stores a status, and setStatus rebuilds that many days of
 * readings from the patient's data, sorts them oldest first and hands them to the graph. The data
 * field stays null until the first click.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.SugarData;
import cn.daltevik.wentangdoctor.patient.customview.SugarGraphViewGroupNew;
import cn.daltevik.wentangdoctor.utils.SugarDataUtil;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt opts this activity out of AutoSize's screen-density adaptation.
 */
public class SugarChartActivityNew extends BaseSetMainContentViewActivity implements View.OnClickListener, CancelAdapt {

    private TextView tvOneWeek;
    private TextView tvTwoWeeks;
    private TextView tv30Days;
    private TextView tvOneDay;
    private ImageView imgBack;
    private SugarGraphViewGroupNew graphViewGroup;
    private List<SugarData> data;

    private PatientInfoPOJO pojo;
    /**
     * Days of readings for the current status; it starts at 14 to match the two-week default.
     */
    private int dataDays = 14;
    private int status;

    // status: 1 = one day, 2 = one week, 3 = two weeks, 4 = 30 days
    private void setStatus(int status) {
        // All four buttons are cleared first, so only the chosen range stays highlighted.
        tvOneWeek.setSelected(false);
        tvTwoWeeks.setSelected(false);
        tv30Days.setSelected(false);
        tvOneDay.setSelected(false);
        switch (status) {
            case 2:
                tvOneWeek.setSelected(true);
                dataDays = 7;
                break;
            case 3:
                tvTwoWeeks.setSelected(true);
                dataDays = 14;
                break;
            case 4:
                dataDays = 30;
                tv30Days.setSelected(true);
                break;
            case 1:
                tvOneDay.setSelected(true);
               dataDays = 1;
                break;
            // An unknown status keeps the previous dataDays but still rebuilds the data below.
            default:
                break;
        }
        // Data is rebuilt from pojo on every call; e.g. status 2 asks SugarDataUtil for 7 days,
        // then sorts and passes that list to the graph.
        data = SugarDataUtil.setDaysData(pojo.getCbsl(), dataDays);
        Collections.sort(data, new SortByDate());
        graphViewGroup.setType(status, data);
    }

    @Override
    public void onClick(View v) {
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
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
        // Runs after every click, back included, with whatever status is current once the switch
        // is done.
        setStatus(status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_chart_new);

        pojo = (PatientInfoPOJO) getIntent().getSerializableExtra("PatientInfoPOJO");
        tvOneWeek = findViewById(R.id.tv_one_week);
        tvTwoWeeks = findViewById(R.id.tv_two_weeks);
        tv30Days = findViewById(R.id.tv_30_days);
        tvOneDay = findViewById(R.id.tv_one_day);
        imgBack = findViewById(R.id.img_back);

        // Two weeks is preselected without calling setStatus; the graph gets status 3 and the
        // patient object through its constructor instead.
        tvTwoWeeks.setSelected(true);
        dataDays = 14;
        status = 3;
        graphViewGroup = new SugarGraphViewGroupNew(this, null, status, pojo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        graphViewGroup.setLayoutParams(params);
        FrameLayout container = findViewById(R.id.fragment_content);
        container.addView(graphViewGroup);

        tvOneWeek.setOnClickListener(this);
        tvTwoWeeks.setOnClickListener(this);
        tv30Days.setOnClickListener(this);
        tvOneDay.setOnClickListener(this);
        imgBack.setOnClickListener(this);

    }

    /**
     * Orders readings by collect time, earliest first.
     */
    class SortByDate implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            SugarData s1 = (SugarData) o1;
            SugarData s2 = (SugarData) o2;
            //可以根据日期从小到大排序。
            if (s1.getCollectTime() - s2.getCollectTime() < 0L) {
                return -1;
            } else if (s1.getCollectTime() - s2.getCollectTime() > 0L) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a page-view event on every resume.
        TrackerController.pushPVEvent("page-Patient-tendencyDetail");
    }
}
