/*
 * Lets a doctor move one patient into and out of groups. requireData asks MedicalApiManager for
 * the group list, and the listener rebuilds two lists: groups the patient is in, each with a leave
 * button, and the remaining groups, each with a join button. Each button calls operateGroup with 1
 * to join or -1 to leave, and that call's success triggers requireData again so the row moves to
 * the other list. Listeners hold the activity weakly and ignore responses once it is gone or
 * destroyed.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.login.constants.DoctorConst;
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.GroupListResult;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PatientGroupActivity extends BaseSetMainContentViewActivity {
    LinearLayout patientGroup,allGroup;
    TextView patientGroupEmpty,allGroupEmpty;
    long mCid;
    /**
     * Static class with a weak reference, so a pending request does not keep a closed activity
     * alive; one listener type serves both the list and the join/leave calls, branching on the api
     * string.
     */
    private static class MedicalListenerImpl implements GWResponseListener{
        WeakReference<PatientGroupActivity> activityWR;
        public MedicalListenerImpl(PatientGroupActivity activity){
            activityWR = new WeakReference<PatientGroupActivity>(activity);
        }
        @Override
        public void successResult(Serializable serializable, String api, int apiTag, int state) {
            final PatientGroupActivity activity = activityWR.get();
            if(activity ==null) return;
            if(activity.isDestroyed()) return;
            if(api.equals("api/group/1.0/md_group_listGroup")){
                GroupListResult result = (GroupListResult) serializable;
                // A null result or group list leaves whatever rows are already shown.
                if(result == null || result.getGroupInfoList() ==null) return;//如果没数据，就留空好了
                // Both containers are cleared and their empty placeholders re-added and shown, so
                // reloading does not stack duplicate rows; the placeholder is hidden as soon as a
                // row is added to its list.
                activity.allGroup.removeAllViews();
                activity.allGroup.addView(activity.allGroupEmpty);
                activity.allGroupEmpty.setVisibility(View.VISIBLE);
                activity.patientGroup.removeAllViews();
                activity.patientGroup.addView(activity.patientGroupEmpty);
                activity.patientGroupEmpty.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // A missing id list is treated as empty, which sends every listed group except
                // type 0 to the join side.
                if(result.getGroupIdList()==null){
                    result.setGroupIdList(new ArrayList<Long>());
                }
                for(GroupListResult.GroupInfo group:result.getGroupInfoList()){
                    // Groups of type 0 are skipped, so they appear in neither list.
                    if(group.getGroupType() == 0) continue;
                    if(result.getGroupIdList().contains(group.getGroupId())){
                        //已加入患者分组
                        View view = inflater.inflate(R.layout.listitem_patient_group_in,activity.patientGroup,false);
                        ((TextView)view.findViewById(R.id.groupName)).setText(group.getGroupName()+"("+group.getMemberCount()+")");
                        //缺省图
                        ((ImageView)view.findViewById(R.id.groupImage)).setImageResource(R.drawable.icon_custom);
                        // The button carries its GroupInfo as a tag, so the click handler reads
                        // the group from the clicked view rather than from the loop variable.
                        view.findViewById(R.id.outBtn).setTag(group);
                        view.findViewById(R.id.outBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TrackerController.pushEvent("zyys-click-patients-list-details-info-choose-group-quit");
                                GroupListResult.GroupInfo groupItem = (GroupListResult.GroupInfo) view.getTag();
                                // Leaving uses -1 as the last argument; the new listener reloads
                                // the list when the call succeeds.
                                MedicalApiManager.getInstance().operateGroup(new MedicalListenerImpl(activity),activity.mCid,groupItem.getGroupId(),groupItem.getGroupName(),-1);
                            }
                        });
                        activity.patientGroup.addView(view);
                        activity.patientGroupEmpty.setVisibility(View.GONE);
                    } else {
                        View view = inflater.inflate(R.layout.listitem_patient_group,activity.allGroup,false);
                        ((TextView)view.findViewById(R.id.groupName)).setText(group.getGroupName()+"("+group.getMemberCount()+")");
                        ((ImageView)view.findViewById(R.id.groupImage)).setImageResource(R.drawable.icon_custom);
                        view.findViewById(R.id.joinBtn).setTag(group);
                        view.findViewById(R.id.joinBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TrackerController.pushEvent("zyys-click-patients-list-details-info-choose-group-join");
                                GroupListResult.GroupInfo groupItem = (GroupListResult.GroupInfo) view.getTag();
                                // Joining uses 1 as the last argument, with the same reload on
                                // success.
                                MedicalApiManager.getInstance().operateGroup(new MedicalListenerImpl(activity),activity.mCid,groupItem.getGroupId(),groupItem.getGroupName(),1);
                            }
                        });
                        activity.allGroup.addView(view);
                        activity.allGroupEmpty.setVisibility(View.GONE);
                    }
                }
            } else if(api.equals("api/group/1.0/md_group_operateGroup")){
                // After a successful join or leave, the whole list is fetched again rather than
                // moving the row locally.
                activity.requireData();
            }
        }

        @Override
        public void errorResult(Serializable serializable, String api, int apiTag, int state) {

        }
    }
    private void initView(){
        patientGroup = (LinearLayout) findViewById(R.id.patientGroup);
        allGroup = (LinearLayout) findViewById(R.id.allGroup);
        patientGroupEmpty = (TextView) findViewById(R.id.patientGroupEmpty);
        allGroupEmpty = (TextView) findViewById(R.id.allGroupEmpty);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_patient_group);
        initView();
        setTitle("患者分组");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Only a negative id closes the screen; getLong returns -1 when the extras lack the
            // key.
            mCid = bundle.getLong(DoctorConst.CID,-1);
        }
        if(mCid<0){
            finish();
            return;
        }
        requireData();
    }
    /**
     * Called on create and after every join or leave, each time with a fresh listener bound to
     * this activity.
     */
    public void requireData(){
        MedicalApiManager.getInstance().getGroupListGroup(new MedicalListenerImpl(this),mCid);
    }
}
