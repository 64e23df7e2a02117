/*
 * Edits a patient's remark name, phone and description for the patient id passed in the intent,
 * and opens group management for the same id. onCreate fetches the current remark with a weakly
 * held listener. That listener fills the fields and, when the record is editable, adds a save
 * button whose request uses the same listener type. A successful save posts
 * ModifyPatientMaskNameEvent and closes the screen, and back asks for confirmation while the
 * loaded record is editable.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.event.ModifyPatientMaskNameEvent;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.ConfirmTipsDialog;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PatientCommentInfoActivity extends BaseSetMainContentViewActivity {
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.patientMarkName)
    EditText patientMarkName;
    @BindView(R.id.fenzu)
    LinearLayout fenzu;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.desc)
    EditText desc;
    /**
     * Last loaded record; it is null until the first response, and onBackPressed relies on that.
     */
    PatientResult patientResult;
    /**
     * Patient id from the intent; it is passed to every request and to the group screen.
     */
    int mCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_patient_comment_info);
        setTitle("病人备注及分组");
        ButterKnife.bind(this);

        Bundle b=getIntent().getExtras();
        try{
            // The extra is concatenated into a string before parsing, so "42" and the Integer 42
            // both give 42.
            mCid=Integer.valueOf(""+b.get(DoctorConst.CID));
        }
        catch (NumberFormatException e){
            // On a parse failure the trace is printed and mCid keeps its default 0, which passes
            // the check below.
            e.printStackTrace();
        }
        if(mCid<0){
            finish();
            return;
        }

        fenzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group screen receives the id under the "cid" key.
                startActivity(new Intent(PatientCommentInfoActivity.this, PatientGroupActivity.class).putExtra("cid", mCid));
            }
        });


        MedicalApiManager.getInstance().getPatientCommentInfo(new MedicalListenerImpl(this), mCid);
    }


    // holds the activity weakly so pending requests don't leak it
    private static class MedicalListenerImpl implements GWResponseListener {
        /**
         * The weak reference lets a pending request outlive the activity; each callback returns
         * early once it is collected.
         */
        WeakReference<PatientCommentInfoActivity> activityWR;

        public MedicalListenerImpl(PatientCommentInfoActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable response, String actionId, int requesrCode, int resultCode) {
            final PatientCommentInfoActivity activity = activityWR.get();
            if (activity == null) return;

            // actionId is the API path of the finished request, so one listener class serves both
            // the load and the save.
            if (actionId.equals("api/patient/1.0/md_patient_commentInfo")) {
                activity.patientResult = (PatientResult) response;
                // Shows the real name, falling back to the nickname when the name is empty.
                activity.userName.setText(TextUtils.isEmpty(activity.patientResult.getName()) ? activity.patientResult.getNickName() : activity.patientResult.getName());
                activity.patientMarkName.setText(activity.patientResult.getPatientMarkName());
                activity.tel.setText(activity.patientResult.getMobile());
                activity.desc.setText(activity.patientResult.getPatientDesc());

                // Read-only record: the fields cannot take focus, and their hints are cleared so
                // empty fields show nothing.
                if(!activity.patientResult.isEditable()) {
                    activity.patientMarkName.setFocusable(false);
                    activity.patientMarkName.setHint("");
                    activity.tel.setFocusable(false);
                    activity.tel.setHint("");
                    activity.desc.setFocusable(false);
                    activity.desc.setHint("");
                } else {
                    // The save button is added only for editable records, and only once the load
                    // response arrives.
                    activity.getRightView("保存").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Analytics events are logged only for non-empty fields, before the
                            // save request.
                            if (activity.patientMarkName.getText().length() > 0)
                                LogController.insertLog("event-patient-remark-name");
                            if (activity.tel.getText().length() > 0)
                                LogController.insertLog("event-patient-remark-phone");
                            // Sends the id, description, mark name and phone; the reply comes back
                            // with the modifyPatientMark path as its actionId.
                            MedicalApiManager.getInstance().departmentSavePatientMark(new MedicalListenerImpl(activity), activity.mCid, activity.desc.getText().toString(), activity.patientMarkName.getText().toString(), activity.tel.getText().toString());
                        }
                    });
                }
            }else if(actionId.equals("api/group/1.0/md_department_modifyPatientMark")){
                // Broadcasts the change on the default EventBus before closing.
                EventBus.getDefault().post(new ModifyPatientMaskNameEvent());
                activity.finish();
            }

        }

        /**
         * Failures are ignored: a failed load leaves the fields empty with no save button, and a
         * failed save keeps the screen open.
         */
        @Override
        public void errorResult(Serializable response, String actionId, int requesrCode, int resultCode) {
        }

    }

    @Override
    public void onBackPressed() {
        // The prompt depends only on whether the loaded record is editable, not on whether any
        // text changed; before the load, patientResult is null and back finishes at once.
        if(patientResult != null && patientResult.isEditable()) {
            ConfirmTipsDialog dialog = new ConfirmTipsDialog(this, "此次备注编辑未保存，是否取消此次编辑？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Only the confirm button is given the finish action.
            dialog.setConfirmText("确认取消");
            dialog.setCancelText("返回编辑");
            dialog.show();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-patient-remark");
    }
}
