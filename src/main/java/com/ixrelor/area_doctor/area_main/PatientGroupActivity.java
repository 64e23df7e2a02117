/*
 * Lists the patient's own groups, each with a leave button, and the other available groups, each
 * with a join button. requireData fetches the group list for the patient id, and the weakly held
 * listener rebuilds both lists from the response. Join and leave send operateGroup with the same
 * listener type. Its success calls requireData again, so after each change both lists are rebuilt
 * from a fresh response.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.GroupListResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PatientGroupActivity extends BaseSetMainContentViewActivity {
    @BindView(R.id.patientGroup)
    LinearLayout patientGroup;
    @BindView(R.id.patientGroupEmpty)
    TextView patientGroupEmpty;
    @BindView(R.id.allGroup)
    LinearLayout allGroup;
    @BindView(R.id.allGroupEmpty)
    TextView allGroupEmpty;
    int mCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_patient_group);
        setTitle("病人分组");
        ButterKnife.bind(this);
        Bundle b=getIntent().getExtras();
        try{
            // Same parsing as the remark screen; a failure leaves mCid at 0, which passes the
            // check below.
            mCid=Integer.valueOf(""+b.get(DoctorConst.CID));
        }
        catch (NumberFormatException e){
            e.printStackTrace();
        }
        if(mCid<0){
            finish();
            return;
        }
        requireData();
    }

    /**
     * Called on create and again after each successful join or leave.
     */
    public void requireData(){
        MedicalApiManager.getInstance().getGroupListGroup(new MedicalListenerImpl(this), mCid);
    }

    // holds the activity weakly so pending requests don't leak it
    private static class MedicalListenerImpl implements GWResponseListener {
        /**
         * The weak reference lets a pending request outlive the activity; callbacks return early
         * once it is collected.
         */
        WeakReference<PatientGroupActivity> activityWR;

        public MedicalListenerImpl(PatientGroupActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable response, String actionId, int requesrCode, int resultCode) {
            final PatientGroupActivity activity = activityWR.get();
            if (activity == null) return;

            // Responses are told apart by their API path.
            if (actionId.equals("api/group/1.0/md_group_listGroup")) {
                GroupListResult result = (GroupListResult) response;
                // If the result or its info list is null, both lists keep their current rows.
                if(result != null && result.getGroupInfoList() != null) {
                    // removeAllViews also detaches the placeholders, so each is added back and
                    // shown until a row lands in its list.
                    activity.allGroup.removeAllViews();
                    activity.allGroup.addView(activity.allGroupEmpty);
                    activity.allGroupEmpty.setVisibility(View.VISIBLE);
                    activity.patientGroup.removeAllViews();
                    activity.patientGroup.addView(activity.patientGroupEmpty);
                    activity.patientGroupEmpty.setVisibility(View.VISIBLE);

                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // With no id list, an empty one keeps contains working and sends every group
                    // to the join list.
                    if(result.getGroupIdList() == null) {
                        result.setGroupIdList(new ArrayList());
                    }
                    for(final GroupListResult.GroupInfo groupInfo : result.getGroupInfoList()) {
                        // Groups of type 0 are not listed.
                        if(groupInfo.getGroupType() == 0)continue;
                        // groups the patient already belongs to get a leave button, the rest a join button
                        if(result.getGroupIdList().contains(groupInfo.getGroupId())) {
                            // Inflated against the container for its layout params, then attached
                            // by addView below; the label reads e.g. "A(5)" for group A with 5
                            // members.
                            View in = inflater.inflate(R.layout.listitem_patient_group_in, activity.patientGroup, false);
                            ((TextView)in.findViewById(R.id.groupName)).setText(groupInfo.getGroupName() + "(" + groupInfo.getMemberCount() + ")");
                            ((ImageView)in.findViewById(R.id.groupImage)).setImageResource(R.drawable.icon_custom);
                            // The tag carries the GroupInfo to the click handler, which reads it
                            // back from the clicked view.
                            in.findViewById(R.id.outBtn).setTag(groupInfo);
                            in.findViewById(R.id.outBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupListResult.GroupInfo gInfo = (GroupListResult.GroupInfo) v.getTag();
                                    // -1 is passed for leaving; the reply returns with the
                                    // operateGroup path and triggers a reload.
                                    MedicalApiManager.getInstance().operateGroup(new MedicalListenerImpl(activity), activity.mCid, gInfo.getGroupId(), gInfo.getGroupName(), -1);
                                }
                            });
                            activity.patientGroup.addView(in);
                            activity.patientGroupEmpty.setVisibility(View.GONE);
                        } else {
                            View in = inflater.inflate(R.layout.listitem_patient_group, activity.allGroup, false);
                            ((TextView)in.findViewById(R.id.groupName)).setText(groupInfo.getGroupName() + "(" + groupInfo.getMemberCount() + ")");
                            ((ImageView)in.findViewById(R.id.groupImage)).setImageResource(R.drawable.icon_custom);
                            in.findViewById(R.id.joinBtn).setTag(groupInfo);
                            in.findViewById(R.id.joinBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupListResult.GroupInfo gInfo = (GroupListResult.GroupInfo) v.getTag();
                                    // 1 is passed for joining; the row moves lists only after the
                                    // reload.
                                    MedicalApiManager.getInstance().operateGroup(new MedicalListenerImpl(activity), activity.mCid, gInfo.getGroupId(), gInfo.getGroupName(), 1);
                                }
                            });
                            activity.allGroup.addView(in);
                            activity.allGroupEmpty.setVisibility(View.GONE);
                        }
                    }
                }
            } else if(actionId.equals("api/group/1.0/md_group_operateGroup")){
                // Reloads the whole list instead of moving the row locally.
                activity.requireData();
            }

        }

        /**
         * Failures are ignored, so after a failed join or leave both lists stay as they were.
         */
        @Override
        public void errorResult(Serializable response, String actionId, int requesrCode, int resultCode) {
        }

    }
}
