/*
 * Shows a patient's blood-sugar readings from the last 14 days, together with a SugarTableViewNew
 * table. The figures are low, normal and high counts against the patient's target, fasting and
 * post-meal averages, the target ranges, and the spread between highest and lowest reading.
 * putInfo has to be called before the view is created, because onCreateView reads the readings and
 * target from the stored record only once. onCreateView then narrows the list with set14DaysData,
 * lets setTarget accumulate counters, sums and extremes into fields, and has setPageData write
 * those fields into the views.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import com.welletix.jkysbase.BaseCommonUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.area_doctor.area_main.patient_detail.table.SugarTableViewNew;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：近两周血糖
 */
public class PatientRecentSugarFragment extends BaseFragment implements
        View.OnClickListener {

    private LinearLayout llContent;
    private SugarTableViewNew tableView;
    private PatientInfoPOJO mPatientInfo;
    private List<SugarData> sugarDatas;
    private PatientInfoPOJO.Target target;
    private TextView mTvtreatment;
    private TextView mTvfamilyHistory;
    private TextView mTvsymptom;
    private TextView mTvcomplication;
    private TextView mTvTime;
    private float allKongFuAvgValue = 0;// 空腹平均值
    private float allCanHouAvgValue = 0;// 餐后平均值

    private float allKongFuNum = 0;//空腹数据个数
    private float allCanHouNum = 0;//餐后数据个数
    private TextView tvNormalNum;
    private TextView tvHighNum;
    private TextView tvLowNum;

    private TextView tvEmptyAverage;
    private TextView tvCanHouAverage;
    private TextView tvEmptyTarget;
    private TextView tvCanHouTarget;

    private TextView tvEmptyDif;
    private TextView tvCanhouDif;

    private float canHouHighest = 0;//餐后最高值
    private float canHouLowest = 0;//餐后最低值
    private float kongFuHighest = 0;//空腹最高值
    private float kongFuLowest = 0;//空腹最低值

    private int times_lower = 0;// 偏低次数
    private int times_high = 0;// 偏高次数
    private int times_normal = 0;// 正常次数
    private int times_low = 0;// 过低次数

    private String allKongFuAvgValueStr = "";
    private String allCanHouAvgValueStr = "";

    /**
     * 14 days in milliseconds: 1000 × 60 × 60 × 24 × 14 = 1,209,600,000, which still fits in an
     * int.
     */
    private  final int days14 = 1000 * 60 * 60 * 24 * 14;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_detail_recent_sugar,null);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);

        // Without a prior putInfo, sugarDatas and target stay null: the toast below appears, the
        // three counts read 0 and the table gets null data.
        if(mPatientInfo != null){
            sugarDatas = mPatientInfo.getCbsl();
            target  = mPatientInfo.getTarget();
        }
        if(sugarDatas == null){
            Toast("暂无血糖数据。");
        }
        // Runs before setTarget and the table so that both see only recent readings; a null or
        // empty list is left as it is.
        set14DaysData(sugarDatas);
        tvNormalNum = (TextView) view.findViewById(R.id.tv_normal_num);
        tvHighNum = (TextView) view.findViewById(R.id.tv_high_num);
        tvLowNum = (TextView) view.findViewById(R.id.tv_low_num);

        tvEmptyDif = (TextView) view.findViewById(R.id.tv_empty_dif);
        tvCanhouDif = (TextView) view.findViewById(R.id.tv_canhou_dif);

        tvEmptyAverage = (TextView) view.findViewById(R.id.tv_empty_average);
        tvEmptyTarget = (TextView) view.findViewById(R.id.tv_empty_target);
        tvCanHouAverage = (TextView) view.findViewById(R.id.tv_canhou_average);
        tvCanHouTarget = (TextView) view.findViewById(R.id.tv_canhou_target);
        // setTarget fills the counters that setPageData prints, so it must come first, and
        // setPageData must follow the findViewById calls above.
        setTarget();
        setPageData();

        tableView = new SugarTableViewNew(BaseCommonUtil.context,null,sugarDatas,target);
        llContent.addView(tableView);
        return view;
    }

    /**
     * Replaces the field with a new list of readings whose positive collect time lies at most 14
     * days before now. Example: a reading 15 days old differs by 1,296,000,000 ms, which is over
     * the limit, so it is dropped. A reading with a future time gives a negative difference and is
     * kept. Null readings and non-positive times are skipped.
     */
    private void set14DaysData(List<SugarData> sugarDatas) {
        if(sugarDatas != null && sugarDatas.size() > 0){
            this.sugarDatas = new ArrayList<>();
            for (SugarData data:sugarDatas) {
                if(data != null && data.getCollectTime() > 0){
                    long collectionTime = data.getCollectTime();
                    if(new Date().getTime() - collectionTime <= days14){
                            this.sugarDatas.add(data);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
        获取外部存进来的info值
     */
    public void putInfo(PatientInfoPOJO patientInfo) {
        this.mPatientInfo = patientInfo;
    }

    /*
        按目标值统计各区间次数及空腹、餐后数据
     */
    private void setTarget() {
        // Readings are counted into ranges only when target is set, because its bounds are read
        // for every reading.
        if(sugarDatas == null){
            return;
        }
        times_low = 0;
        times_normal = 0;
        times_high = 0;
        for (int i = 0; i < sugarDatas.size(); i++) {
            SugarData data = sugarDatas.get(i);
            if (data != null) {
                if (target != null) {
                    // Every timing other than 2 is judged against fullCeil, including timings that
                    // the average block below ignores.
                    double levelTarget = target.getFullCeil();
                    if (data.getCollectTiming() == 2) {// 空腹
                        levelTarget = target.getEmptyCeil();
                    }

                    double start = target.getEmptyFloor();
                    double value = data.getValue();// 当前数据的值

                    // Both kinds of reading use emptyFloor as the low bound, and a value equal to
                    // a bound counts as normal. Example with a fasting target of 4.4–7.0 and 10.0
                    // after meals: a fasting 7.5 is high, a post-meal 7.5 is normal, and 4.0 at
                    // any timing is low.
                    if (value < start) {// 低
                        times_low++;
                    } else if (value > levelTarget) {// 高
                        times_high++;
                    } else {// 正常
                        times_normal++;
                    }
                }
                // Timing 2 counts as fasting and 3, 5 and 7 as post-meal; readings with other
                // timings enter the range counts only.
                if (data.getCollectTiming() == 2) {
                    allKongFuNum++;
                    allKongFuAvgValue += data.getValue();
                    setKongFuLimit(data.getValue());
                } else if (data.getCollectTiming() == 3
                        || data.getCollectTiming() == 5
                        || data.getCollectTiming() == 7) {
                    allCanHouNum++;
                    allCanHouAvgValue += data.getValue();
                    setCanHouLimit(data.getValue());
                }
            }
        }
    }

    /*
        设置页面数据
     */
    private void setPageData() {
        if (allKongFuNum > 0) {
            // Printed only when a count exists, which also keeps 0/0 out; otherwise the view keeps
            // its layout text. Example: fasting readings 5.0, 6.2 and 7.1 sum to 18.3, and 18.3 /
            // 3 prints "6.1".
            tvEmptyAverage.setText(String.format("%.1f",allKongFuAvgValue / allKongFuNum));
        }
        if (allCanHouNum > 0) {
            tvCanHouAverage.setText(String.format("%.1f",allCanHouAvgValue / allCanHouNum));
        }

        tvNormalNum.setText(times_normal + "");
        tvHighNum.setText(times_high + "");
        tvLowNum.setText(times_low + "");

        // A null target makes these calls throw; the exception is caught and the label keeps its
        // layout text.
        try {
            tvEmptyTarget.setText("(" + String.format("%.1f",target.getEmptyFloor()) + "-" + String.format("%.1f", target
                    .getEmptyCeil()) + "mmol/L)");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The post-meal label takes emptyFloor as its lower end, matching the low bound
            // setTarget uses, e.g. "(4.4-10.0mmol/L)".
            tvCanHouTarget.setText("(" + String.format("%.1f",target.getEmptyFloor()) + "-" + String.format("%.1f", target
                    .getFullCeil()) + "mmol/L)");
        }catch (Exception e){
            e.printStackTrace();
        }



        // Each spread is written only when its own maximum exists.
        if(kongFuHighest > 0){
            // Example: a fasting highest of 7.1 and lowest of 5.0 print "2.1".
            tvEmptyDif.setText(String.format("%.1f",kongFuHighest - kongFuLowest));
        }
        if(canHouHighest > 0){
            tvCanhouDif.setText(String.format("%.1f",canHouHighest - canHouLowest));
        }

    }

    /**
     * Zero marks an unset extreme, so the first post-meal value seeds both highest and lowest, and
     * later values only widen the range. Example: 8.0, 11.2 and 6.5 end with highest 11.2 and
     * lowest 6.5. A value of exactly 0 leaves both looking unset, so the next value seeds them
     * again.
     */
    private void setCanHouLimit(float value){
        if(canHouHighest == 0){
            canHouHighest =value;
        }
        if(canHouLowest == 0){
            canHouLowest = value;
        }
        if(value > canHouHighest){
            canHouHighest = value;
        }else if(value < canHouLowest){
            canHouLowest = value;
        }
    }

    /**
     * Same rule for fasting values, which feed the fasting spread in setPageData.
     */
    private void setKongFuLimit(float value){
        if(kongFuHighest == 0){
            kongFuHighest =value;
        }
        if(kongFuLowest == 0){
            kongFuLowest = value;
        }
        if(value > kongFuHighest){
            kongFuHighest = value;
        }else if(value < kongFuLowest){
            kongFuLowest = value;
        }
    }

}
