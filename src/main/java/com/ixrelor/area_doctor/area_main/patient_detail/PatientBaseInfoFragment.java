/*
 * Shows a patient's health record: body measures, blood pressure, smoking, operation date and
 * diabetes details. The caller must pass the data through putInfo before the view is created,
 * because fillHealthDatas runs only once, inside onCreateView. A later putInfo call does not
 * refresh the screen. Coded numbers are mapped to display labels by small lookup methods, and
 * lists of complications, comorbid diseases and symptoms are joined with newlines.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.model.Diabetes;
import com.ixrelor.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 健康档案
public class PatientBaseInfoFragment extends BaseFragment {

    // 身高
    private TextView mTvHight;
    // 体重
    private TextView mTvWeight;
    // 手术时间
    private TextView mTvLastVisiteTime;
    // 血压
    private TextView mTvBp;
    // 是否吸烟 标签 吸烟
    private TextView mTvSmoke;
    // bmi
    private TextView mTvBmi;
    // 合并疾病
    private TextView mTvCompDisease;
    // 糖尿病确诊时间
    private TextView mTvTime;
    // 家族史
    private TextView mTvfamilyHistory;
    // 治疗方式
    private TextView mTvtreatment;
    // 并发症
    private TextView mTvcomplication;
    // 症状
    private TextView mTvsymptom;
    // 确诊患病是否隐藏
    private LinearLayout mLltDiseaseNot;
    // 手术时间
    private LinearLayout optirationLayout;

    private PatientInfoPOJO mPatientInfo;
    /**
     * Indexed by the treatment code: 0 is "无", 2 is "口服降糖药", 4 is "胰岛素+口服降糖药".
     */
    private String[] treatments = { "无", "其他", "口服降糖药", "胰岛素", "胰岛素+口服降糖药" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_detail_base_info, null);

        // 设置BMI相关的信息
        mTvBmi = (TextView) view.findViewById(R.id.bmi);
        mTvHight = (TextView) view.findViewById(R.id.hight);
        mTvWeight = (TextView) view.findViewById(R.id.weight);
        mTvLastVisiteTime = (TextView) view.findViewById(R.id.last_visite_time);
        mTvBp = (TextView) view.findViewById(R.id.bp);
        mTvSmoke = (TextView) view.findViewById(R.id.smoke);
        mTvCompDisease = (TextView) view.findViewById(R.id.comp_disease);
        // 设置糖尿病相关的信息
        mTvTime = (TextView) view.findViewById(com.welletix.action.R.id.time);
        mTvfamilyHistory = (TextView) view.findViewById(R.id.family_history);
        mTvtreatment = (TextView) view.findViewById(R.id.treatment);
        mTvcomplication = (TextView) view.findViewById(R.id.complication);
        mTvsymptom = (TextView) view.findViewById(R.id.symptom);

        mLltDiseaseNot = (LinearLayout) view.findViewById(R.id.llt_disease_not);
        // 手术时间
        optirationLayout = (LinearLayout) view.findViewById(R.id.optiration_time_layout);

        fillHealthDatas();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("SimpleDateFormat")
    private void fillHealthDatas() {
        // If putInfo was not called first, every view keeps its layout default.
        if (mPatientInfo != null) {
            // 手术时间
            if(mPatientInfo.getOperationTime() > 0){
                optirationLayout.setVisibility(View.VISIBLE);
                mTvLastVisiteTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mPatientInfo.getOperationTime()));
            }
            Cpx cpx = mPatientInfo.getCpx();
            if (cpx != null) {
                double bmi = cpx.getBmi();
                // Formats use the default locale. A BMI of 23.46 shows as "23.5", and a pressure
                // of 120.0 over 80.0 shows as "120/80".
                mTvBmi.setText(String.format("%.1f", bmi));
                mTvBp.setText(String.format("%.0f", cpx.getSbp()) + "/" + String.format("%.0f", cpx.getDbp()));
                mTvSmoke.setText(getSmoke(cpx.getSmoke()));
                mTvHight.setText(String.format("%.1f", cpx.getHeight()));
                mTvWeight.setText(String.format("%.1f", cpx.getWeight()));
            }

            Diabetes diabetes = mPatientInfo.getDiabetes();
            if (diabetes != null) {
                // The disease section is hidden only when both the diabetes flag and the diabetes
                // type are 0.
                if (diabetes.getWithDiabetes() == 0 && diabetes.getDiabeteType() == 0) {
                    mLltDiseaseNot.setVisibility(View.GONE);
                } else {
                    mLltDiseaseNot.setVisibility(View.VISIBLE);
                }

                long timeMillions = diabetes.getDiagnosisTime2();

                SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy");

                String desc = null;
                // If the year cannot be formatted, the raw millisecond number is shown instead.
                try {
                    desc = sdf0.format(new Date(timeMillions));
                } catch (Exception e) {
                    desc = timeMillions + "";
                    e.printStackTrace();
                }

                mTvTime.setText(desc);
                int familyHistoryId = diabetes.getFamilyHistory();
                mTvfamilyHistory.setText(getFamilyHistory(familyHistoryId));
                int treatId = diabetes.getTreatment();
                mTvtreatment.setText(getTreatment(treatId));
                List<Diabetes.Complication> compList = diabetes.getComplication();
                // Null entries are skipped, and a newline separates names, so a list of A and B
                // gives "A", a newline, then "B".
                if (compList != null && compList.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (Diabetes.Complication complication : compList) {
                        if (complication != null) {
                            buffer.append(complication.getName());
                            // The position is found with indexOf, so each entry's place in the
                            // list decides whether a separator follows it.
                            if (compList.indexOf(complication) < compList.size() - 1) {
                                buffer.append("\n");
                            }
                        }
                    }
                    mTvcomplication.setText(buffer.toString());
                }

                List<Diabetes.Complication> combinList = diabetes.getComplication2List();
                if (combinList != null && combinList.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (Diabetes.Complication complication : combinList) {
                        if (complication != null) {
                            buffer.append(complication.getName());
                            if (combinList.indexOf(complication) < combinList.size() - 1) {
                                buffer.append("\n");
                            }
                        }
                    }
                    mTvCompDisease.setText(buffer.toString());
                }

                List<Diabetes.Symptom> symptomList = diabetes.getSymptom();
                if (symptomList != null && symptomList.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (Diabetes.Symptom symptom : symptomList) {
                        if (symptom != null) {
                            buffer.append(symptom.getSymName());
                            if (symptomList.indexOf(symptom) < symptomList.size() - 1) {
                                buffer.append("\n");
                            }
                        }
                    }
                    mTvsymptom.setText(buffer.toString());
                }
            }
        }
    }

    /**
     * An out-of-range code, such as 7 or -1, throws an index exception that is caught here, and
     * the method falls back to "无".
     */
    private String getTreatment(int id) {
        String result = "";
        try {
            result = treatments[id];
        } catch (Exception e) {
            result = treatments[0];
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only stores the data. It takes effect only if called before onCreateView.
     */
    public void putInfo(PatientInfoPOJO mPatientInfo) {
        this.mPatientInfo = mPatientInfo;
    }

    /**
     * Codes other than 0, 1 and 2 give an empty label.
     */
    private String getFamilyHistory(int id) {
        String result = "";
        switch (id) {
            case 0:
                result = "否";
                break;
            case 1:
                result = "是";
                break;
            case 2:
                result = "不知道";
                break;
        }
        return result;
    }

    /**
     * Any non-zero code counts as a smoker.
     */
    private String getSmoke(int id) {
        String result;
        if (id == 0) {
            result = "否";
        } else {
            result = "是";
        }
        return result;
    }
}
