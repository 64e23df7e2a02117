/*
 * Runs the patient home screen: a list of patient groups with red-point markers, a red dot for
 * statistics, and entries to statistics, weekly management, adding a patient, search and group
 * creation. When its view is created, and again each time it is shown after being hidden, it sends
 * three requests: group list, glucose/HbA1c statistics and doctor info. Every response arrives in
 * successResult, which dispatches on the api path. The group-list response is flattened into one
 * list for GroupAdapter, and its doctor type is stored per uid and passed to the search screen.
 * EventBus registration follows the view lifecycle, so a RefreshDrInfoEvent re-requests doctor
 * info only while the view exists.
 */
package com.albebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.ManageWeeklyActivity;
import com.welletix.common.util.IntentUtil;
import com.welletix.event.RefreshDrInfoEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.tool.DoctorUtil;
import com.welletix.tool.RedPointUtils;
import com.ixrelor.area_doctor.area_main.DoctorAPI;
import cn.daltevik.wentangdoctor.patient.activity.PatientAddActivity;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.albebex.activity.CreateNewGroupActivity;
import com.albebex.activity.PatientSearchActivity;
import com.albebex.activity.PatientStatisticsActivity;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.GcHbStaisticResult;
import com.albebex.result.ListGroupResult;
import com.albebex.result.PatientGroupResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatientFragmentNewIndex extends BaseFragment implements AdapterView.OnItemClickListener, GWResponseListener {
    /**
     * DOCTYPE serves both as the intent extra key for the search screen and as the suffix of the
     * per-user SharedPreferences key.
     */
    public static final String GROUNPINFO = "grounpinfo";
    public static final String PATIENT_LASTUPDATETIME = "patient_lastupdatetime";
    public static final String DOCTYPE = "doctype";

    private ListGroupResult listGroupResult;
    private ListView lvGroups;
    private GroupAdapter adapter;
    private TextView tvAddPatient;
    /**
     * Set when search is tapped while startloading is true. A later search-api error then opens
     * the search screen, and hiding the fragment cancels this pending redirect.
     */
    private boolean trygotoSearchResult = false;
    private boolean startloading;
    /**
     * Stays 0 until the first group-list response arrives.
     */
    private int mDoctorType;
    private View redStatics;
    private View newGroup;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDrInfoEvent refreshDrInfoEvent) {
        // The response comes back through successResult and is handled by handleGetDoctorInfo.
        DoctorAPI.getInstance().getDrInfo(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view instance registers once.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.fragment_patient_new, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.statistics_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PatientStatisticsActivity.class));
            }
        });
        view.findViewById(R.id.manage_weekly_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ManageWeeklyActivity.class));
            }
        });
        // The add-patient screen opens only when the DoctorUtil authentication check passes.
        tvAddPatient = (TextView) view.findViewById(R.id.addPatient);
        tvAddPatient.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (new DoctorUtil().isAuthPass(getActivity())) {
                    startActivity(new Intent(getActivity(), PatientAddActivity.class));
                }
            }
        });

        lvGroups = (ListView) view.findViewById(R.id.lv_patientGroups);
        lvGroups.setOnItemClickListener(this);
        newGroup = view.findViewById(R.id.rl_create_new);
        // The fragment itself is the listener, and its onClick override recognises this view by
        // id.
        newGroup.setOnClickListener(this);
        redStatics = view.findViewById(R.id.iv_red);

        view.findViewById(R.id.rl_gosearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While startloading is true, tapping search only shows the loading dialog and
                // records the intent; errorResult opens the screen later.
                if (startloading) {
                    trygotoSearchResult = true;
                    ((BaseActivity) getActivity()).showLoadDialog();
                } else {
                    LogController.insertLog("event-click-patient-search");
                    Intent i = new Intent(getActivity(), PatientSearchActivity.class);
                    i.putExtra(DOCTYPE, mDoctorType);
                    PatientFragmentNewIndex.this.startActivity(i);
                }
            }
        });
        // Initial load, repeated in onHiddenChanged whenever the fragment becomes visible again.
        networkApiCallVisible();
        networkApiCallCreate();
    }


    public void networkApiCallVisible() {
        // Each request handle is passed to the base class's addRequestDispose.
        addRequestDispose(MedicalApiManager.getInstance().getListGroup(this));
        addRequestDispose(MedicalApiManager.getInstance().getGCandHBA1CStatistics(this));
        addRequestDispose(DoctorAPI.getInstance().getDrInfo(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the data each time the fragment is shown again.
        if (!hidden) {
            networkApiCallVisible();
            networkApiCallCreate();
        } else {
            trygotoSearchResult = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; this override only adds the create-group case.
        super.onClick(v);
        if (v.getId() == R.id.rl_create_new) {
            Intent intent = new Intent(getActivity(), CreateNewGroupActivity.class);
            startActivity(intent);
        }
    }

    public void networkApiCallCreate() {
    }

    @Override
    public void successResult(Serializable serializable, String api, int requestId, int userId) {
        // Flattens the group sections into one list. The first group of every section after the
        // first is flagged to draw a gray separator, and groups with a red point are counted. For
        // example, sections [[A,B],[C]] give [A,B,C], with C flagged and the new-patient red point
        // set if any of the three is red. Null or empty sections are skipped.
        if (api.equals("api/group/2.0/md_group_listGroup")) {
            listGroupResult = (ListGroupResult) serializable;
            ArrayList<PatientGroupResult> totalPatients = new ArrayList<>();
            int redCount = 0;
            ArrayList<ArrayList<PatientGroupResult>> groupInfoList = listGroupResult.getGroupInfoList();
            if (groupInfoList != null && groupInfoList.size() > 0) {
                for (int i = 0; i < groupInfoList.size(); i++) {
                    ArrayList<PatientGroupResult> groups = groupInfoList.get(i);
                    if (groups != null && groups.size() > 0) {
                        if (i > 0) {
                            groups.get(0).setShowMarginGray(true);
                        }
                        for (int j = 0; j < groups.size(); j++) {
                            totalPatients.add(groups.get(j));
                            if (groups.get(j).isRedPoint()) {
                                redCount++;
                            }
                        }
                    }
                }
            }
            setGroups(totalPatients);
            RedPointUtils.getInstance().getPatientFragmentIndexRedPoint().setRedHasNewPatient(redCount > 0);
            mDoctorType = listGroupResult.getDoctorType();
            // The key is the uid followed by "doctype", so uid 42 is stored under "42doctype".
            SpUtil.inputSP(BaseCommonUtil.context, BaseCommonUtil.getUid() + DOCTYPE, mDoctorType);
        } else if (api.equals("api/medication/1.0/md_medication_gcAndHbStatistics")) {
            if (null != serializable) {
                GcHbStaisticResult result = (GcHbStaisticResult) serializable;
                // The statistics dot is shown if any one of the six check flags equals 1 and
                // hidden otherwise. A null response leaves the dot unchanged.
                if (result.getUpStandardCheck() == 1 || result.getBelowStandardCheck() == 1 || result.getNoGcCheck() == 1 || result.getNormalCheck() == 1 || result.getAbnormalCheck() == 1 || result.getNoHbCheck() == 1) {
                    redStatics.setVisibility(View.VISIBLE);
                    RedPointUtils.getInstance().getPatientFragmentIndexRedPoint().setRedStatics(true);
                } else {
                    redStatics.setVisibility(View.GONE);
                    RedPointUtils.getInstance().getPatientFragmentIndexRedPoint().setRedStatics(false);
                }
            }
        } else if (api.equals("api/myinfo/1.0/dt_con_myinfo")) {
            handleGetDoctorInfo(serializable);
        }
    }

    private void handleGetDoctorInfo(Object object) {
        // Doctor info is saved only when the response is a DrInfoPOJO that reports success.
        if (object instanceof DrInfoPOJO) {
            DrInfoPOJO drInfo = (DrInfoPOJO) object;
            if (drInfo.isResultSuccess()) {
                MyInfoUtil.getInstance().saveDrInfo(drInfo);
            }
        }
    }

    @Override
    public void errorResult(Serializable serializable, String api, int requestId, int userId) {
        // Only search-api errors are handled here. They end the loading state and, if a redirect
        // was pending, close the dialog and open the search screen.
        if ("api/relation/1.0/md_search_patient".equals(api)) {
            startloading = false;
            if (trygotoSearchResult) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideLoadDialog();
                }
                Intent i = new Intent(getActivity(), PatientSearchActivity.class);
                i.putExtra(DOCTYPE, mDoctorType);
                PatientFragmentNewIndex.this.startActivity(i);
            }
        }
    }

    /**
     * Caches a row's child views in the view tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class GroupHolder {
        private TextView tvGroupName;
        private TextView tvMemberCount;
        private View red_img;
        private View gary_margin;
    }

    private void setGroups(ArrayList<PatientGroupResult> groups) {
        // The first response creates the adapter over that list, and later responses replace its
        // contents through setItems.
        if (adapter == null) {
            adapter = new GroupAdapter(BaseCommonUtil.context, R.layout.item_patientgroups, groups);
            lvGroups.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setItems(groups);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PatientGroupResult patientGroupResult = adapter.getItem(i);
        // Serialises the clicked group to JSON and passes it with the group key to IntentUtil,
        // which chooses the destination.
        IntentUtil.startIntent(patientGroupResult.getGroupKey(), mActivity, GsonUtil.getCommonGson().toJson(patientGroupResult));
    }

    private class GroupAdapter extends ArrayAdapter<PatientGroupResult> {
        private int resId;

        /**
         * Clearing before addAll replaces the whole list rather than appending to it.
         */
        public void setItems(List<PatientGroupResult> items) {
            clear();
            addAll(items);
            notifyDataSetChanged();
        }

        public GroupAdapter(Context context, int resource, List<PatientGroupResult> objects) {
            super(context, resource, objects);
            resId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            GroupHolder groupHolder;
            // A new row is inflated only when no recycled view is offered; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(resId, parent, false);
                groupHolder = new GroupHolder();
                groupHolder.tvGroupName = (TextView) view.findViewById(R.id.tv_groupname);
                groupHolder.tvMemberCount = (TextView) view.findViewById(R.id.group_member_count);
                groupHolder.red_img = view.findViewById(R.id.red_img);
                groupHolder.gary_margin = view.findViewById(R.id.gary_margin);
                view.setTag(groupHolder);
            } else {
                view = convertView;
                groupHolder = (GroupHolder) view.getTag();
            }
            PatientGroupResult item = getItem(position);
            groupHolder.gary_margin.setVisibility(item.isShowMarginGray() ? View.VISIBLE : View.GONE);
            // A red point replaces the member count. Without one, a negative count is shown as
            // blank, so -1 displays nothing while 3 displays "3".
            if (item.isRedPoint()) {
                groupHolder.red_img.setVisibility(View.VISIBLE);
                groupHolder.tvMemberCount.setText("");
            } else {
                groupHolder.red_img.setVisibility(View.GONE);
                groupHolder.tvMemberCount.setText(item.getMemberCount() < 0 ? "" : "" + item.getMemberCount());
            }
            groupHolder.tvGroupName.setText(item.getGroupName());
            return view;
        }
    }
}
