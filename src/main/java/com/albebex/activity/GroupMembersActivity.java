/*
 * Lists the patients of one group and lets the doctor tick some of them and remove them from the
 * group. onCreate reads the group from the intent and requests the first page with an empty
 * baseline. Each successful list reply appends its page, keeps the returned baseline for the next
 * load-more, and shows the member count in the title. The state field is switched by the right
 * title button and read by the inner adapter. In browse mode a tap opens the patient detail; in
 * edit mode a tap adds the patient to selects or takes it out. Confirming removal sends the
 * selected ids, and on success a GroupsEvent is posted and the screen closes.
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

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 组成员
 */

public class GroupMembersActivity extends BaseSetMainContentViewActivity implements GWResponseListener {


    private YRecycleView rvPatients;      //病人列表

    private PatientGroupResult groupInfo;//分组信息
    private PatientAdapter adapter;

    private ArrayList<PatientInfoResult> patients;
    /**
     * 0 is browse mode and 1 is edit mode; rows read this when they are bound, so every change is
     * followed by notifyDataSetChanged.
     */
    private int state = 0;  //当前状态

    private TextView rightView;
    private TextView tvControl;

    private CommonDialog commonDialog;

    /**
     * Baseline returned by the last successful page; it is sent back with load-more so the next
     * page follows on from it.
     */
    private String baseLine;

    /**
     * Patients ticked in edit mode; the list is cleared when edit mode ends and supplies the ids
     * for removal.
     */
    private ArrayList<PatientInfoResult> selects;
    /**
     * 50dp converted to pixels; the list gets this bottom margin in edit mode to leave room for
     * the delete button.
     */
    private int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selects = new ArrayList<>();
        setMainContentView(R.layout.activity_patients_group);
        rightView = getRightView("管理");
        rightView.setOnClickListener(this);

        //删除按钮
        tvControl = (TextView) findViewById(R.id.tv_control);
        // The delete button stays hidden until edit mode is entered.
        tvControl.setVisibility(View.GONE);
        tvControl.setOnClickListener(this);

