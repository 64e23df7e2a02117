/*
 * Shows a patient's blood-sugar readings one calendar month at a time, with back and forward
 * arrows that move between months. setData with the patient record has to be called before the
 * view is created. onCreateView then takes the full reading list and tries the current month, then
 * one step back, then one step forward, keeping the first step that finds data. Each arrow click
 * filters the full list for the new month and passes the result to the SugarTableView.
 * OnDataChange calls are forwarded to an outer listener.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.area_sugar.SugarTableView;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.util.SugarDataUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：按月显示的血糖表
 */
public class PatientTableFragment extends BaseFragment implements View.OnClickListener,SugarDataUtil.OnDataChangeListener{

    private TextView tvMonth;
    private LinearLayout llContent;
    private ImageView imgLast, imgNext;
    private List<SugarData> sugarDatas;
    private List<SugarData> allSugarDatas;
    private SugarTableView tableView;
    private int year;
    /**
     * Month cursor, zero-based as in Calendar.MONTH. It moves on every step even when that month
     * has no readings, so it can differ from the month on screen.
     */
    private int month;
    private Calendar calendar;
    private PatientInfoPOJO pojo;

    private SugarDataUtil.OnDataChangeListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        long timeInMillis = TimeUtil.getCurrentTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        this.calendar = Calendar.getInstance();
        this.calendar.clear();
        this.calendar.set(Calendar.HOUR_OF_DAY, 0);
        View view = inflater.inflate(R.layout.fragment_sugar_table, null);

        tvMonth = (TextView) view.findViewById(R.id.tv_month);
        imgLast = (ImageView) view.findViewById(R.id.img_last);
        imgNext = (ImageView) view.findViewById(R.id.img_next);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);

        imgLast.setOnClickListener(this);
        imgNext.setOnClickListener(this);



        // Both arrows start visible. A step back that finds data hides the back arrow, a step
        // forward that finds data hides the forward arrow, and nothing here shows them again.
        imgLast.setVisibility(View.VISIBLE);
        imgNext.setVisibility(View.VISIBLE);

        // setData(PatientInfoPOJO) supplies pojo. Without it there are no readings to show.
        allSugarDatas = pojo != null ? pojo.getCbsl() : null;
        // Start on the current month. getMonth sets sugarDatas only when that month has data.
        getMonth();
        if (sugarDatas == null || sugarDatas.size() == 0) {
            getLastMonth();
            if (sugarDatas == null || sugarDatas.size() == 0) {
                getNextMonth();
            }
        }

        // The table gets whichever list the steps above found, or null when none had readings;
        // this fragment is passed as its data-change listener.
        tableView = new SugarTableView(getActivity(), null, sugarDatas,this);
        llContent.addView(tableView);
        return view;
    }

    /**
     * Only stores the record; onCreateView reads its readings, so this must be called first.
     */
    public  void setData(PatientInfoPOJO patientInfoPOJO){
        this.pojo = patientInfoPOJO;
    }

    /**
     * Readings match on both month and year. setData runs only for a
     * non-empty match, so an empty month keeps the previous list and label.
     */
    private void getMonth() {
        List<SugarData>sugarDatas = new ArrayList<>();
        if(allSugarDatas != null) {
            for (SugarData data : allSugarDatas) {
                Calendar calendarTmp = Calendar.getInstance();
                calendarTmp.setTimeInMillis(data.getCollectTime());
                int monthTmp = calendarTmp.get(Calendar.MONTH);
                // Example: a reading from the same month of an earlier year is left out.
                if (monthTmp == month && calendarTmp.get(Calendar.YEAR) == year) {
                    sugarDatas.add(data);
                }
            }
        }
        if(sugarDatas.size() > 0){
            setData(sugarDatas);
        }

    }

    private void getLastMonth() {
        // month is zero-based (Calendar.MONTH)
        if (month == Calendar.JANUARY) {
            // January (0) wraps to December (11) of the year before.
            month = Calendar.DECEMBER;
            year = year - 1;
        } else {
            month = month - 1;
        }
        List<SugarData>sugarDatas = new ArrayList<>();
        if(allSugarDatas != null) {
            for (SugarData data : allSugarDatas) {
                Calendar calendarTmp = Calendar.getInstance();
                calendarTmp.setTimeInMillis(data.getCollectTime());
                int monthTmp = calendarTmp.get(Calendar.MONTH);
                if (monthTmp == month && calendarTmp.get(Calendar.YEAR) == year) {
                    sugarDatas.add(data);
                }
            }
        }

        if(sugarDatas.size() > 0){
            imgLast.setVisibility(View.INVISIBLE);
            setData(sugarDatas);
        }else {
            // month + 1 gives the usual month number. Example: while March (2) is shown, a step
            // back to an empty February sets month to 1 and toasts "没有2月血糖数据" while the table
            // still shows March; a forward click then returns to March.
            Toast("没有"+(month + 1) + "月血糖数据");
        }
    }

    private void getNextMonth() {
        // December (11) wraps to January (0) of the next year.
        if (month == Calendar.DECEMBER) {
            month = Calendar.JANUARY;
            year = year + 1;
        } else {
            month = month + 1;
        }
        List<SugarData>sugarDatas = new ArrayList<>();
        if(allSugarDatas != null){
            for(SugarData data :allSugarDatas){
                Calendar calendarTmp = Calendar.getInstance();
                calendarTmp.setTimeInMillis(data.getCollectTime());
                int monthTmp = calendarTmp.get(Calendar.MONTH);
                if(monthTmp == month && calendarTmp.get(Calendar.YEAR) == year){
                    sugarDatas.add(data);
                }
            }
        }
        if(sugarDatas.size() > 0){
            imgNext.setVisibility(View.INVISIBLE);
            setData(sugarDatas);
        }else {
            Toast("没有"+(month + 1) + "月血糖数据");
        }
    }

    /**
     * Callers pass only non-empty lists, so get(0) exists. The label comes from the first
     * reading's collect time; a null first reading leaves the label as it was while the list is
     * still adopted.
     */
    private void setData( List<SugarData>sugarDatas) {
        if (sugarDatas == null) {
            return;
        }
        SugarData data = sugarDatas.get(0);
        if(data != null){
            tvMonth.setText(SugarDataUtil.getYearMonthStr(data.getCollectTime()));
        }
        this.sugarDatas = sugarDatas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_last:
                getLastMonth();
                break;
            case R.id.img_next:
                getNextMonth();
                break;
        }
        // Runs after every click, so a step that found nothing redraws the table with the
        // unchanged list.
        tableView.resetData(sugarDatas);
    }

    public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener listener){
        this.listener = listener;
    }

    /**
     * Passes the table's figures on unchanged when an outer listener is set, and drops them
     * otherwise.
     */
    @Override
    public void OnDataChange(double emptyAverage, double canHouAverage, int normalTimes, int highTimes,  int lowTimes,int lowerTimes) {
        if(listener != null){
            listener.OnDataChange(emptyAverage,canHouAverage,normalTimes,highTimes,lowTimes,lowerTimes);
        }
    }
}
