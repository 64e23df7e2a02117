/*
 * Edits one patient group passed in through the "grounpinfo" extra: renaming it, deleting it, and
 * opening screens to add members or list all members. Up to three member avatars from the
 * "patients" extra are drawn. The screen subscribes to GroupsEvent, so a state-242 event, posted
 * after members are added, refetches the member list and redraws the avatars. Server replies
 * arrive in successResult and errorResult keyed by callBackTag. Rename and delete post GroupsEvent
 * states 243 and 241 before leaving. Back press warns when the trimmed name differs from the
 * stored one.
 */
package com.albebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import cn.daltevik.wentangdoctor.common.event.GroupsEvent;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.PatientGroupResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;
import com.albebex.result.PatientListResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理分组activity
 */
public class GroupManageActivty extends BaseSetMainContentViewActivity implements GWResponseListener {


    /**
     * Read from the intent in onCreate and dereferenced there and for every request, so the extra
     * must be present.
     */
    private PatientGroupResult groupResult;
    private CommonDialog delDialog;
    private TextView tvControl;
    private View addMembers;
    private EditText etGroupName;
    /**
     * Initial members from the intent, used only for the first avatar draw; later redraws use
     * server replies.
     */
    private ArrayList<PatientInfoResult> groupPatients;
    private View membersAll;
    private ImageView ivleft;
    private ImageView ivMiddle;
    private ImageView ivright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分组管理");
        setMainContentView(R.layout.activity_managergroup);
        etGroupName = (EditText) findViewById(R.id.et_groupname);
        tvControl = (TextView) findViewById(R.id.tv_control);
        addMembers = findViewById(R.id.rl_addnewmember);

