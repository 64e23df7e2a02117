/*
 * Shows one patient's readings as a summary table with one row per BloodSugarStat entry and a
 * day-by-day grid. onCreate reads cid and a PatientInfoPOJO from the intent, binds the views,
 * picks a header layout and sends two MedicalApiManager requests through one listener. The stat
 * reply fills tableView, and the detail reply fills tableView1 and llRowHead, sets start and end,
 * and writes the date range into statistics. The top-right button opens SugarListActivity for the
 * same cid.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.util.TimeUtil;
import com.welletix.jkysbase.listener.GWResponseListenerWIthWeak;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientCidUtil;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.SmbgDetectInfoResult;
import com.albebex.result.SmbgDetectStatResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecentSmbgDetectInfoActivity extends BaseSetMainContentViewActivity {
    @BindView(R.id.tableView)
    LinearLayout tableView;
    @BindView(R.id.tableView1)
    LinearLayout tableView1;
    @BindView(R.id.statistics)
    TextView statistics;
    /**
     * Both are set only by the detail reply, from the first and last day in its list, as
     * yyyy年MM月dd日 strings, and are read once to build the statistics line.
     */
    String start;
    String end;

    @BindView(R.id.ll_rowhead)
    LinearLayout llRowHead;
    /**
     * Taken from the "cid" extra, where the default -1 marks it as missing.
     */
    int cid;
    @BindView(com.welletix.jkysim.R.id.tips)
    TextView tips;

    @BindView(R.id.ll_headnormal)
    LinearLayout llHeadnormal;
    @BindView(R.id.ll_headpre)
    LinearLayout llHeadpre;

    PatientInfoPOJO mPatientInfo;

    /**
     * Derived from cid by PatientCidUtil, and the value 3 selects the llHeadpre header in
     * onCreate.
     */
    private int diatype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_recent_smbg_detect_info);
        setTitle("最近14天检测值");

        // The handler reads cid when tapped, not now, so it passes the value assigned from the
        // intent below.
        getRightView("全部血糖").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecentSmbgDetectInfoActivity.this, SugarListActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });


        // Binding fills the @BindView fields, so it must come before the header and tips views are
        // touched.
        ButterKnife.bind(this);
        cid = getIntent().getIntExtra("cid", -1);
        mPatientInfo = (PatientInfoPOJO) getIntent().getSerializableExtra("PatientInfoPOJO");
        // Without a cid the screen closes before any request is sent.
        if (cid == -1) {
            finish();
            return;
        }
        // This header choice holds only until the detail reply arrives, which picks the header
        // again from the first day's check point count.
        diatype = PatientCidUtil.getDiaTypeFromCid(cid);
        if (diatype == 3) {
            llHeadpre.setVisibility(View.VISIBLE);
            llHeadnormal.setVisibility(View.GONE);
        } else {
            llHeadnormal.setVisibility(View.VISIBLE);
            llHeadpre.setVisibility(View.GONE);

        }

        if (mPatientInfo.getTarget() == null) {
            tips.setText("注：统计患者低血糖或超过血糖目标的血糖次数");
        } else {
            if (mPatientInfo.getTarget().getEmptyCeil() > 0) {
                mPatientInfo.getTarget().getEmptyCeil();
            }
            if (mPatientInfo.getTarget().getFullCeil() > 0) {
                mPatientInfo.getTarget().getFullCeil();
            }
            tips.setText("注：统计患者低血糖或超过血糖目标的血糖次数");
        }


        // Both requests share this listener, and successResult tells the two replies apart by
        // reqApi.
        RecentSmbgDetectInfoActivity.MedicalListenerImpl mListener = new RecentSmbgDetectInfoActivity.MedicalListenerImpl
                (this);
        //统计
        MedicalApiManager.getInstance().getPatientSmbgDetectStat(mListener, cid);
        //detail14
        MedicalApiManager.getInstance().getPatientSmbgDetectInfo(mListener, cid);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-Patient-valueDetail");
    }


    /**
     * As a static nested class it keeps no implicit reference to the activity and reaches it only
     * through getWeakobj.
     */
    private static class MedicalListenerImpl extends GWResponseListenerWIthWeak<RecentSmbgDetectInfoActivity> {

        public MedicalListenerImpl(RecentSmbgDetectInfoActivity obj) {
            super(obj);
        }

        @Override
        public void successResult(Serializable result, String reqApi, int reqCode, int receiveDataTime) {
            RecentSmbgDetectInfoActivity obj = getWeakobj();
            // When getWeakobj gives null, the reply is dropped and no view is touched.
            if (obj == null) {
                return;
            }
            /**
             * 获取统计结果
             */
            if (reqApi.equals("api/patient/1.0/md_patient_smbgDetectStat")) {
                SmbgDetectStatResult bloodSugarStatResult = (SmbgDetectStatResult) result;
                if (bloodSugarStatResult != null && bloodSugarStatResult.getBloodSugarStatList() != null) {
                    LayoutInflater inflater = LayoutInflater.from(obj);
                    // Adds one row per stat entry to tableView in list order. The interval cell
                    // joins min and max with "~", so 3.9 and 8.2 give "3.9~8.2".
                    for (SmbgDetectStatResult.BloodSugarStat bloodSugarStat : bloodSugarStatResult.getBloodSugarStatList
                            ()) {
                        // Inflated with tableView as parent but not attached, so it gets
                        // tableView's layout params and is added only after its cells are filled.
                        View item = inflater.inflate(R.layout.include_item_recent_sugar, obj.tableView, false);
                        // The title id comes from org.xwalk.core.R, so the row layout must hold a
                        // view with that id.
                        TextView title = (TextView) item.findViewById(org.xwalk.core.R.id.title);
                        title.setText(bloodSugarStat.getTitle());
                        TextView totalTimes = (TextView) item.findViewById(R.id.totalTimes);
                        totalTimes.setText(String.valueOf(bloodSugarStat.getTotalTimes()));
                        TextView lowTimes = (TextView) item.findViewById(R.id.lowTimes);
                        lowTimes.setText(String.valueOf(bloodSugarStat.getLowTimes()));
                        TextView highTimes = (TextView) item.findViewById(R.id.highTimes);
                        highTimes.setText(String.valueOf(bloodSugarStat.getHighTimes()));
                        TextView intervalTextView = (TextView) item.findViewById(R.id.interval);
                        intervalTextView.setText("" + bloodSugarStat.getMinValue() + "~" + bloodSugarStat.getMaxValue());
                        TextView avg = (TextView) item.findViewById(R.id.avgValue);
                        avg.setText(String.valueOf(bloodSugarStat.getAvgValue()));

                        obj.tableView.addView(item);
                    }
                }
                /**
                 * 获取14天检测值的详情
                 */
            } else if (reqApi.equals("api/bloodsugar/2.0/md_sugars_smbgDetectInfo")) {
                SmbgDetectInfoResult sugersResult = (SmbgDetectInfoResult) result;
                SimpleDateFormat format = new SimpleDateFormat("MM.dd");

                if (sugersResult != null && sugersResult.getDayDataList() != null) {
                    LayoutInflater inflater = LayoutInflater.from(obj);
                    // p counts the days handled so far: index 0 sets start and the list's last
                    // index sets end.
                    int p = 0;
                    // Picks the header from the first day: fewer than 11 check points shows
                    // llHeadnormal, and 11 or more shows llHeadpre. For example, 8 points gives
                    // llHeadnormal, overriding the onCreate choice.
                    int length = sugersResult.getDayDataList().get(0).getCheckPoints().size();
                    if (length < 11) {
                        obj.llHeadnormal.setVisibility(View.VISIBLE);
                        obj.llHeadpre.setVisibility(View.GONE);
                    } else {
                        obj.llHeadpre.setVisibility(View.VISIBLE);
                        obj.llHeadnormal.setVisibility(View.GONE);
                    }


                    // Each day adds one table to tableView1 and one date head to llRowHead, both
                    // at the end of the loop body, so the n-th table and the n-th head always
                    // belong to the same day.
                    for (SmbgDetectInfoResult.DayDataListBean day : sugersResult.getDayDataList()) {

                        ViewGroup dayTable = (ViewGroup) inflater.inflate(R.layout.include_item_recent_sugar_info,
                                obj.tableView1, false);


                        View headView = inflater.inflate(R.layout.item_sugarrow14_head,
                                obj.llRowHead, false);


                        //设置MM/dd
                        String dd = format.format(new Date(day.getTodayTS()));

                        // split takes a regex, so the dot is escaped; a bare "." would match every
                        // character and leave no parts.
                        String[] t = dd.split("\\.");

                        if (t.length == 2) {

                            if (p == 0) {
                                obj.start = TimeUtil.getFormatTime(day.getTodayTS(), "yyyy年MM月dd日");
                            } else if (p == sugersResult.getDayDataList().size() - 1) {
                                obj.end = TimeUtil.getFormatTime(day.getTodayTS(), "yyyy年MM月dd日");
                            }
                            p++;
                            //天
                            String[] day32 = {"01", "02", "03", "04", "05", "06", "07", "08", "09"};
                            String typeMonth2 = t[1];

                            // Drops a leading zero: "07" equals an entry and becomes "7", while
                            // "10" matches none and stays. matches acts as plain equality here
                            // because the entries hold no regex symbols.
                            for (String str : day32) {
                                if (typeMonth2.matches(str)) {
                                    typeMonth2 = t[1].replace("0", "");
                                }
                            }

                            //设置天
                            TextView day1 = (TextView) headView.findViewById(R.id.day);
                            day1.setText(typeMonth2);

                            //月
                            String[] month2 = {"01", "02", "03", "04", "05", "06", "07", "08", "09"};
                            String typeMonth1 = t[0];

                            for (String str : month2) {
                                if (typeMonth1.matches(str)) {
                                    typeMonth1 = t[0].replace("0", "");
                                }
                            }
                            // Example: "03.07" gives the head "3月" over the day "7".
                            typeMonth1 = typeMonth1 + "月";
                            //设置月
                            TextView month = (TextView) headView.findViewById(R.id.month);
                            month.setText(typeMonth1);

                        }


                        ViewGroup dayLineView1 = (ViewGroup) dayTable.findViewById(R.id.line);

                        // Adds one cell per check point to dayTable's line container; a null value
                        // leaves the cell's text and color as inflated.
                        for (SmbgDetectInfoResult.DayDataListBean.CheckPointsBean value : day.getCheckPoints()) {
                            View cellView = inflater.inflate(R.layout.include_sugar_cell, dayTable, false);
                            TextView key = (TextView) cellView.findViewById(R.id.value);
                            if (value.getValue() != null) {
                                key.setText(String.valueOf(value.getValue().getValue()));
                                key.setTextColor(getSugarColor(value.getValue().getQualified()));
                            }
                            View valueM = cellView.findViewById(R.id.recommend);
                            // Boolean.TRUE.equals treats a null isRecommended as false, which
                            // hides the marker.
                            valueM.setVisibility(Boolean.TRUE.equals(value.isRecommended()) ? View.VISIBLE : View.GONE);

                            dayLineView1.addView(cellView);
                        }
                        obj.tableView1.addView(dayTable);
                        obj.llRowHead.addView(headView);

                    }

                }

                // Written only in the detail branch, from whatever start and end hold once the
                // loop ends.
                obj.statistics.setText("统计时间：" + obj.start + " - " + obj.end);
            }


        }

        @Override
        public void errorResult(Serializable result, String reqApi, int reqCode, int receiveDataTime) {

        }

        /**
         * The constant is on the left, so a null q does not throw. A null, like any unknown value,
         * gets the last color, while QUALIFIED and LOW each have their own.
         */
        private int getSugarColor(String q) {
            if ("QUALIFIED".equals(q)) {
                return Color.parseColor("#94D94A");
            } else if ("LOW".equals(q)) {
                return Color.parseColor("#FC6B53");
            }
            return Color.parseColor("#BD7AF8");
        }
    }
}
