/*
 * Shows a scrolling list of patients, either the doctor's own or the department's, depending on
 * the "source" intent extra. onCreate requests the first page, and the endless-scroll listener
 * requests each later page. Both requests pass the current baseline. Each successful response from
 * either list API replaces baseline with the one returned and appends its patients to
 * patientInfoResults, and that whole list is handed to the adapter. Tapping a row or its avatar
 * opens NewPatientDetailActivity for that patient.
 */
package com.albebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.albebex.adapter.BasePatientAdapter;
import com.albebex.holders.BasePatientInfoHolder;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;
import com.albebex.result.PatientListResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 所有病人（我的病人，科室病人）
 **/
public class AllPatientsActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    /**
     * Created in onCreate and fed the accumulated list on every successful page load.
     */
    PatientsAdapter adapter;
    /**
     * Paging cursor: empty for the first request, then overwritten by each successful response so
     * the next load-more continues from there.
     */
    String baseline = "";
    private View searchHead;
    /**
     * Read from the intent as "my" or "department"; any other value sends no request and sets no
     * title.
     */
    private String source;
    /**
     * Grows with every page and is never cleared, so the adapter always receives all pages loaded
     * so far.
     */
    private ArrayList<PatientInfoResult> patientInfoResults;
    RecyclerView rvPatients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_all_patients);
        rvPatients= (RecyclerView) findViewById(R.id.rv_all);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        rvPatients.setLayoutManager(llm);
        // onLoadMore reads source when it runs, not when the listener is built, so it sees the
        // value assigned later in onCreate.
        rvPatients.addOnScrollListener(new EndlessRecyclerOnScrollListener(llm) {
            @Override
            public void onLoadMore(int currentPage) {
                // The currentPage argument is not used; the position in the list comes from
                // baseline alone.
                if(source.equals("my")) {
                    MedicalApiManager.getInstance().getListMyPatient(AllPatientsActivity.this,baseline,null);
                }
                else if(source.equals("department")){
                    MedicalApiManager.getInstance().getListDepartmentPatient(AllPatientsActivity.this,baseline,null);
                }
            }
        });
        adapter=new PatientsAdapter(R.layout.item_patients_all,this);
        rvPatients.setAdapter(adapter);
        searchHead=LayoutInflater.from(this).inflate(R.layout.include_search_head,null);
        patientInfoResults=new ArrayList<>();
        source=getIntent().getStringExtra("source");
        if(source.equals("my")) {
            //我的病人
            MedicalApiManager.getInstance().getListMyPatient(this,baseline,null);
            setTitle("我的病人");
        }
        else if(source.equals("department")){
            //科室病人
            MedicalApiManager.getInstance().getListDepartmentPatient(this,baseline,null);
            setTitle("科室病人");
        }
    }

    private void setPatients(ArrayList<PatientInfoResult> patients)
    {
        adapter.setItems(patients);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(source.equals("my")) {
            LogController.insertLog("page-myPatient-list");
        }
        else if(source.equals("department")){
            LogController.insertLog("page-OfficePatient-list");
        }
    }

    /**
     * Shows only patient rows; the small red tag area in each row is always hidden.
     */
    private class PatientsAdapter extends BasePatientAdapter
    {

        public PatientsAdapter(@LayoutRes int resourceId, @NonNull Context context) {
            super(resourceId, context);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports type 2, which onCreateViewHolder maps to a patient row.
            return 2;
        }

        @Override
        public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType==2)//病人详情
            {
                View view= LayoutInflater.from(AllPatientsActivity.this.getContext()).inflate(getResourceId(),parent,false);
                // The adapter itself is the row's click listener, so taps reach onItemClick and
                // onAvatarClick below.
                return new PatientsHolder(view,this);
            }
            else//搜索头部
            {
                return new HeadHolder(searchHead);
            }
        }

        @Override
        public void onBindViewHolder(BasePatientInfoHolder holder, int position) {
            PatientInfoResult item= getItems().get(position);
            // The cast holds because every row is created as a PatientsHolder.
            PatientsHolder patientsHolder=(PatientsHolder)holder;
            super.onBindViewHolder(patientsHolder,position);
            // Runs after the base binding so the tag stays hidden even if the base class shows it.
            patientsHolder.rlTag.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Treats a list that was never set as empty.
            if(getItems() !=null) return getItems().size();
            return 0;
        }

        @Override
        public void onItemClick(View v, BasePatientInfoHolder holder, int pos) {
            // A tap anywhere on the row behaves exactly like a tap on the avatar.
            onAvatarClick(v, holder, pos);
        }

        @Override
        public void onAvatarClick(View v, BasePatientInfoHolder holder, int pos) {
            //跳转到患者详情
            Intent intent=new Intent(AllPatientsActivity.this, NewPatientDetailActivity.class);
            Bundle bundle=new Bundle();
            // The patient id is narrowed to int because the detail screen's extra is written with
            // putInt.
            bundle.putInt(DoctorConst.CID,(int)getItems().get(pos).getPatientId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    private class PatientsHolder extends BasePatientInfoHolder
    {
        public RelativeLayout rlTag;
        public TextView tvTag;

        public PatientsHolder(View itemView, ViewClickListener viewClickListener) {
            super(itemView, viewClickListener);
            rlTag= (RelativeLayout) itemView.findViewById(R.id.rl_tag);
            // The tag text is looked up inside rlTag, so it must sit within that layout.
            tvTag= (TextView) rlTag.findViewById(R.id.tv_tag);
        }
    }
    private class HeadHolder extends BasePatientInfoHolder
    {
        public HeadHolder(View itemView) {
            super(itemView, null);
        }
    }

    /**
     * Handles only the two patient-list APIs and ignores a null result; other API names pass
     * through untouched.
     */
    @Override
    public void successResult(Serializable result, String apiName, int requestId, int totalPage) {
        //解析返回json
        if((apiName.equals("api/relation/1.0/md_relation_listMyPatient")||apiName.equals("api/relation/1.0/md_relation_listDepartmentPatient"))&&result!=null)
        {
            PatientListResult patientListResult=(PatientListResult) result;
            baseline=patientListResult.getBaseline();
            patientInfoResults.addAll(patientListResult.getPatientInfoList());
            // Passes the same growing list each time, so the adapter always shows every page
            // loaded so far.
            setPatients(patientInfoResults);
        }
    }

    /**
     * A failed list request only shows a message; baseline stays unchanged, so a later load-more
     * asks for the same page again.
     */
    @Override
    public void errorResult(Serializable result, String apiName, int requestId, int totalPage) {
        if (apiName.equals("api/relation/1.0/md_relation_listMyPatient") || apiName.equals("api/relation/1.0/md_relation_listDepartmentPatient")) {
            Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