        ivleft = ((ImageView) findViewById(R.id.tv_avatar_left));
        ivMiddle = (ImageView) findViewById(R.id.tv_avatar_mid);
        ivright = (ImageView) findViewById(R.id.tv_avatar_right);
        membersAll = findViewById(R.id.rl_members_all);
        membersAll.setOnClickListener(this);
        addMembers.setOnClickListener(this);
        getRightView("保存").setOnClickListener(this);
        groupPatients = (ArrayList<PatientInfoResult>) getIntent().getSerializableExtra("patients");
        // setPatients posts its work to the image view, so the avatars are drawn after this method
        // returns.
        setPatients(groupPatients);
        groupResult = (PatientGroupResult) getIntent().getSerializableExtra("grounpinfo");
        etGroupName.setText(groupResult.getGroupName());
        tvControl.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupsEvent event) {
        // State 242 requests the group's members with an empty cursor; the reply redraws the
        // avatars in successResult.
        if (event.getState() == 242) {
            MedicalApiManager.getInstance().getListGroupPatient(this, "", groupResult.getGroupId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private CommonDialog noGroupNameDialog;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right_tv:
                //保存数据
                if (!TextUtils.isEmpty(etGroupName.getText()) && !TextUtils.isEmpty(etGroupName.getText().toString().trim())) {
                    addRequestDispose(MedicalApiManager.getInstance().modifyGroup(this, groupResult.getGroupId(), etGroupName.getText().toString().trim(), ""));
                    showLoadDialog();
                } else {
                    if (noGroupNameDialog == null) {
                        // A one-button prompt for an empty name, built on first use and reused
                        // afterwards.
                        noGroupNameDialog = new CommonDialog.Builder()
                                .setButtonText("返回编辑", "")
                                .setTitle("请填写分组名称").setCheckable(false)
                                .setDes("").setTwobutton(false)
                                .setImportantPosLeftOrRight(true)
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noGroupNameDialog.dissmiss();
                                    }
                                })
                                .build(this);
                    }
                    noGroupNameDialog.show();
                }
                break;
            case R.id.rl_addnewmember:
                Intent addintent = new Intent(this, GroupAddPatientsActivity.class);
                // Passing the group puts the add screen in group mode. Its result is not read
                // here; the state-242 event refreshes the avatars instead.
                addintent.putExtra("grounpinfo", groupResult);
                startActivity(addintent);
                break;
            case R.id.rl_members_all:
                Intent intent = new Intent(this, GroupMembersActivity.class);
                intent.putExtra("grounpinfo", groupResult);
                startActivity(intent);
                break;
            case R.id.tv_control:
                //删除分组
                if (delDialog == null) {
                    delDialog = new CommonDialog.Builder()
                            .setTwobutton(true)
                            .setHasTitle(true)
                            .setButtonText("返回编辑", "确认删除")
                            .setImportantPosLeftOrRight(true)
                            .setDes("删除分组后，组内病人仍在“我的病人”或“科室病人”列表中可见。")
                            .setTitle("是否删除分组").setCheckable(false)
                            .setClickListenerfirtst(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delDialog.dissmiss();
                                }
                            })
                            .setClickListenersecond(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletion is sent only from the dialog's second button; the
                                    // reply is handled in successResult.
                                    MedicalApiManager.getInstance().removeGroup(GroupManageActivty.this, groupResult.getGroupId());
                                    delDialog.dissmiss();
                                    showLoadDialog();
                                }
                            })
                            .setLy(300)
                            .build(this);
                }
                delDialog.show();
                break;
        }
    }

    /**
     * Leaves through the superclass handler, skipping the unsaved-name check in onBackPressed.
     */
    private void backSuper() {
        super.onBackPressed();
    }

    private CommonDialog changenameDialog;

    @Override
    public void onBackPressed() {
        // The prompt appears only when the trimmed name is non-empty and differs from the stored
        // name. An empty or unchanged name exits at once; e.g. "A " against a stored "A" exits
        // without asking.
        if (!TextUtils.isEmpty(etGroupName.getText()) && !TextUtils.isEmpty(etGroupName.getText().toString().trim())) {
            if (!etGroupName.getText().toString().trim().equals(groupResult.getGroupName())) {
                if (changenameDialog == null) {
                    changenameDialog = new CommonDialog.Builder()
                            .setCheckable(false)
                            .setTitle("此次分组编辑未保存，是否取消此次编辑?")
                            .setImportantPosLeftOrRight(true)
                            .setLy(300)
                            .setHasTitle(true)
                            .setDes("")
                            .setButtonText("返回编辑", "确认取消")
                            .setTwobutton(true)
                            .setClickListenerfirtst(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changenameDialog.dissmiss();
                                }
                            })
                            .setClickListenersecond(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changenameDialog.dissmiss();
                                    backSuper();
                                }
                            })
                            .build(this);
                }
                changenameDialog.show();
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }

    }

    /**
     * Uses no slots for no members, the right slot for one, the middle and right slots for two,
     * and all three slots for three or more. Only the first three members are drawn. Each image
     * address is a fixed prefix plus the avatar path, with a default avatar drawable as the
     * placeholder.
     */
    private void setPatients(final ArrayList<PatientInfoResult> patients) {

        ivleft.post(new Runnable() {
            @Override
            public void run() {
                if (patients == null || patients.size() == 0) {
                    ivleft.setVisibility(View.GONE);
                    ivMiddle.setVisibility(View.GONE);
                    ivright.setVisibility(View.GONE);
                } else if (patients.size() == 1) {
                    ivleft.setVisibility(View.GONE);
                    ivMiddle.setVisibility(View.GONE);
                    ivright.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(GroupManageActivty.this, "http://static-image.example" + patients.get(0).getAvatar(), ivright, com.welletix.logininfo.R.drawable.social_new_avatar);
                } else if (patients.size() == 2) {
                    ivleft.setVisibility(View.GONE);
                    ivMiddle.setVisibility(View.VISIBLE);
                    ivright.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(GroupManageActivty.this, "http://static-image.example" + patients.get(0).getAvatar(), ivMiddle, com.welletix.logininfo.R.drawable.social_new_avatar);
                    OpenActionUtil.loadImage(GroupManageActivty.this, "http://static-image.example" + patients.get(1).getAvatar(), ivright, com.welletix.logininfo.R.drawable.social_new_avatar);
                } else {
                    ivleft.setVisibility(View.VISIBLE);
                    ivMiddle.setVisibility(View.VISIBLE);
                    ivright.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(GroupManageActivty.this, "http://static-image.example" + patients.get(0).getAvatar(), ivleft, com.welletix.logininfo.R.drawable.social_new_avatar);
                    OpenActionUtil.loadImage(GroupManageActivty.this, "http://static-image.example" + patients.get(1).getAvatar(), ivMiddle, com.welletix.logininfo.R.drawable.social_new_avatar);
                    OpenActionUtil.loadImage(GroupManageActivty.this, "http://static-image.example" + patients.get(2).getAvatar(), ivright, com.welletix.logininfo.R.drawable.social_new_avatar);
                }
            }
        });

    }

    @Override
    public void successResult(Serializable result, String callBackTag, int requestCode, int module) {
        hideLoadDialog();
        if (callBackTag.equals("api/group/1.0/md_group_removeGroup")) {
            GroupsEvent groupsEvent = new GroupsEvent();
            // State 241 tells listeners the group was removed, before this screen finishes.
            groupsEvent.setState(241);
            EventBus.getDefault().post(groupsEvent);
            finish();
        } else if (callBackTag.equals("api/group/1.0/md_group_modifyGroup")) {
            GroupsEvent groupsEvent = new GroupsEvent();
            groupsEvent.setState(243);
            // The trimmed new name travels as the event title. The screen then leaves through
            // backSuper, so no unsaved-name prompt appears.
            groupsEvent.setTitle(etGroupName.getText().toString().trim());
            EventBus.getDefault().post(groupsEvent);
            backSuper();
        } else if (callBackTag.equals("api/medication/1.0/md_relation_listGroupPatient")) {
            if (result != null) {
                PatientListResult list = (PatientListResult) result;
                setPatients(list.getPatientInfoList());
            } else {
                // A null reply hides all three avatars.
                setPatients(null);
            }
        }

    }


    @Override
    public void errorResult(Serializable result, String callBackTag, int requestCode, int module) {
        hideLoadDialog();
        // Only a failed rename leaves the screen; any other failure just hides the loading dialog.
        if (callBackTag.equals("api/group/1.0/md_group_modifyGroup")) {
            backSuper();
        }
    }
}
