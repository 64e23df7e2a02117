/*
 * Shows a patient's recent self-measured blood sugar on a doctor-facing screen: a per-period
 * statistics table, a trend chart, links to report pages and the medication plan. onCreateView
 * inflates the layout and fires five server requests that share one listener, which tells the
 * responses apart by request URL and fills the matching views as each one arrives. The trend
 * response supplies the patient info object. The chart is built from it, and the chart and detail
 * clicks pass it on. The medication plan picks one of three display states by how many entries it
 * has.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.PatientCidUtil;
import cn.daltevik.wentangdoctor.patient.activity.RecentSmbgDetectInfoActivity;
import cn.daltevik.wentangdoctor.patient.activity.SugarChartActivityNew;
import cn.daltevik.wentangdoctor.patient.bean.MedicationPlanResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.PatientSugarTargetResult;
import cn.daltevik.wentangdoctor.patient.bean.ReportItemListResult;
import cn.daltevik.wentangdoctor.patient.bean.SmbgDetectStatResult;
import cn.daltevik.wentangdoctor.patient.customview.SugarGraphViewGroupNew;

import com.welletix.fragment.BaseFragment;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.utils.TrackerController;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * The patient id comes only from the "cid" argument, so instances must be created through
 * newInstance or be given that argument before onCreateView runs.
 */
public class NewPatientRecentSugarFragment extends BaseFragment {

    /**
     * View references bound in initView; the listener checks each for null before touching it.
     */
    LinearLayout detailSugar;
    LinearLayout viewLarge;

    TextView tips;
    TextView tvMedicalNone;
    LinearLayout medicationPlanll;

    LinearLayout medicationPlanLess;
    LinearLayout medicationPlanDetail;

    View lineMedicalNone;
    RelativeLayout lookMorell;
    View lookMoreArrow;
    TextView lookMoretv;

    FrameLayout chart14;
    LinearLayout jumpReportItems;
    LinearLayout tableView;

    /**
     * Patient id read from the arguments; sent with most requests and appended to some report
     * links.
     */
    private long           mCid;
    /**
     * The activity from onAttach; used to inflate response rows and to build the chart view.
     */
    private Context        mContext;
    /**
     * Null until the trend response arrives; chart and detail clicks do nothing while it is null.
     */
    private PatientInfoPOJO mPatientInfo;
    /**
     * Created only when the trend response arrives, then added into chart14.
     */
    private SugarGraphViewGroupNew graphViewGroup;

    /**
     * Saves the activity so rows inflated by later network callbacks have a context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Each call creates a fresh view tree, so rows appended by earlier responses do not carry over
     * into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getArguments() is null for an instance built without newInstance, which would throw
        // here.
        mCid = getArguments().getLong("cid");
        View view = inflater.inflate(cn.daltevik.wentangdoctor.R.layout.fragment_new_patient_detail_recent_sugar,
                null);
        initView(view);

        // One listener serves all five requests and tells them apart by request URL. It holds the
        // fragment weakly, so a pending request does not keep the fragment reachable.
        NewPatientSugarListener mHandler = new NewPatientSugarListener(this);
        MedicalApiManager.getInstance().getPatientSmbgDetectStat(mHandler, mCid);
        MedicalApiManager.getInstance().getPatientSmbgTendencyAdapt(mHandler, mCid);
        MedicalApiManager.getInstance().getPatientJumpReportItems(mHandler);
        MedicalApiManager.getInstance().getPatientSugarTarget(mHandler, mCid);
        MedicalApiManager.getInstance().getMedicationPlan(mHandler, mCid);

        return view;
    }

    /**
     * Binds the views and routes the clickable areas to this fragment's onClick.
     */
    private void initView(View view) {
        detailSugar = (LinearLayout) view.findViewById(R.id.detailSugar);
        viewLarge = (LinearLayout) view.findViewById(R.id.viewLarge);
        chart14 = (FrameLayout) view.findViewById(R.id.chart_14);
        jumpReportItems = (LinearLayout) view.findViewById(R.id.jumpReportItems);
        tableView = (LinearLayout) view.findViewById(R.id.tableView);
        tips = (TextView) view.findViewById(R.id.tips);
        tvMedicalNone = (TextView) view.findViewById(R.id.tvMedicalNone);
        medicationPlanll = (LinearLayout) view.findViewById(R.id.medicationPlanll);
        medicationPlanLess = (LinearLayout) view.findViewById(R.id.medicationPlanLess);
        medicationPlanDetail = (LinearLayout) view.findViewById(R.id.medicationPlanDetail);
        lineMedicalNone = view.findViewById(R.id.lineMedicalNone);
        lookMorell = (RelativeLayout) view.findViewById(R.id.lookMorell);
        lookMoreArrow = view.findViewById(R.id.lookMoreArrow);
        lookMoretv = (TextView) view.findViewById(R.id.lookMoretv);
        ((LinearLayout) view.findViewById(R.id.qushi)).setOnClickListener(this);
        detailSugar.setOnClickListener(this);
        chart14.setOnClickListener(this);
        lookMorell.setOnClickListener(this);
    }