        rvPatients = (YRecycleView) findViewById(R.id.rv_patients);
        adapter = new PatientAdapter(R.layout.item_patient_group, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvPatients.setLayoutManager(linearLayoutManager);
        rvPatients.setAdapter(adapter);

        rvPatients.setRefreshAndLoadMoreListener(new YRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Passes the saved baseline so the server returns the page after the ones already
                // shown.
                MedicalApiManager.getInstance().getListGroupPatient(GroupMembersActivity.this, baseLine, groupInfo.getGroupId());
            }
        });
        // The refresh indicator shows while the first page loads; successResult clears it when
        // patients is still empty, and errorResult clears it on failure.
        rvPatients.setRefreshing(true);
        offset = DeviceUtil.dp2px(50.0);


        // The extra key must match the key used by the intent that starts this screen.
        groupInfo = (PatientGroupResult) getIntent().getSerializableExtra("grounpinfo");
        patients = new ArrayList<>();
        // The first page is requested with an empty baseline.
        MedicalApiManager.getInstance().getListGroupPatient(this, "", groupInfo.getGroupId());
        // Starts the button in its disabled look with the plain label.
        setSelectSize(0);
    }

    private void setDatas(ArrayList<PatientInfoResult> patients) {
        adapter.setItems(patients);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title view toggles between browse and edit mode.
        if (v.getId() == com.welletix.logininfo.R.id.btn_right_tv) {
            if (state == 0) {
                rightView.setText("取消");
                tvControl.setVisibility(View.VISIBLE);
                // selects is always empty here, because it starts empty and is cleared when edit
                // mode ends, so the count shown is 0.
                tvControl.setText("删除(" + selects.size() + ")");

                RelativeLayout.LayoutParams lr = (RelativeLayout.LayoutParams) rvPatients.getLayoutParams();
                // The bottom margin makes room for the delete button, and scrolling by the same
                // offset keeps the lower rows in view.
                lr.setMargins(0, 0, 0, offset);
                rvPatients.setLayoutParams(lr);
                rvPatients.scrollBy(0, offset);

                state = 1;//切换到编辑状态
                adapter.notifyDataSetChanged();

            } else {
                rightView.setText("管理");
                selects.clear();
                tvControl.setVisibility(View.GONE);
                setSelectSize(0);


                RelativeLayout.LayoutParams lr = (RelativeLayout.LayoutParams) rvPatients.getLayoutParams();
                lr.setMargins(0, 0, 0, 0);
                // Reverses the edit-mode layout by scrolling back by the offset and clearing the
                // margin.
                rvPatients.scrollBy(0, -offset);

                state = 0;
                rvPatients.setLayoutParams(lr);
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tv_control) {
            if (selects == null)
                return;
            // Tapping delete with nothing ticked does nothing.
            if (selects.size() > 0) {
                // The dialog is built once and reused; its confirm handler reads selects only when
                // it is clicked, so it always sends the current selection.
                if (null == commonDialog) {
                    commonDialog = new CommonDialog.Builder().setCheckable(false).setTitle("是否将选中的病人移出该组？").setImportantPosLeftOrRight(true)
                            .setLy(300).setHasTitle(true).setDes("将病人移出分组，仍会保留医生和患者的绑定关系").setButtonText("返回编辑", "确认删除").setTwobutton(true)
                            .setClickListenerfirtst(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dissmiss();
                                }
                            }).setClickListenersecond(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dissmiss();
                                    ArrayList<Long> ids = new ArrayList<>();
                                    for (int i = 0; i < selects.size(); i++) {
                                        // Each selected patient id is collected as a Long for the
                                        // request.
                                        ids.add(Long.valueOf(selects.get(i).getPatientId()));
                                    }
                                    // The group id goes as a Long with the operation byte -1; the
                                    // loading dialog shown next is hidden again by successResult
                                    // or errorResult.
                                    MedicalApiManager.getInstance().operateGroup(GroupMembersActivity.this, Long.valueOf(groupInfo.getGroupId()), Byte.valueOf((byte) (-1)), ids);
                                    showLoadDialog();
                                }
                            }).build(this);
                }
                commonDialog.show();
            }
        }
    }

    @Override
    public void successResult(Serializable data, String url, int connectionType, int requestCode) {
        hideLoadDialog();
        // Replies are told apart by their url string.
        if (url.equals("api/medication/1.0/md_relation_listGroupPatient")) {
            if (null != data) {
                PatientListResult patientListResult = (PatientListResult) data;
                // An empty patients list means this is the first page: the refresh indicator stops
                // and pull-to-refresh is turned off, since onRefresh does nothing.
                if (patients.size() == 0) {
                    rvPatients.setReFreshComplete();
                    rvPatients.setReFreshEnabled(false);
                }
                rvPatients.setloadMoreComplete();
                if (null != patientListResult.getPatientInfoList()) {
                    // Each page is appended and the whole list is handed to the adapter; for
                    // example, two pages of 20 give 40 rows.
                    patients.addAll(patientListResult.getPatientInfoList());
                    setDatas(patients);
                    baseLine = patientListResult.getBaseline();
                    setTitle("成员 (" + patientListResult.getMemberCount() + ")");
                }
                // A null or empty page marks the end, so load-more stops.
                if (null == patientListResult.getPatientInfoList() || patientListResult.getPatientInfoList().size() == 0) {
                    rvPatients.setNoMoreData(true);
                }
            }

        } else if (url.equals("api/group/1.0/md_group_operateGroup")) {
            // 修改分组资料的请求
            //通知分组的我的界面刷新
            GroupsEvent groupsEvent = new GroupsEvent();
            groupsEvent.setState(242);
            EventBus.getDefault().post(groupsEvent);

            // The activity closes only after the event is posted, so listeners get it before this
            // screen goes away.
            super.onBackPressed();
        }
    }

    @Override
    public void errorResult(Serializable data, String url, int connectionType, int requestCode) {
        hideLoadDialog();
        // On a list failure only the indicators are stopped; the patients already shown are kept.
        if ("api/medication/1.0/md_relation_listGroupPatient".equals(url)) {
            rvPatients.setReFreshComplete();
            rvPatients.setloadMoreComplete();
        }
    }

    /**
     * The adapter reads the activity's state and selects directly, so it must stay an inner class
     * of this activity.
     */
    private class PatientAdapter extends BasePatientAdapter {
        public PatientAdapter(@LayoutRes int resourceId, @NonNull Context context) {
            super(resourceId, context);
        }

        @Override
        public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PatientHolder(LayoutInflater.from(GroupMembersActivity.this.getContext())
                    .inflate(getResourceId(), parent, false), this);
        }

        @Override
        public void onBindViewHolder(BasePatientInfoHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            PatientHolder patientHolder = (PatientHolder) holder;
            // Holders are recycled, so in edit mode the tick is set again from selects on every
            // bind instead of trusting the holder's old value.
            if (state == 0) {
                patientHolder.ivCheck.setVisibility(View.GONE);
            } else {
                patientHolder.ivCheck.setVisibility(View.VISIBLE);

                if (selects.contains(getItems().get(position))) {
                    patientHolder.ivCheck.setSelected(true);
                } else {
                    patientHolder.ivCheck.setSelected(false);
                }
            }
        }

        @Override
        public void onItemClick(View view, BasePatientInfoHolder holder, int pos) {
            // The click position is one more than the item index; for example, pos 1 maps to the
            // first patient.
            int position = pos - 1;
            try {
                if (state == 1) {                   //编辑状态
                    PatientHolder ph = (PatientHolder) holder;
                    // This local shadows the field and holds whether the row was ticked before the
                    // tap.
                    boolean state = ph.ivCheck.isSelected();
                    ph.ivCheck.setSelected(!state);
                    if (!state) {
                        selects.add(getItems().get(position));
                    } else {
                        // Removal matches entries by PatientInfoResult equality.
                        selects.remove(getItems().get(position));
                    }
                    setSelectSize(selects.size());
                } else {
                    onAvatarClick(view, holder, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAvatarClick(View view, BasePatientInfoHolder holder, int position) {
            Intent intent = new Intent(GroupMembersActivity.this, NewPatientDetailActivity.class);
            Bundle bundle = new Bundle();
            // The patient id is passed to the detail screen as an int under DoctorConst.CID.
            bundle.putInt(DoctorConst.CID, (int) getItems().get(position).getPatientId());
            intent.putExtras(bundle);
            GroupMembersActivity.this.startActivity(intent);

        }
    }

    private class PatientHolder extends CheckablePatientsHolder {
        public PatientHolder(View itemView, BasePatientInfoHolder.ViewClickListener clickListener) {
            super(itemView, clickListener);
            // Every row hides its tag area.
            itemView.findViewById(R.id.rl_tag).setVisibility(View.GONE);
        }
    }

    private void setSelectSize(int size) {
        // A size of zero or less shows the disabled background and plain label; otherwise the
        // button turns red and shows the count, so 3 gives "删除 (3)".
        if (size <= 0) {

            tvControl.setBackgroundResource(R.drawable.corner_btn_unableclick);
            tvControl.setText("删除");
        } else {
            tvControl.setBackgroundResource(com.welletix.logininfo.R.color.red_text_high);
            tvControl.setText("删除 (" + size + ")");
        }
    }

}
