/*
 * Lets the user pick patients from a paged list of all their patients, either to add them to an
 * existing group or to return a selection to the caller. With a "grounpinfo" extra, it first
 * requests the ids already in that group and only then loads the list. Rows whose id is in that id
 * result show as already added and open the patient detail instead of toggling. Without the extra,
 * an optional "selects" extra seeds the selection and the list loads at once. The shared selects
 * list is filled by row clicks and drives the button label. It is either sent to the server or
 * returned with result code 2000.
 */
package com.albebex.activity;

import com.welletix.jkysbase.DeviceUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.albebex.adapter.BasePatientAdapter;
import cn.daltevik.wentangdoctor.common.event.GroupsEvent;
import com.albebex.holders.BasePatientInfoHolder;
import com.albebex.holders.CheckablePatientsHolder;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.PatientGroupResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;
import com.albebex.result.PatientListResult;
import com.albebex.result.PatientsCIdsReult;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建分组设置成员
 */
public class GroupAddPatientsActivity extends BaseSetMainContentViewActivity implements GWResponseListener {
    private YRecycleView rvPatients;
    private PatientAdapter adapter;
    private TextView tvControl;
    /**
     * Patients picked so far. Row binding checks membership with contains, and both the add button
     * and back handling test whether it is empty.
     */
    private ArrayList<PatientInfoResult> selects;
    /**
     * Every page received so far, in arrival order; the whole list is handed to the adapter after
     * each page.
     */
    private ArrayList<PatientInfoResult> allPatients;

    /**
     * Paging cursor sent with each list request. It starts empty for the first page and is
     * replaced by the baseline of each list response.
     */
    String baseLine = "";