    /**
     * The trend header and the chart open the same chart screen; the detail row opens the detail
     * list; the look-more row toggles the hidden part of the medication plan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.daltevik.wentangdoctor.R.id.qushi:
            case cn.daltevik.wentangdoctor.R.id.chart_14:
                // Opening the chart or detail screens needs the patient info, so clicks before the
                // trend response are ignored.
                if (mPatientInfo == null) {
                    return;
                }
                Intent chartIntent = new Intent(App.context, SugarChartActivityNew.class);
                chartIntent.putExtra("PatientInfoPOJO", mPatientInfo);
                startActivity(chartIntent);
                break;
            case cn.daltevik.wentangdoctor.R.id.detailSugar:
                if (mPatientInfo == null) {
                    return;
                }
                Intent detailIntent = new Intent(App.context, RecentSmbgDetectInfoActivity.class);
                detailIntent.putExtra("cid", mCid);
                detailIntent.putExtra("PatientInfoPOJO", mPatientInfo);
                startActivity(detailIntent);
                break;
            case cn.daltevik.wentangdoctor.R.id.lookMorell:
                // Swaps between showing and hiding the entries past the third, and changes the
                // row's caption to match.
                if (medicationPlanDetail.getVisibility() == View.GONE) {
                    medicationPlanDetail.setVisibility(View.VISIBLE);
                    lookMoretv.setText("收起方案");
                } else {
                    medicationPlanDetail.setVisibility(View.GONE);
                    lookMoretv.setText("查看更多");
                }
                break;

        }
    }

    /**
     * The chart is built from the current mPatientInfo, which may still be null if the trend
     * response carried none.
     */
    private void initChartView() {
        graphViewGroup = new SugarGraphViewGroupNew(mContext, null,
                3, mPatientInfo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        graphViewGroup.setLayoutParams(params);
        // Guards against the view being unbound when the callback runs.
        if (chart14 != null) {
            chart14.addView(graphViewGroup);
        }
    }

    /**
     * Static with a weak reference, so the listener carries no implicit reference to the fragment.
     */
    static class NewPatientSugarListener implements GWResponseListener {
        WeakReference<NewPatientRecentSugarFragment> fragmentWR;

        public NewPatientSugarListener(
                NewPatientRecentSugarFragment recentSugarFragment) {
            fragmentWR = new WeakReference<NewPatientRecentSugarFragment>(recentSugarFragment);
        }

        /**
         * Dispatches on requestUrl; each branch casts result to the type that endpoint returns,
         * and a mismatch would throw ClassCastException.
         */
        @Override
        public void successResult(Serializable result, String requestUrl,
                int requestMethod, int rspCode) {
            // If the fragment has been collected, the response is dropped silently.
            if (fragmentWR != null && fragmentWR.get() != null) {
                NewPatientRecentSugarFragment recentSugarFragment = fragmentWR.get();

                // Statistics table: one inflated row per stat entry, appended to tableView without
                // clearing it first.
                if ("api/patient/1.0/md_patient_smbgDetectStat"
                        .equals(requestUrl)) {

                    SmbgDetectStatResult smbgDetectStatResult =
                            (SmbgDetectStatResult) result;
                    // A null result or null list leaves the table empty.
                    if (smbgDetectStatResult != null && smbgDetectStatResult.getBloodSugarStatList() != null) {
                        LayoutInflater layoutInflater = LayoutInflater.from(getHostContext(recentSugarFragment));
                        List<SmbgDetectStatResult.BloodSugarStat> statList = smbgDetectStatResult.getBloodSugarStatList();
                        for (SmbgDetectStatResult.BloodSugarStat bloodSugarStat : statList) {
                            if (recentSugarFragment.tableView != null) {
                                View view = layoutInflater.inflate(cn.daltevik.wentangdoctor.R.layout.include_item_recent_sugar,
                                        recentSugarFragment.tableView, false);
                                ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.title)).setText(bloodSugarStat.getTitle());
                                ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.totalTimes))
                                        .setText(String.valueOf(bloodSugarStat.getTotalTimes()));
                                ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.lowTimes))
                                        .setText(String.valueOf(bloodSugarStat.getLowTimes()));
                                ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.highTimes))
                                        .setText(String.valueOf(bloodSugarStat.getHighTimes()));
                                ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.interval))
                                        .setText(bloodSugarStat.getMinValue() + "~" + bloodSugarStat.getMaxValue());
                                ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.avgValue))
                                        .setText(String.valueOf(bloodSugarStat.getAvgValue()));
                                recentSugarFragment.tableView.addView(view);
                            }

                        }
                    }

                } else if ("api/patient/1.0/md_patient_smbgTendencyAdapt"
                        .equals(requestUrl)) {

                    // The patient info is stored before any check, so even a null result replaces
                    // the previous value.
                    recentSugarFragment.mPatientInfo =
                            (PatientInfoPOJO) result;
                    if (getPatientInfo(recentSugarFragment) != null && getPatientInfo(recentSugarFragment).getCbsl() != null
                            && !getPatientInfo(recentSugarFragment).getCbsl().isEmpty()) {
                        // Reverses the cbsl list in place, so the chart and any screen that later
                        // gets this object see it in reversed order.
                        Collections
                                .reverse(getPatientInfo(recentSugarFragment).getCbsl());
                        if (getPatientInfo(recentSugarFragment).getTarget() == null) {
                            if (recentSugarFragment.tips != null) {
                                recentSugarFragment.tips.setText(
                                        "注：统计患者低血糖或超过血糖目标的血糖次数");
                            }
                        } else {
                            float gotoEmpty = recentSugarFragment.getPatientInfo(recentSugarFragment)
                                    .getTarget().getEmptyCeil();
                            if (gotoEmpty > 0) {
                                recentSugarFragment.mPatientInfo.getTarget().getEmptyCeil();
                            }
                            float gotoFull = recentSugarFragment.getPatientInfo(recentSugarFragment)
                                    .getTarget().getFullCeil();
                            if (gotoFull > 0) {
                                recentSugarFragment.mPatientInfo.getTarget().getFullCeil();
                            }
                            if (recentSugarFragment.tips != null) {
                                recentSugarFragment.tips.setText(
                                        "注：统计患者低血糖或超过血糖目标的血糖次数");
                            }
                        }

                    }
                    // The chart is created whether or not cbsl had entries, so every trend
                    // response adds another chart view to chart14.
                    initChart(recentSugarFragment);

                } else if ("api/patient/1.0/md_patient_jumpReportItems"
                        .equals(requestUrl)) {

                    // Report links: one row per item, titled, with the item kept in the view tag
                    // for the click handler.
                    if (recentSugarFragment.jumpReportItems != null) {
                        ReportItemListResult reportItemList =
                                (ReportItemListResult) result;
                        if (reportItemList != null && reportItemList.getReportItemList() != null) {
                            LayoutInflater layoutInflater = LayoutInflater.from(getHostContext(recentSugarFragment));

                            if (recentSugarFragment.jumpReportItems != null) {
                                for (final ReportItemListResult.ReportItem reportItem : reportItemList.getReportItemList()) {
                                    View view = layoutInflater.inflate(R.layout.include_jump_report_item,
                                            recentSugarFragment.jumpReportItems, false);
                                    ((TextView) view.findViewById(cn.daltevik.wentangdoctor.R.id.title)).setText(reportItem.getTitle());
                                    // The click handler reads the item back from the tag, not from
                                    // the loop variable.
                                    view.setTag(reportItem);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ReportItemListResult.ReportItem reportItem1 = (ReportItemListResult.ReportItem) view.getTag();
                                            Intent intent = new Intent(recentSugarFragment.getActivity(), LanvavioWebActivity.class);
                                            // Types 3 and 4 also record a page-view event before
                                            // the page opens.
                                            if (reportItem1.getReportType() == 3) {
                                                TrackerController.pushPVEvent("page-patientsport");
                                            } else if (reportItem1.getReportType() == 4) {
                                                TrackerController.pushPVEvent("page-patientdiet");
                                            }
                                            // Types 1 and 2 get the patient id and a doctor flag
                                            // appended with "&", so their link must already carry
                                            // a query string; for example "...?k=v" with cid 42
                                            // becomes "...?k=v&did=42&isDoctor=1". Other types
                                            // open the link unchanged.
                                            if (reportItem1.getReportType() == 1) {
                                                intent.putExtra(LanvavioActionHandler.PageToUrl, reportItem1.getLink() + "&did=" + getCid(recentSugarFragment) + "&isDoctor=1");
                                            } else if (reportItem1.getReportType() == 2) {
                                                intent.putExtra(LanvavioActionHandler.PageToUrl, reportItem1.getLink() + "&did=" + getCid(recentSugarFragment) + "&isDoctor=1");
                                            } else {
                                                intent.putExtra(LanvavioActionHandler.PageToUrl, reportItem1.getLink());
                                            }
                                            intent.putExtra("title", reportItem1.getTitle());
                                            recentSugarFragment.startActivity(intent);
                                        }
                                    });
                                    recentSugarFragment.jumpReportItems.addView(view);
                                }
                            }
                        }
                    }

                } else if ("api/bloodsugar/1.0/md_health_doctor_patient_target"
                        .equals(requestUrl)) {
                    // The sugar target goes into a shared map keyed by patient id; this screen
                    // does not read it back.
                    PatientSugarTargetResult controlTargetResult = (PatientSugarTargetResult) result;
                    if (controlTargetResult != null) {
                        PatientSugarTargetResult.BloodSugarTargetEntity bloodSugarTargetEntity = controlTargetResult.getBloodSugarTarget();
                        if (bloodSugarTargetEntity != null) {
                            PatientCidUtil.putCidTargetMap(getCid(recentSugarFragment), bloodSugarTargetEntity);
                        }
                    }
                } else if ("api/patient/1.0/md_patient_medicationPlan".equals(requestUrl)) {
                    // Medication plan: a null or empty list shows the no-plan state.
                    MedicationPlanResult resultM = (MedicationPlanResult) result;
                    if (resultM != null && resultM.getMedicationPlan() != null && resultM.getMedicationPlan().size() > 0) {
                        // For example, 2 entries all go in the short list, while 5 entries put 3
                        // in the short list and 2 in the hidden detail list behind look-more.
                        if (resultM.getMedicationPlan().size() <= 3) {
                            showLessState(recentSugarFragment, resultM.getMedicationPlan());
                        } else {
                            showDetailState(recentSugarFragment, resultM.getMedicationPlan());
                        }
                    } else {
                        showNoPlanState(recentSugarFragment);
                    }
                }

            }
        }

        /**
         * Failed requests leave the matching views as they are.
         */
        @Override
        public void errorResult(Serializable error, String requestUrl,
                int requestMethod, int rspCode) {
        }
    }

    /**
     * Stores the id under "cid", the key onCreateView reads.
     */
    public static NewPatientRecentSugarFragment newInstance(long cid) {
        Bundle bundle = new Bundle();
        bundle.putLong("cid", cid);
        NewPatientRecentSugarFragment fragment = new NewPatientRecentSugarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * These static helpers give the listener access to the fragment's private members and state
     * changes.
     */
    static void initChart(NewPatientRecentSugarFragment recentSugarFragment) {
        recentSugarFragment.initChartView();
    }

    static long getCid(NewPatientRecentSugarFragment recentSugarFragment) {
        return recentSugarFragment.mCid;
    }

    static Context getHostContext(NewPatientRecentSugarFragment recentSugarFragment) {
        return recentSugarFragment.mContext;
    }

    /**
     * Read by the trend branch after it has assigned the field, so it returns that response's
     * object.
     */
    static PatientInfoPOJO getPatientInfo(NewPatientRecentSugarFragment recentSugarFragment) {
        return recentSugarFragment.mPatientInfo;
    }

    static void showDetailState(NewPatientRecentSugarFragment recentSugarFragment, List<MedicationPlanResult.MedicationPlanEntity> medicationPlanEntity) {
        recentSugarFragment.setStateDetail(medicationPlanEntity);
    }

    static void showLessState(NewPatientRecentSugarFragment recentSugarFragment, List<MedicationPlanResult.MedicationPlanEntity> medicationPlanEntity) {
        recentSugarFragment.setStateLess(medicationPlanEntity);
    }

    static void showNoPlanState(NewPatientRecentSugarFragment recentSugarFragment) {
        recentSugarFragment.setStateNoPlan();
    }

    static void setPatientInfo(NewPatientRecentSugarFragment recentSugarFragment, PatientInfoPOJO infoPOJO) {
        recentSugarFragment.mPatientInfo = infoPOJO;
    }

    /**
     * No-plan state: shows the empty notice and its divider, and hides the plan list and the
     * look-more row.
     */
    private void setStateNoPlan() {
        if (lineMedicalNone != null) {
            lineMedicalNone.setVisibility(View.VISIBLE);
        }
        if (tvMedicalNone != null) {
            tvMedicalNone.setVisibility(View.VISIBLE);
        }
        if (medicationPlanll != null) {
            medicationPlanll.setVisibility(View.GONE);
        }
        if (lookMorell != null) {
            lookMorell.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: more than three entries, because the first loop reads indexes 0 to 2
     * unconditionally. The plan starts collapsed, with the detail list hidden and look-more shown.
     */
    private void setStateDetail(List<MedicationPlanResult.MedicationPlanEntity> medicationPlanEntity) {
        if (medicationPlanll != null) {
            medicationPlanll.setVisibility(View.VISIBLE);
        }
        if (lineMedicalNone != null) {
            lineMedicalNone.setVisibility(View.GONE);
        }
        if (tvMedicalNone != null) {
            tvMedicalNone.setVisibility(View.GONE);
        }
        if (medicationPlanLess != null) {
            medicationPlanLess.setVisibility(View.VISIBLE);
        }
        if (medicationPlanDetail != null) {
            medicationPlanDetail.setVisibility(View.GONE);
        }
        if (lookMorell != null) {
            lookMorell.setVisibility(View.VISIBLE);
        }

        // Clears both lists so a repeated response replaces the rows instead of adding to them.
        if (medicationPlanLess != null) {
            medicationPlanLess.removeAllViews();
        }
        if (medicationPlanDetail != null) {
            medicationPlanDetail.removeAllViews();
        }
        if (medicationPlanLess != null) {
            for (int i = 0; i < 3; i++) {
                View viewAdd = initItem(medicationPlanEntity, i);
                medicationPlanLess.addView(viewAdd);
            }
        }
        // Entries from index 3 onward go in the detail list, which stays hidden until look-more is
        // clicked.
        if (medicationPlanDetail != null) {
            for (int i = 3; i < medicationPlanEntity.size(); i++) {
                View viewAdd = initItem(medicationPlanEntity, i);
                medicationPlanDetail.addView(viewAdd);
            }
        }

    }

    /**
     * Short state for one to three entries: all of them go in the visible list, and look-more
     * stays hidden because nothing is left over.
     */
    private void setStateLess(List<MedicationPlanResult.MedicationPlanEntity> medicationPlanEntity) {
        if (medicationPlanll != null) {
            medicationPlanll.setVisibility(View.VISIBLE);
        }
        if (lineMedicalNone != null) {
            lineMedicalNone.setVisibility(View.GONE);
        }
        if (tvMedicalNone != null) {
            tvMedicalNone.setVisibility(View.GONE);
        }
        if (medicationPlanLess != null) {
            medicationPlanLess.setVisibility(View.VISIBLE);
        }
        if (medicationPlanDetail != null) {
            medicationPlanDetail.setVisibility(View.GONE);
        }
        if (lookMorell != null) {
            lookMorell.setVisibility(View.GONE);
        }

        if (medicationPlanLess != null) {
            medicationPlanLess.removeAllViews();
        }
        if (medicationPlanLess != null) {
            for (int i = 0; i < medicationPlanEntity.size(); i++) {
                View viewAdd = initItem(medicationPlanEntity, i);
                medicationPlanLess.addView(viewAdd);
            }
        }
    }

    /**
     * Builds one plan row, with a name line and a dose line.
     */
    private View initItem(List<MedicationPlanResult.MedicationPlanEntity> list, int i) {
        MedicationPlanResult.MedicationPlanEntity entity = list.get(i);
        // The short list is used only for layout params, so rows built for the detail list inflate
        // the same way.
        View viewAdd = LayoutInflater.from(App.context).inflate(
                R.layout.item_medicationplan, medicationPlanLess, false);

        TextView medicalPlanName = (TextView) viewAdd.findViewById(R.id.item_medicalPlan_name);
        TextView medicalPlanContent = (TextView) viewAdd.findViewById(R.id.item_medicalPlan_content);

        // The name line stays empty when the chemical name is empty, even if a name exists.
        // Chemical "A", name "B" and norm "N" give "A (B) N"; if the name equals "A" the result is
        // "A N".
        StringBuffer sbName = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getChemicalName())) {
            sbName.append(entity.getChemicalName() + " ");
            if (!entity.getChemicalName().equals(entity.getName())) {
                sbName.append("(" + entity.getName() + ") ");
            }
            sbName.append(entity.getNorm());
        }
        medicalPlanName.setText(sbName.toString());

        // Each nonzero slot amount adds its label, amount and unit; slots after the first are
        // prefixed with " | ".
        StringBuffer sbAmount = new StringBuffer();
        if (entity.getBfAmount() != 0) {
            sbAmount.append("早 ");
            sbAmount.append(entity.getBfAmount());
            sbAmount.append(entity.getUnit());
        }
        if (entity.getLuAmount() != 0) {
            sbAmount.append(" | 午 ");
            sbAmount.append(entity.getLuAmount());
            sbAmount.append(entity.getUnit());
        }
        if (entity.getSuAmount() != 0) {
            sbAmount.append(" | 晚 ");
            sbAmount.append(entity.getSuAmount());
            sbAmount.append(entity.getUnit());
        }
        if (entity.getSlAmount() != 0) {
            sbAmount.append(" | 睡前 ");
            sbAmount.append(entity.getSlAmount());
            sbAmount.append(entity.getUnit());
        }
        // For example, a zero first amount with nonzero 午 and 晚 amounts first builds " | 午 2U | 晚
        // 1U" and is trimmed to "午 2U | 晚 1U". If all four amounts are zero, the text is empty.
        String amountContenet = sbAmount.toString();
        // drop the leading separator when there is no morning dose
        if(amountContenet.startsWith(" | ")){
            amountContenet = amountContenet.substring(" | ".length());
        }
        medicalPlanContent.setText(amountContenet);
        return viewAdd;
    }
}
