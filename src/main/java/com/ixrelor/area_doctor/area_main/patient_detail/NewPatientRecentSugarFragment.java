/*
 * Shows a patient's recent blood-sugar summary: a statistics table, a trend chart, report link
 * rows, target ranges and the medication plan. On view creation it fires five MedicalApiManager
 * requests that share one listener, and the listener tells the responses apart by URL to fill the
 * matching views. The listener holds the fragment weakly and checks each bound view for null,
 * because responses can arrive after onDestroyView has unbound the views. The tendency response
 * also stores the patient info that the chart and detail click handlers pass on to other
 * activities; until it arrives those clicks do nothing. The medication plan shows at most three
 * entries directly and reveals the rest through an expandable section.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.daltevik.wentangdoctor.R;

import com.welletix.LandEasyWebViewActivity;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.ixrelor.area_doctor.area_main.RecentSmbgDetectInfoActivity;
import com.ixrelor.area_doctor.area_main.patient_detail.graph.SugarChartActivityNew;
import com.ixrelor.area_doctor.area_main.patient_detail.graph.SugarGraphViewGroupNew;
import com.ixrelor.base.BaseFragment;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.MedicationPlanResult;
import com.albebex.result.PatientSugarTargetResult;
import cn.daltevik.wentangdoctor.patient.bean.ReportItemListResult;
import com.albebex.result.SmbgDetectStatResult;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class NewPatientRecentSugarFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Host activity captured in onAttach; used as the inflater context for rows built in response
     * callbacks.
     */
    private Context mContext;
    /**
     * Patient id read from the "cid" argument; passed to four of the five requests and appended to
     * report links and to the detail activity extras.
     */
    private int mCid;
    private Unbinder binder;
    /**
     * Set by the tendency response and null until then, which makes the chart and detail click
     * handlers return without navigating.
     */
    private PatientInfoPOJO mPatientInfo;
    /**
     * This view id is resolved through the jkysim library's R class rather than the app's own.
     */
    @BindView(com.welletix.jkysim.R.id.tips)
    TextView tips;
    @BindView(R.id.chart_14)FrameLayout chart14;
    @BindView(R.id.jumpReportItems)LinearLayout jumpReportItems;
    @BindView(R.id.medicationPlanDetail) LinearLayout medicationPlanDetail;
    @BindView(R.id.medicationPlanLess) LinearLayout medicationPlanLess;
    @BindView(R.id.lookMorell) RelativeLayout lookMorell;
    @BindView(R.id.medicationPlanll)LinearLayout medicationPlanll;
    @BindView(R.id.viewLarge)LinearLayout viewLarge;
    @BindView(R.id.tvMedicalNone) TextView tvMedicalNone;
    @BindView(R.id.lineMedicalNone) View lineMedicalNone;
    @BindView(R.id.lookMoreArrow)View lookMoreArrow;
    @BindView(R.id.lookMoretv) TextView lookMoretv;
    @BindView(R.id.detailSugar)LinearLayout detailSugar;
    @BindView(R.id.tableView)LinearLayout tableView;
    @BindView(R.id.lowAndbefore)TextView lowAndbefore;
    @BindView(R.id.lowAndafter)TextView lowAndafter;

    /**
     * Created by initChartView on each tendency response and added to chart14.
     */
    private SugarGraphViewGroupNew graphViewGroup;
    /**
     * These two animators rotate lookMoreArrow from 0 to -180 degrees and back over 100 ms when
     * the extra medication rows are expanded or collapsed.
     */
    private ObjectAnimator upArrowAnimator;
    private ObjectAnimator downArrowAnimator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the "cid" argument that newInstance sets; with no arguments getArguments()
        // returns null and this line throws.
        mCid = getArguments().getInt("cid");
        View view = inflater.inflate(R.layout.fragment_new_patient_detail_recent_sugar,null);
        // Binding has to come before the animators are built, since ofFloat targets the bound
        // lookMoreArrow.
        binder = ButterKnife.bind(this,view);
        // One listener serves all five requests; the handling for each URL does not depend on any
        // other response having arrived first.
        NewPatientSugarListener listener = new NewPatientSugarListener(this);
        MedicalApiManager.getInstance().getPatientSmbgDetectStat(listener,mCid);
        MedicalApiManager.getInstance().getPatientSmbgTendencyAdapt(listener,mCid);
        MedicalApiManager.getInstance().getPatientJumpReportItems(listener);
        MedicalApiManager.getInstance().getPatientSugarTarget(listener,mCid);

        MedicalApiManager.getInstance().getMedicationPlan(listener,mCid);

        upArrowAnimator = ObjectAnimator.ofFloat(lookMoreArrow, "rotation", 0.0f, -180f).setDuration(100);
        downArrowAnimator = ObjectAnimator.ofFloat(lookMoreArrow, "rotation", -180f, 0).setDuration(100);

        return view;
    }
    /**
     * Static, and holding the fragment only through a WeakReference, so a pending request does not
     * keep a closed fragment alive; once the fragment is collected, responses are dropped.
     */
    static class NewPatientSugarListener implements GWResponseListener{
        WeakReference<NewPatientRecentSugarFragment> fragmentWR;
        public NewPatientSugarListener(NewPatientRecentSugarFragment fragment){
            fragmentWR = new WeakReference<>(fragment);
        }

        @Override
        public void successResult(Serializable data, String url, int totalCount, int startIndex) {
            if(fragmentWR==null ||fragmentWR.get() ==null){return;}

            NewPatientRecentSugarFragment fragment = fragmentWR.get();

            // Statistics response: one row per BloodSugarStat with the title, the total, low and
            // high counts, a min~max range and the average, so min 3.9 and max 12.1 show as
            // 3.9~12.1. Rows are added after any children tableView already has.
            if("api/patient/1.0/md_patient_smbgDetectStat".equals(url)){
                SmbgDetectStatResult result = (SmbgDetectStatResult)data;
                if(result !=null){
                    if(result.getBloodSugarStatList()!=null){
                        LayoutInflater inflater = LayoutInflater.from(fragment.mContext);
                        for(SmbgDetectStatResult.BloodSugarStat stat : result.getBloodSugarStatList()){
                            if(fragment.tableView!=null){
                                View itemView = inflater.inflate(R.layout.include_item_recent_sugar,fragment.tableView,false);
                                TextView title = (TextView)itemView.findViewById(org.xwalk.core.R.id.title);
                                title.setText(stat.getTitle());

                                TextView totalTimes = (TextView)itemView.findViewById(R.id.totalTimes);
                                totalTimes.setText(String.valueOf(stat.getTotalTimes()));

                                TextView lowTimes = (TextView)itemView.findViewById(R.id.lowTimes);
                                lowTimes.setText(String.valueOf(stat.getLowTimes()));

                                TextView highTimes = (TextView)itemView.findViewById(R.id.highTimes);
                                highTimes.setText(String.valueOf(stat.getHighTimes()));

                                TextView interval = (TextView)itemView.findViewById(R.id.interval);
                                interval.setText(stat.getMinValue()+"~"+stat.getMaxValue());

                                TextView avgValue = (TextView)itemView.findViewById(R.id.avgValue);
                                avgValue.setText(String.valueOf(stat.getAvgValue()));

                                fragment.tableView.addView(itemView);
                            }
                        }
                    }
                }
            }else if("api/patient/1.0/md_patient_smbgTendencyAdapt".equals(url)){
                // Kept for the click handlers and the chart; the cbsl list is reversed in place,
                // so every holder of that list sees the new order.
                fragment.mPatientInfo = (PatientInfoPOJO)data;

                if(fragment.mPatientInfo !=null && fragment.mPatientInfo.getCbsl() !=null && !fragment.mPatientInfo.getCbsl().isEmpty()){
                    Collections.reverse(fragment.mPatientInfo.getCbsl());
                    if (fragment.mPatientInfo.getTarget() == null) {
                        if (fragment.tips != null)
                            fragment.tips.setText("注：统计患者低血糖或超过血糖目标的血糖次数");
                    } else {
                        float emptyCeil = 0;
                        float fullCeil = 0;
                        if (fragment.mPatientInfo.getTarget().getEmptyCeil() > 0)
                            emptyCeil = fragment.mPatientInfo.getTarget().getEmptyCeil();
                        if (fragment.mPatientInfo.getTarget().getFullCeil() > 0)
                            fullCeil = fragment.mPatientInfo.getTarget().getFullCeil();
                        if (fragment.tips != null)
                            fragment.tips.setText("注：统计患者低血糖或超过血糖目标的血糖次数");
                    }
                }
                // Runs for every tendency response, including one with a null or empty cbsl list.
                fragment.initChartView();
            }else if("api/patient/1.0/md_patient_jumpReportItems".equals(url)){
                // Report link rows; each keeps its ReportItem as the view tag, which the click
                // listener reads back.
                if(fragment.jumpReportItems!=null){
                    ReportItemListResult result = (ReportItemListResult)data;
                    if(result ==null){return;}
                    if(result.getReportItemList() !=null){
                        LayoutInflater inflater = LayoutInflater.from(fragment.mContext);
                        if(fragment.jumpReportItems!=null){
                            for(final ReportItemListResult.ReportItem _item : result.getReportItemList()){
                                View view = inflater.inflate(R.layout.include_jump_report_item,fragment.jumpReportItems,false);
                                TextView titleLabel = (TextView)view.findViewById(org.xwalk.core.R.id.title);
                                titleLabel.setText(_item.getTitle());
                                view.setTag(_item);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ReportItemListResult.ReportItem _item = (ReportItemListResult.ReportItem)v.getTag();
                                        Intent intent = new Intent(fragment.getActivity(), LanvavioWebActivity.class);

                                        // Types 3 and 4 only log a page event. The link branch
                                        // below checks the type before the link text, so a type 1
                                        // or 2 item never reaches the diet or sport branches.
                                        if(_item.getReportType()==3){
                                            LogController.insertLog("page-patientsport");
                                        }else if(_item.getReportType()==4){
                                            LogController.insertLog("page-patientdiet");
                                        }
                                        // Types 1 and 2 append the patient id as did plus
                                        // isDoctor=1; with cid 42, a link ending in ?a=b becomes
                                        // ?a=b&did=42&isDoctor=1. Because each append starts with
                                        // &, the link must already carry a query string.
                                        if(_item.getReportType()==1){
                                            intent.putExtra(LanvavioActionHandler.PageToUrl,_item.getLink()+"&did="+fragment.mCid+"&isDoctor=1");
                                        }else if(_item.getReportType()==2){
                                            intent.putExtra(LanvavioActionHandler.PageToUrl,_item.getLink()+"&did="+fragment.mCid+"&isDoctor=1");
                                        }else if(_item.getLink().contains("diet")){
                                            intent = new Intent(fragment.getActivity(), LandEasyWebViewActivity.class);
                                            intent.putExtra("url",_item.getLink()+"&token="+ BaseCommonUtil.getToken()+"&patientId="+fragment.mCid);
                                        }else if(_item.getLink().contains("sport")){
                                            intent.putExtra(LanvavioActionHandler.PageToUrl,_item.getLink()+"&token="+ (BaseCommonUtil.getToken())+"&patientId="+fragment.mCid);
                                        }else{
                                            intent.putExtra(LanvavioActionHandler.PageToUrl,_item.getLink());
                                        }
                                        // Every branch sets the title extra, including the diet
                                        // intent built above.
                                        intent.putExtra("title",_item.getTitle());
                                        fragment.startActivity(intent);
                                    }
                                });
                                fragment.jumpReportItems.addView(view);
                            }
                        }
                    }
                }
            }else if("api/bloodsugar/1.0/md_health_doctor_patient_target".equals(url)){
                // Target response: the entity is stored per patient through PatientCidUtil and
                // then shown as ranges that all use getLowValue as their lower bound.
                PatientSugarTargetResult result = (PatientSugarTargetResult)data;
                if(result !=null){
                    if(fragment.lowAndbefore!=null && fragment.lowAndafter!=null){
                        PatientSugarTargetResult.BloodSugarTargetEntity entity = result.getBloodSugarTarget();
                        if(entity!=null){
                            PatientCidUtil.putCidTargetMap(fragment.mCid,entity);
                            //餐前
                            double lowTarget = entity.getLowValue();
                            double highTarget = entity.getFastingHighValue();
                            //餐后
                            double afterLowTarget = entity.getHighValue();
                            //餐后1小时、2小时
                            //如果有餐后1小时则显示餐后1小时，没有则显示餐后2小时
                            if(entity.getPost1High()!=null){
                                // With a one-hour limit, lowAndafter shows the one-hour range and
                                // the two-hour range becomes a second line of lowAndbefore. For
                                // example, low 4.4, fasting high 7.0, one-hour high 10.0 and high
                                // 8.0 give 4.4 - 7.0, then 4.4 - 10.0, then 4.4 - 8.0.
                                fragment.lowAndbefore.setText("空腹/餐前: "+lowTarget+ " - "+highTarget);
                                fragment.lowAndafter.setText("餐后1小时: "+lowTarget+ " - "+entity.getPost1High());
                                fragment.lowAndbefore.append("\n餐后2小时: "+lowTarget+ " - "+afterLowTarget);
                            }else{
                                // Without a one-hour limit, each TextView holds one line: the
                                // fasting/before-meal range and the two-hour range.
                                fragment.lowAndbefore.setText("空腹/餐前: "+lowTarget+ " - "+highTarget);
                                fragment.lowAndafter.setText("餐后2小时: "+lowTarget+ " - "+afterLowTarget);
                            }
                        }
                    }
                }
            }else if("api/patient/1.0/md_patient_medicationPlan".equals(url)){
                MedicationPlanResult result = (MedicationPlanResult)data;
                // Plan size picks the layout: a null or empty plan shows the no-plan text, 1 to 3
                // entries go straight into medicationPlanLess, and 4 or more go through
                // setStateDetail.
                if(result != null && result.getMedicationPlan() != null && result.getMedicationPlan().size()>0){
                    if(result.getMedicationPlan().size()<=3){
                        fragment.setStateLess(result.getMedicationPlan());
                    }else{
                        fragment.setStateDetail(result.getMedicationPlan());
                    }
                }else{
                    fragment.setStateNoPlan();
                }
            }
        }

        @Override
        public void errorResult(Serializable statusData, String url, int totalCount, int startIndex) {

        }
    }

    /**
     * No-plan state: shows the placeholder text and its divider, and hides both the plan block and
     * the expand row.
     */
    private void setStateNoPlan(){
        if(lineMedicalNone!=null)lineMedicalNone.setVisibility(View.VISIBLE);
        if(tvMedicalNone!=null)tvMedicalNone.setVisibility(View.VISIBLE);
        if(medicationPlanll!=null)medicationPlanll.setVisibility(View.GONE);
        if(lookMorell!=null)lookMorell.setVisibility(View.GONE);
    }

    /**
     * Up to three entries: rebuilds medicationPlanLess from the whole list and hides the expand
     * row, since nothing is left to reveal.
     */
    private void setStateLess(List<MedicationPlanResult.MedicationPlanEntity> list){
        if(medicationPlanll != null) medicationPlanll.setVisibility(View.VISIBLE);
        if(lineMedicalNone!=null)lineMedicalNone.setVisibility(View.GONE);
        if(tvMedicalNone!=null)tvMedicalNone.setVisibility(View.GONE);
        if(medicationPlanLess!=null)medicationPlanLess.setVisibility(View.VISIBLE);
        if(medicationPlanDetail!=null)medicationPlanDetail.setVisibility(View.GONE);
        if(lookMorell!=null)lookMorell.setVisibility(View.GONE);
        if(medicationPlanLess!=null)medicationPlanLess.removeAllViews();
        if(medicationPlanLess!=null ){
            for (int i = 0;i<list.size();i++){
                View view =initItem(list,i);
                medicationPlanLess.addView(view);
            }
        }
    }

    /**
     * More than three entries: the first three go into medicationPlanLess and the rest into
     * medicationPlanDetail, which starts hidden. Five entries, for example, put indices 0 to 2 in
     * the short list and 3 and 4 in the detail list. The first loop needs at least three entries,
     * which the caller guarantees.
     */
    private void setStateDetail(List<MedicationPlanResult.MedicationPlanEntity> list){
        if(medicationPlanll != null) medicationPlanll.setVisibility(View.VISIBLE);
        if(lineMedicalNone!=null)lineMedicalNone.setVisibility(View.GONE);
        if(tvMedicalNone!=null)tvMedicalNone.setVisibility(View.GONE);
        if(medicationPlanLess!=null)medicationPlanLess.setVisibility(View.VISIBLE);
        if(medicationPlanDetail!=null)medicationPlanDetail.setVisibility(View.GONE);
        if(lookMorell!=null)lookMorell.setVisibility(View.VISIBLE);
        // Both containers are cleared first, so a repeated response replaces the rows rather than
        // duplicating them.
        if(medicationPlanLess!=null)medicationPlanLess.removeAllViews();
        if(medicationPlanDetail!=null)medicationPlanDetail.removeAllViews();
        if(medicationPlanLess!=null){
            for (int i = 0;i<3;i++){
                View view =initItem(list,i);
                medicationPlanLess.addView(view);
            }
        }
        if(medicationPlanDetail!=null){
            for (int i = 3;i<list.size();i++){
                View view =initItem(list,i);
                medicationPlanDetail.addView(view);
            }
        }
    }

    /**
     * Toggles medicationPlanDetail by its current visibility; each branch starts the matching
     * arrow rotation and swaps the label between the collapse text and the see-more text.
     */
    @OnClick(R.id.lookMorell)
    void lookMorellClick(View view){
        if(medicationPlanDetail.getVisibility()==View.GONE){
            upArrowAnimator.start();
            medicationPlanDetail.setVisibility(View.VISIBLE);
            lookMoretv.setText("收起方案");
        }else{
            downArrowAnimator.start();
            medicationPlanDetail.setVisibility(View.GONE);
            lookMoretv.setText("查看更多");
        }
    }

    @NonNull
    private View initItem(List<MedicationPlanResult.MedicationPlanEntity> list,int position) {
        MedicationPlanResult.MedicationPlanEntity entity = list.get(position);
        View view = LayoutInflater.from(BaseCommonUtil.context).inflate(R.layout.item_medicationplan,medicationPlanLess,false);
        TextView name = (TextView) view.findViewById(R.id.item_medicalPlan_name);
        TextView content = (TextView) view.findViewById(R.id.item_medicalPlan_content);
        StringBuffer sb = new StringBuffer();

        // Name line: the chemical name, then the brand name in brackets when it differs, then the
        // norm. An empty chemical name leaves the line blank even when a brand name is set.
        if(!TextUtils.isEmpty(entity.getChemicalName())){
            sb.append(entity.getChemicalName() + " ");
            if(!entity.getChemicalName().equals(entity.getName())) sb.append("(" + entity.getName() + ") ");
            sb.append(entity.getNorm());
        }
        name.setText(sb.toString());
        StringBuffer sbC = new StringBuffer();
        // Dose line: each non-zero amount for morning, noon, evening and bedtime, followed by the
        // unit, joined by " | ".
        if(entity.getBfAmount() != 0){
            sbC.append("早 ");
            sbC.append(entity.getBfAmount());
            sbC.append(entity.getUnit());
        }
        if(entity.getLuAmount() != 0){
            sbC.append(" | 午 ");
            sbC.append(entity.getLuAmount());
            sbC.append(entity.getUnit());
        }
        if(entity.getSuAmount() != 0){
            sbC.append(" | 晚 ");
            sbC.append(entity.getSuAmount());
            sbC.append(entity.getUnit());
        }
        if(entity.getSlAmount() != 0){
            sbC.append(" | 睡前 ");
            sbC.append(entity.getSlAmount());
            sbC.append(entity.getUnit());
        }
        String c = sbC.toString();
        // drop the leading separator when there is no morning dose
        if(c.startsWith(" | ")){
            c = c.substring(" | ".length());
        }
        content.setText(c.toString());
        return view;
    }

    /**
     * Opens the chart activity with the stored patient info, the same target as chart14Click.
     */
    @OnClick(R.id.viewLarge)
    void qushiClick(View v){
        if(mPatientInfo==null){return;}
        Intent toSugarChartActivity = new Intent(BaseCommonUtil.context, SugarChartActivityNew.class);
        toSugarChartActivity.putExtra("PatientInfoPOJO", mPatientInfo);
        startActivity(toSugarChartActivity);
    }

    /**
     * Opens the recent detection detail with both the patient id and the stored patient info.
     */
    @OnClick(R.id.detailSugar)
    void detailSugarClick(View v){
        if(mPatientInfo==null){return;}
        Intent toRlatestSmbgDetectInfo = new Intent(BaseCommonUtil.context, RecentSmbgDetectInfoActivity.class);
        toRlatestSmbgDetectInfo.putExtra("cid", mCid);
        toRlatestSmbgDetectInfo.putExtra("PatientInfoPOJO", mPatientInfo);
        startActivity(toRlatestSmbgDetectInfo);
    }
    @OnClick(R.id.chart_14)
    void chart14Click(View v){
        if(mPatientInfo==null){return;}
        Intent toSugarChartActivity = new Intent(BaseCommonUtil.context, SugarChartActivityNew.class);
        toSugarChartActivity.putExtra("PatientInfoPOJO", mPatientInfo);
        startActivity(toSugarChartActivity);
    }

    private void initChartView() {
        // The graph fills chart14 with MATCH_PARENT params, and each call adds another graph to
        // it.
        graphViewGroup = new SugarGraphViewGroupNew(mContext, null, 3, mPatientInfo);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        graphViewGroup.setLayoutParams(param);
        if(chart14!=null)chart14.addView(graphViewGroup);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the response handlers and the state
        // setters check each view for null first.
        binder.unbind();
    }

    /**
     * Factory that stores the id under "cid", the key onCreateView reads back.
     */
    public static NewPatientRecentSugarFragment newInstance(int pid){
        NewPatientRecentSugarFragment fragment = new NewPatientRecentSugarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid",pid);
        fragment.setArguments(bundle);
        return fragment;
    }
}