    private PatientGroupResult groupInfo;
    /**
     * Ids already in the group. It stays null outside group mode, or when the id request fails or
     * returns null.
     */
    private PatientsCIdsReult cidsResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must exist before any request goes out, since the list callback reads
        // allPatients' size and row binding reads selects.
        selects = new ArrayList<>();
        allPatients = new ArrayList<>();
        setMainContentView(R.layout.activity_patients_group);
        rvPatients = ((YRecycleView) findViewById(R.id.rv_patients));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPatients.setLayoutManager(layoutManager);
        adapter = new PatientAdapter(R.layout.item_patient_group, this);
        rvPatients.setAdapter(adapter);
        tvControl = (TextView) findViewById(R.id.tv_control);
        // In group mode this label and colour stay until the first row click, because only the
        // list-mode branch calls setSelectSize.
        tvControl.setBackgroundColor(0xFF4991FD);
        tvControl.setText("添加 (0)");
        tvControl.setOnClickListener(this);
        ((RelativeLayout.LayoutParams) rvPatients.getLayoutParams()).setMargins(0, 0, 0, DeviceUtil.dp2px(50f));
        // Only load-more does anything: each call requests the next page with the current
        // baseLine. Pull-to-refresh is a no-op and is turned off once the first page arrives.
        rvPatients.setRefreshAndLoadMoreListener(new YRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                MedicalApiManager.getInstance().getListAllPatient(GroupAddPatientsActivity.this, baseLine, null);
            }
        });

        // The refreshing indicator stays on until the first page arrives or any request fails.
        rvPatients.setRefreshing(true);
        groupInfo = (PatientGroupResult) getIntent().getSerializableExtra("grounpinfo");
        if (groupInfo == null) {
            setTitle("病人列表");
            setSelectSize(0);
            // A selection carried in from the caller replaces the empty list, so those patients
            // start checked and counted.
            ArrayList<PatientInfoResult> cacheInfos = (ArrayList<PatientInfoResult>) getIntent().getSerializableExtra("selects");
            if (cacheInfos != null) {
                this.selects = cacheInfos;
                setSelectSize(cacheInfos.size());
            }
            MedicalApiManager.getInstance().getListAllPatient(this, baseLine, null);
        } else {
            setTitle("添加成员");
            // The patient list is requested only from this call's success or error callback, so
            // the member ids are known before rows are bound.
            MedicalApiManager.getInstance().getListIdsInGroup(this, groupInfo.getGroupId());
        }
    }

    /**
     * Sizes of zero or less show the disabled background and a bare label. Otherwise the label
     * shows the count in brackets, e.g. 3 picks give a count of 3.
     */
    private void setSelectSize(int size) {
        if (size <= 0) {
            tvControl.setBackgroundResource(R.drawable.corner_btn_unableclick);
            tvControl.setText("添加");
        } else {
            tvControl.setBackgroundResource(com.welletix.jkysim.R.color.text_blue);
            tvControl.setText("添加 (" + size + ")");
        }
    }

    private void setDatas(ArrayList<PatientInfoResult> items) {
        adapter.setItems(items);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_control) {
            //添加操作
            if (selects != null && selects.size() > 0) {
                // Ids are collected in selection order for the group request.
                ArrayList<Long> patientIds = new ArrayList<>();
                for (int i = 0; i < selects.size(); i++) {
                    patientIds.add(selects.get(i).getPatientId());
                }
                if (groupInfo != null) {
                    MedicalApiManager.getInstance().operateGroup(GroupAddPatientsActivity.this,
                            groupInfo.getGroupId(), (byte) 1, patientIds);
                    // The screen stays open under the loading dialog until successResult closes it
                    // or errorResult hides the dialog.
                    showLoadDialog();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selects", selects);
                    setResult(2000, intent);
                    // Calling the superclass handler directly skips this class's onBackPressed, so
                    // the discard prompt is not shown after a valid add.
                    super.onBackPressed();
                }

            }
        }

    }

    private CommonDialog quitDialog;

    @Override
    public void onBackPressed() {
        // Leaving with a non-empty selection asks for confirmation. The dialog is built on first
        // use and reused afterwards.
        if (selects != null && selects.size() > 0) {
            if (quitDialog == null) {

                quitDialog = new CommonDialog.Builder().setButtonText("返回编辑", "确认取消")
                        .setImportantPosLeftOrRight(true)
                        .setCheckable(false)
                        .setTitle("是否取消添加成员操作")
                        .setDes("")
                        .setLy(300)
                        .setClickListenerfirtst(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                quitDialog.dissmiss();
                            }
                        })
                        .setClickListenersecond(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                quitDialog.dissmiss();
                                // back() reaches the superclass handler; calling onBackPressed
                                // here would show this dialog again.
                                back();
                            }
                        })
                        .build(this);
            }
            quitDialog.show();

        } else {
            super.onBackPressed();
        }
    }


    /**
     * Exits through the superclass back handling, bypassing the selection check above.
     */
    private void back() {
        super.onBackPressed();
    }

    @Override
    public void successResult(Serializable result, String callBackTag, int requestCode, int module) {
        hideLoadDialog();
        if (callBackTag.equals("api/group/1.0/md_group_operateGroup")) {
            // The selection is returned with result code 2000. GroupsEvent state 242 is what
            // GroupManageActivty listens for to reload the group's members.
            setResult(2000, new Intent().putExtra("selects", selects));
            GroupsEvent groupsEvent = new GroupsEvent();
            groupsEvent.setState(242);
            EventBus.getDefault().post(groupsEvent);
            super.onBackPressed();
        } else if (callBackTag.equals("api/relation/1.0/md_relation_listAllMyPatient")) {
            if (result != null) {
                PatientListResult patientListResult = (PatientListResult) result;
                // An empty allPatients means this is the first page, so the initial refresh ends
                // and pull-to-refresh is turned off.
                if (allPatients.size() == 0) {
                    rvPatients.setReFreshComplete();
                    rvPatients.setReFreshEnabled(false);
                }
                rvPatients.setloadMoreComplete();
                // A null or empty page marks the end of paging. A null list still updates baseLine
                // and redraws.
                if (patientListResult.getPatientInfoList() == null || patientListResult.getPatientInfoList().size() == 0) {
                    rvPatients.setNoMoreData(true);
                }
                if (patientListResult.getPatientInfoList() != null) {
                    allPatients.addAll(patientListResult.getPatientInfoList());
                }
                baseLine = patientListResult.getBaseline();
                // The adapter gets the accumulated list, not just the new page.
                setDatas(allPatients);
            }

        } else if (callBackTag.equals("api/group/1.0/md_group_getGroupPatientIdList")) {
            if (result != null) {
                // A null result leaves cidsResult null, so no row is marked as already added.
                cidsResult = (PatientsCIdsReult) result;
            }
            MedicalApiManager.getInstance().getListAllPatient(this, baseLine, null);
        }


    }

    @Override
    public void errorResult(Serializable result, String callBackTag, int requestCode, int module) {
        hideLoadDialog();
        // Both indicators are cleared whichever request failed.
        rvPatients.setReFreshComplete();
        rvPatients.setloadMoreComplete();
        Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
        if (callBackTag.equals("api/group/1.0/md_group_getGroupPatientIdList")) {
            // As with a null id result, the list is still loaded and no row is marked.
            MedicalApiManager.getInstance().getListAllPatient(this, baseLine, null);
        }
    }

    private class PatientAdapter extends BasePatientAdapter {

        public PatientAdapter(@LayoutRes int resource, @NonNull Context context) {
            super(resource, context);

        }

        @Override
        public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PatientsHolder(LayoutInflater.from(GroupAddPatientsActivity.this.getContext()).inflate(getResourceId(), parent, false), this);
        }

        @Override
        public void onBindViewHolder(BasePatientInfoHolder holder, int position) {
            PatientInfoResult info = getItems().get(position);
            PatientsHolder patientsHolder = (PatientsHolder) holder;
            super.onBindViewHolder(patientsHolder, position);
            patientsHolder.rlTag.setVisibility(View.GONE);
            // A patient whose id is in the group id list shows the already-added label with no
            // check box; every other row shows the check box.
            if (cidsResult != null && cidsResult.getPatientIdList() != null && cidsResult.getPatientIdList().contains(getItems().get(position).getPatientId())) {
                patientsHolder.tvAlready.setVisibility(View.VISIBLE);
                patientsHolder.ivCheck.setVisibility(View.GONE);
            } else {
                patientsHolder.tvAlready.setVisibility(View.GONE);
                patientsHolder.ivCheck.setVisibility(View.VISIBLE);
            }

            // Check state is rebuilt from selects on every bind, so recycled rows do not keep the
            // state of their previous item.
            if (selects.contains(getItems().get(position))) {
                patientsHolder.ivCheck.setSelected(true);
            } else {
                patientsHolder.ivCheck.setSelected(false);
            }
        }

        @Override
        public void onItemClick(View view, BasePatientInfoHolder holder, int position) {
            try {
                // Click positions run one ahead of getItems indexes here, so one is subtracted;
                // e.g. position 1 maps to item 0. Any exception in this handler, such as an
                // out-of-range index, is caught and only printed.
                int pTmp = position - 1;
                // Rows already in the group open the patient detail instead of toggling selection.
                if (cidsResult != null && cidsResult.getPatientIdList() != null && cidsResult.getPatientIdList().contains(getItems().get(pTmp).getPatientId())) {
                    onAvatarClick(view, holder, pTmp);
                } else {
                    // The new state is the inverse of the check box's current state. The item is
                    // then added to or removed from selects, and the button count is refreshed.
                    boolean isSelect = ((PatientsHolder) holder).ivCheck.isSelected();
                    ((PatientsHolder) holder).ivCheck.setSelected(!isSelect);
                    if (!isSelect) {
                        selects.add(getItems().get(pTmp));
                        setSelectSize(selects.size());
                    } else {
                        selects.remove(getItems().get(pTmp));
                    }
                    setSelectSize(selects.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAvatarClick(View view, BasePatientInfoHolder holder, int position) {
            Intent intent = new Intent(GroupAddPatientsActivity.this, NewPatientDetailActivity.class);
            Bundle cids = new Bundle();
            // The patient id is cast to int and passed as the DoctorConst.CID extra.
            cids.putInt(DoctorConst.CID, (int) getItems().get(position).getPatientId());
            intent.putExtras(cids);
            startActivity(intent);
        }
    }

    /**
     * Extends the checkable holder with the tag container, tag text and already-added label. The
     * tag container is hidden on every bind.
     */
    private class PatientsHolder extends CheckablePatientsHolder {
        public PatientsHolder(View itemView, BasePatientInfoHolder.ViewClickListener viewClickListener) {
            super(itemView, viewClickListener);
            rlTag = ((RelativeLayout) itemView.findViewById(R.id.rl_tag));
            tvTag = ((TextView) rlTag.findViewById(R.id.tv_tag));
            tvAlready = ((TextView) itemView.findViewById(R.id.tv_already));
        }

        public RelativeLayout rlTag;
        public TextView tvTag;
        public TextView tvAlready;

    }
}
