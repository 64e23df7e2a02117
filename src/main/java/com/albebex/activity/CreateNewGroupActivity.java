/*
 * Creates a patient group. The user types a name, picks members on a separate picker screen, and
 * confirms. The picker returns its selection through onActivityResult; it is stored in patients
 * and shown as up to three avatars by setPatients. Confirming either shows a dialog asking for a
 * name, or sends the trimmed name and patient ids through MedicalApiManager with a loading dialog.
 * The activity is its own response listener: successResult closes the screen only for the
 * add-group endpoint, and pressing back with unsaved input asks for confirmation first.
 */
package com.albebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新建分组
 */

public class CreateNewGroupActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    /**
     * Row holding the avatar previews; hidden whenever the selection is null or empty.
     */
    private View patientsView;
    private ImageView ivleft, ivMiddle, ivright;
    private EditText etGroupName;
    private View addMembers;
    private TextView tvControl;

    /**
     * Current member selection. It stays null until the picker returns, and it is sent back to the
     * picker on each later visit.
     */
    private ArrayList<PatientInfoResult> patients;
    /**
     * Both dialogs are built on first need and reused afterwards.
     */
    CommonDialog noGroupNameDialog, commonDialog;
    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private int requestAddCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_create_group);
        setTitle("新建分组");
        patientsView = findViewById(R.id.rl_patients);
        etGroupName = (EditText) findViewById(R.id.tv_groupname);
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns blue once any character is typed, even only spaces; the confirm
                // handler still rejects names that are blank after trimming.
                if (s.length() > 0) {
                    tvControl.setBackgroundResource(com.welletix.jkysim.R.color.text_blue);
                } else {
                    tvControl.setBackgroundResource(R.drawable.corner_btn_unableclick);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The activity is the click listener for both the confirm button and the add-member row;
        // both cases are handled in onClick.
        tvControl = (TextView) findViewById(R.id.tv_control);
        tvControl.setOnClickListener(this);
        addMembers = findViewById(R.id.rl_addnewmember);
        ivleft = (ImageView) findViewById(R.id.tv_avatar_left);
        ivMiddle = (ImageView) findViewById(R.id.tv_avatar_mid);
        ivright = (ImageView) findViewById(R.id.tv_avatar_right);
        addMembers.setOnClickListener(this);

        // Null takes the empty branch of setPatients, so the avatar row starts hidden.
        setPatients(null);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_addnewmember://添加分组成员
                //添加成员
                Intent intent = new Intent(this, GroupAddPatientsActivity.class);
                // The selection, possibly still null, is passed under the same "selects" key that
                // the result is read back from.
                intent.putExtra("selects", patients);
                startActivityForResult(intent, requestAddCode);
                break;
            case R.id.tv_control://确定
                // A name made only of spaces counts as empty: "   " trims to "", so the dialog is
                // shown instead of creating a group.
                if (TextUtils.isEmpty(etGroupName.getText()) || TextUtils.isEmpty(etGroupName.getText().toString().trim())) {//分组名为空
                    if (noGroupNameDialog == null) {
                        noGroupNameDialog = new CommonDialog.Builder().setButtonText("返回编辑", "").setTitle("请填写分组名称")
                                .setCheckable(false).setDes("").setTwobutton(false).setImportantPosLeftOrRight(true)
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        noGroupNameDialog.dissmiss();
                                    }
                                }).build(this);
                    }
                    noGroupNameDialog.show();
                } else {//直接创建
                    // The id list stays null when no patient is picked, so the request then
                    // carries null rather than an empty list.
                    ArrayList<Long> array = null;
                    if (patients != null && patients.size() > 0) {
                        array = new ArrayList<>();
                        for (int i = 0; i < patients.size(); i++) {
                            array.add(patients.get(i).getPatientId());
                        }
                    }
                    LogController.insertLog("event-create-group");
                    MedicalApiManager.getInstance().addGroup(this, etGroupName.getText().toString().trim(), "", array);
                    // The loader shown here is hidden again in successResult or errorResult.
                    showLoadDialog();
                }
                break;
        }
    }

    /**
     * Confirmation is needed when the trimmed name is non-empty or at least one patient is picked;
     * otherwise back leaves at once.
     */
    @Override
    public void onBackPressed() {
        //判断是否已经编辑过了
        if ((!TextUtils.isEmpty(etGroupName.getText())) && (!TextUtils.isEmpty(etGroupName.getText().toString().trim())) || (patients != null && patients.size() > 0)) {
            //提示
            if (commonDialog == null) {
                // The left button only closes the dialog; the right one closes it and leaves
                // through backSuper.
                commonDialog = new CommonDialog.Builder().setCheckable(false).setTitle("此次新建分组未保存，是否取消此次编辑？").setImportantPosLeftOrRight(true).setLy(300)
                        .setHasTitle(true).setDes("").setButtonText("返回编辑", "确认取消").setTwobutton(true)
                        .setClickListenerfirtst(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonDialog.dissmiss();
                            }
                        }).setClickListenersecond(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonDialog.dissmiss();
                                backSuper();
                            }
                        }).build(this);
            }
            commonDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the parent's back handling directly, so the dialog's confirm action can leave without
     * running onBackPressed's unsaved-input check again.
     */
    public void backSuper() {
        super.onBackPressed();
    }

    /**
     * Builds the same id list and request as the confirm branch of onClick, but without the log
     * event.
     */
    private void createNewGroup() {
        //直接创建
        ArrayList<Long> array = null;
        if (patients != null && patients.size() > 0) {
            array = new ArrayList<>();
            for (int i = 0; i < patients.size(); i++) {
                array.add(patients.get(i).getPatientId());
            }
        }
        MedicalApiManager.getInstance().addGroup(this, etGroupName.getText().toString().trim(), "", array);
        showLoadDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. A reply with no Intent leaves the previous
        // selection and preview unchanged.
        if (requestCode == requestAddCode) {
            //回调
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("selects");
                // Unchecked cast: the picker's "selects" extra must be an ArrayList of
                // PatientInfoResult.
                patients = (ArrayList<PatientInfoResult>) serializable;
                //设置
                setPatients(patients);
            }
        }
    }

    /**
     * Shows at most three avatars, filled from the right. One patient uses only the right slot,
     * two use the middle and right, and three or more use all three slots. With five patients,
     * entries 0, 1 and 2 are shown. Each image URL is a fixed host prefix joined to the patient's
     * avatar path, and a default avatar drawable is passed to the loader.
     */
    private void setPatients(ArrayList<PatientInfoResult> patients) {
        if (patients != null && patients.size() != 0) {
            if (patients.size() == 1) {
                patientsView.setVisibility(View.VISIBLE);
                ivleft.setVisibility(View.GONE);
                ivMiddle.setVisibility(View.GONE);
                ivright.setVisibility(View.VISIBLE);
                OpenActionUtil.loadImage(this, "http://static-image.example" + patients.get(0).getAvatar(), ivright, com.welletix.logininfo.R.drawable.social_new_avatar);

            } else if (patients.size() == 2) {
                patientsView.setVisibility(View.VISIBLE);
                ivleft.setVisibility(View.GONE);
                ivMiddle.setVisibility(View.VISIBLE);
                ivright.setVisibility(View.VISIBLE);

                OpenActionUtil.loadImage(this, "http://static-image.example" + patients.get(0).getAvatar(), ivMiddle, com.welletix.logininfo.R.drawable.social_new_avatar);
                ivright.setImageResource(R.drawable.addgroupmenber);
                OpenActionUtil.loadImage(this, "http://static-image.example" + patients.get(1).getAvatar(), ivright, com.welletix.logininfo.R.drawable.social_new_avatar);
            } else {

                patientsView.setVisibility(View.VISIBLE);
                ivleft.setVisibility(View.VISIBLE);
                ivMiddle.setVisibility(View.VISIBLE);
                ivright.setVisibility(View.VISIBLE);
                OpenActionUtil.loadImage(this, "http://static-image.example" + patients.get(0).getAvatar(), ivleft, com.welletix.logininfo.R.drawable.social_new_avatar);
                OpenActionUtil.loadImage(this, "http://static-image.example" + patients.get(1).getAvatar(), ivMiddle, com.welletix.logininfo.R.drawable.social_new_avatar);
                OpenActionUtil.loadImage(this, "http://static-image.example" + patients.get(2).getAvatar(), ivright, com.welletix.logininfo.R.drawable.social_new_avatar);
            }
        } else {
            patientsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the unsaved-changes dialog if it is still showing, so it does not outlive the
        // activity's window.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dissmiss();
        }
    }

    @Override
    public void successResult(Serializable serializable, String type, int requestCode, int method) {
        // The loader is hidden for any response. Only the add-group endpoint closes the screen,
        // via the parent's back handling so the unsaved-input dialog is not shown.
        hideLoadDialog();
        if (type.equals("api/group/1.0/md_group_addGroup")) {
            super.onBackPressed();
        }
    }

    @Override
    public void errorResult(Serializable serializable, String type, int requestCode, int method) {
        // On failure the screen stays open with the name and selection intact, so the user can
        // confirm again.
        hideLoadDialog();
    }
}
