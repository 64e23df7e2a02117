/*
 * Shows the patients of one group as a paged list with pull-to-refresh and load-more, and lets the
 * doctor message chosen patients or the whole group. onCreate reads the group from the intent,
 * builds the list, adapter and bottom bar, and starts the first load. onRefresh and onLoadMore
 * request pages keyed by baseline. LoaclListener appends each page to patientsShowLists, hands it
 * to the adapter, and drives ListUIListenerImpl to stop the spinners. A two-state machine held in
 * mstate (NormalState, EditingState) decides what the bottom bar shows and what a row click does,
 * and the adapter reads mstate and selects when binding. GroupsEvent messages from EventBus can
 * close the screen, clear the list for a reload on the next resume, or rename the group.
 */
package com.albebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListenerWIthWeak;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidget.listener.ListUIListener;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupPatientsMainActivity extends BaseSetMainContentViewActivity implements YRecycleView.OnRefreshAndLoadMoreListener {


    private YRecycleView rvPatients;
    private boolean canManage;
    private RelativeLayout bottomRL;
    /**
     * Holds every page loaded since the last refresh. It is cleared on refresh and on event 242,
     * and is re-sent to the adapter through setDatas after each change.
     */
    private ArrayList<PatientInfoResult> patientsShowLists;

    private PatientGroupResult groupInfo;
    /**
     * Paging cursor taken from each successful reply. An empty value means the next request starts
     * from the first page, and the success and error handlers use it to tell a refresh apart from
     * a load-more.
     */
    private String baseline = "";
    private int lastSize = 0;
    private PatientsAdapter adapter;
    private TextView tvSendMessage;
    private TextView tvSendAll;
    private TextView tvSend;
    View verticalLine;
    private LinearLayoutManager manager;
    /**
     * Patients checked in editing state. Row binding shows the check mark from this list, and
     * tv_send_msg sends their ids.
     */
    private ArrayList<PatientInfoResult> selects;
    /**
     * Static, so one value is shared by every instance of this screen; it is set true only in
     * afterCreateUI.
     */
    public static boolean isNeedLoadMore = false;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * listui监听
     */
    private ListUIListenerImpl listUIListener;
    /**
     * Set only by GroupsEvent 242, and consumed once in onResume.
     */
    private boolean shouldReload = false;//移除完病人后，回到主界面刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listUIListener = new ListUIListenerImpl(this);

        // The same key is used when opening GroupManageActivty. The extra must be present, because
        // groupInfo is dereferenced on the next line.
        groupInfo = (PatientGroupResult) getIntent().getSerializableExtra("grounpinfo");
        // Only a positive group type makes the group manageable. For example, type 0 leaves
        // canManage false, so no management button is added and onResume may log a
        // disease-specific page name.
        canManage = groupInfo.getGroupType() > 0 ? true : false;


        setTitle(TextUtils.isEmpty(groupInfo.getNavTitle()) ? "" : groupInfo.getNavTitle());
        setMainContentView(R.layout.activity_group_main);

        patientsShowLists = new ArrayList<>();
        rvPatients = (YRecycleView) findViewById(R.id.rv_patients);
        bottomRL = (RelativeLayout) findViewById(R.id.bottom_rl);
        manager = new LinearLayoutManager(this);
        rvPatients.setLayoutManager(manager);
        rvPatients.setRefreshAndLoadMoreListener(this);
        selects = new ArrayList<>();

        // Rows are built from this layout, which must hold the tv_detail view read by
        // PatientHolder.
        adapter = new PatientsAdapter(R.layout.item_lv_patients_handled, this);

        tvSendMessage = (TextView) findViewById(R.id.tv_send_msg);
        tvSendAll = (TextView) findViewById(R.id.tv_send_all);
        tvSend = (TextView) findViewById(R.id.tv_send);
        verticalLine = findViewById(R.id.vertical_line);
        tvSendAll.setOnClickListener(this);
        tvSendMessage.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        rvPatients.setAdapter(adapter);

        // The right title view is created only for manageable groups; its clicks go to onClick,
        // which opens GroupManageActivty.
        if (canManage) {
            getRightView("分组管理");
            mTvRight.setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroy, so GroupsEvent reaches this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        // No request is sent directly in onCreate. The first page load is left to this call, the
        // same one onResume uses to reload.
        rvPatients.setRefreshing(true);


        // selects was just created empty, so this always picks the grey color here; the same check
        // in editingStateItemClick keeps the color in step with the count.
        if (selects.size() <= 0) {
            tvSendMessage.setTextColor(ContextCompat.getColor(GroupPatientsMainActivity.this, R.color.text_cccccc));
        } else {
            tvSendMessage.setTextColor(ContextCompat.getColor(GroupPatientsMainActivity.this, R.color.text_666666));
        }

        // normalState and editingState are field initializers, so they exist before onCreate runs.
        // mstate must be set here, before any row click or bind, because both dereference it.
        mstate = normalState;
        mstate.execute();
    }

    /**
     * Read by the list callbacks, which unfreeze the list and reset this flag when it is true.
     */
    private boolean isLayoutFrozen = false;


    @Override
    public void onRefresh() {
        // Resetting the cursor makes the server return the first page, and makes the success
        // handler treat the reply as a refresh (or as the first load when the adapter is still
        // empty).
        baseline = "";
        MedicalApiManager.getInstance().getListGroupPatient(new LoaclListener(this), baseline, groupInfo.getGroupId());
    }

    @Override
    public void onLoadMore() {
        // Sends the cursor from the previous reply so the server continues after the last loaded
        // page.
        MedicalApiManager.getInstance().getListGroupPatient(new LoaclListener(this), baseline, groupInfo.getGroupId());
    }

    /**
     * Holds the activity weakly; a reply that arrives after the activity is gone is dropped by
     * weakIsAlive. It handles two API names, so each handler branches on apiName.
     */
    private static class LoaclListener extends GWResponseListenerWIthWeak<GroupPatientsMainActivity> {

        public LoaclListener(GroupPatientsMainActivity weakobj) {
            super(weakobj);
        }

        @Override
        public void successResult(Serializable obj, String apiName, int statusCode, int requestCode) {
            if (!weakIsAlive()) {
                return;
            }
            GroupPatientsMainActivity activity = getWeakobj();
            activity.hideLoadDialog();
            if (apiName.equals("api/medication/1.0/md_relation_listGroupPatient")) {
                PatientListResult result = (PatientListResult) obj;
                if (result != null) {
                    ArrayList<PatientInfoResult> patientList = result.getPatientInfoList();

                    // The item count is read before the list changes. With an empty baseline and
                    // rows already shown, the reply is a pull-to-refresh, so old rows are cleared
                    // before appending. With no rows, it is the first load. For example, a
                    // pull-down after 20 rows gives itemCount 20, which clears the list and calls
                    // afterRefreshUI.
                    int itemCount = activity.adapter.getItemCount();
                    if (activity.baseline.equals("")) {
                        if (itemCount > 0) {
                            //处于下拉刷新
                            activity.patientsShowLists.clear();
                            activity.listUIListener.afterRefreshUI(0);
                        } else {
                            //处于页面新建
                            activity.listUIListener.afterCreateUI(0);
                        }
                    } else {
                        // On later pages, a null or empty page means the end: state 1 shows
                        // no-more-data, while state 0 only ends the load-more spinner.
                        if (patientList != null && patientList.size() > 0) {
                            //处于上拉加载更多
                            activity.listUIListener.afterLoadmoreUI(0);
                        } else {
                            activity.listUIListener.afterLoadmoreUI(1);
                        }
                    }
                    if (patientList != null) {
                        activity.patientsShowLists.addAll(patientList);
                    }

                    activity.setDatas(activity.patientsShowLists);
                    // The title is rebuilt from the nav title on each reply, so counts never pile
                    // up. For example, nav title "Group A" with member count 12 gives "Group
                    // A(12)".
                    activity.setTitle((TextUtils.isEmpty(activity.groupInfo.getNavTitle()) ? "" : activity.groupInfo.getNavTitle()) + "(" + result.getMemberCount() + ")");
                    // Stored after the branching above, which needed the old value, so the next
                    // onLoadMore sends this cursor.
                    activity.baseline = result.getBaseline();
                }
            } else if (apiName.equals("api/group/1.0/md_group_getGroupPatientIdList")) {
                PatientsCIdsReult patientsCIdsReult = (PatientsCIdsReult) obj;
                if (patientsCIdsReult != null) {
                    // Copies the returned ids into an int array for the message screen, opened
                    // with request code 1. An empty or missing id list opens nothing.
                    if (patientsCIdsReult.getPatientIdList() != null && patientsCIdsReult.getPatientIdList().size() > 0) {
                        Intent sendIntent = new Intent();
                        int[] ints = new int[patientsCIdsReult.getPatientIdList().size()];
                        for (int i = 0; i < patientsCIdsReult.getPatientIdList().size(); i++) {
                            ints[i] = patientsCIdsReult.getPatientIdList().get(i).intValue();
                        }
                        sendIntent.setClass(activity, NewSendMsgActivity.class);
                        sendIntent.putExtra("patientIds", ints);
                        activity.startActivityForResult(sendIntent, 1);
                    }
                }
            }
        }

        @Override
        public void errorResult(Serializable obj, String apiName, int statusCode, int requestCode) {
            if (!weakIsAlive()) {
                return;
            }
            GroupPatientsMainActivity activity = getWeakobj();
            activity.hideLoadDialog();
            if (apiName.equals("api/medication/1.0/md_relation_listGroupPatient")) {
                // An empty cursor means a first load or refresh failed, so the refresh indicator
                // is stopped. Otherwise the load-more spinner is ended with -3, and the cursor is
                // left unchanged, so the next load-more asks for the same page.
                if ("".equals(activity.baseline)) {
                    activity.listUIListener.afterRefreshUI(0);
                } else {
                    activity.listUIListener.afterLoadmoreUI(-3);
                }
                ZernToast.showToast(activity, "加载失败");
            }
        }
    }

    /**
     * 返回键处理：编辑状态下先退回普通状态
     */
    @Override
    public void onBackPressed() {
        // In editing state, back returns to normal state instead of leaving the screen, because
        // EditingState.nextState gives normalState.
        if (mstate != null && mstate == editingState) {
            mstate = mstate.nextState();
            mstate.execute();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Cleared right after use, so a reload marked by event 242 happens on one resume only.
        if (shouldReload) {
            rvPatients.setRefreshing(true);
            shouldReload = false;
        }

        // For non-manageable groups, the nav title picks a disease-specific page name. Any other
        // title, and every manageable group, logs the generic group list page.
        if (!canManage) {
            if ("糖尿病".equals(groupInfo.getNavTitle())) {
                LogController.insertLog("page-diabetes-patients");
            } else if ("甲状腺".equals(groupInfo.getNavTitle())) {
                LogController.insertLog("page-thyropathy-patients");
            } else if ("其他疾病".equals(groupInfo.getNavTitle())) {
                LogController.insertLog("page-other-patients");
            } else {
                LogController.insertLog("page-groupPatient-list");
            }
        } else {
            LogController.insertLog("page-groupPatient-list");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right_tv://跳转至分组管理，同时把病人传过去
                Intent intent = new Intent(GroupPatientsMainActivity.this, GroupManageActivty.class);
                intent.putExtra("grounpinfo", groupInfo);
                // Passes only the rows loaded so far, not necessarily every member of the group.
                intent.putExtra("patients", patientsShowLists);
                startActivity(intent);
                break;
            // tv_send is visible only in normal state, so this click switches to editing state and
            // shows the send controls.
            case R.id.tv_send:
                mstate = mstate.nextState();
                mstate.execute();
                break;
            case R.id.tv_send_all:
                // The loaded rows only guard against an empty group. The recipients are not taken
                // from them: the message screen receives the group id and the name of the id-list
                // interface in speBody instead of patient ids.
                if (adapter.getItemCount() <= 0) {
                    ZernToast.showToast(this, "没有病人");
                    return;
                }
                LogController.insertLog("event-bulk");
                Intent sendIntent = new Intent();
                sendIntent.setClass(this, NewSendMsgActivity.class);
                Map<String, String> map = new HashMap<>();
                map.put("interfaceName", "md_group_getGroupPatientIdList");
                map.put("groupId", String.valueOf(groupInfo.getGroupId()));
                // putExtra needs a Serializable value; HashMap is Serializable, while the Map
                // interface is not.
                sendIntent.putExtra("speBody", (HashMap) map);
                startActivityForResult(sendIntent, 1);
                break;
            case R.id.tv_send_msg:
                // Does nothing when nothing is selected, matching the grey button color. Each
                // patient id is cast to int, and ListUtil turns the array into the string list put
                // under "sendUids".
                if (selects != null && selects.size() > 0) {
                    sendIntent = new Intent();
                    sendIntent.setClass(this, NewSendMsgActivity.class);
                    int[] ints = new int[selects.size()];
                    for (int i = 0; i < selects.size(); i++) {
                        ints[i] = (int) selects.get(i).getPatientId();
                    }
                    sendIntent.putStringArrayListExtra("sendUids", ListUtil.intArrToList(ints));
                    startActivityForResult(sendIntent, 1);
                }
                break;
        }

    }

    /**
     * All list changes reach the adapter through this method.
     */
    private void setDatas(ArrayList<PatientInfoResult> datas) {
        adapter.setItems(datas);

    }

    /**
     * Event state codes: 241 closes the screen, 242 clears the list and marks it for reload on
     * resume, and 243 renames the group. After 243, later list replies rebuild the title from
     * getNavTitle rather than from the new group name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupsEvent event) {
        if (event.getState() == 241) {
            finish();
        } else if (event.getState() == 242) {
            //清空病人列表，同时把刷新标志置为true，在onResume中重新刷新
            patientsShowLists.clear();
            setDatas(patientsShowLists);
            shouldReload = true;
        } else if (event.getState() == 243) {
            setTitle(event.getTitle());
            groupInfo.setGroupName(event.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 列表UI回调
     */
    static class ListUIListenerImpl implements ListUIListener {

        /**
         * A weak reference, so pending list callbacks do not keep a finished activity alive; each
         * callback returns early once the activity is gone.
         */
        private WeakReference<GroupPatientsMainActivity> activityWR;

        public ListUIListenerImpl(GroupPatientsMainActivity activity) {
            this.activityWR = new WeakReference<>(activity);
        }

        @Override
        public void afterCreateUI(int state) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            GroupPatientsMainActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            // Runs after the first page loads: it unfreezes the list only if it was frozen, ends
            // the refresh indicator, and hides the load dialog.
            GroupPatientsMainActivity.isNeedLoadMore = true;
            if (activity.isLayoutFrozen) {
                if (activity.rvPatients != null) {
                    activity.rvPatients.setLayoutFrozen(false);
                    activity.isLayoutFrozen = false;
                }
            }
            if (activity.rvPatients != null) {
                activity.rvPatients.setReFreshComplete();
            }
            activity.hideLoadDialog();
        }

        @Override
        public void afterRefreshUI(int state) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            GroupPatientsMainActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            // Same unfreeze-and-finish steps as afterCreateUI, without the static flag or the
            // dialog; the state argument is not read.
            if (activity.isLayoutFrozen) {
                if (activity.rvPatients != null) {
                    activity.rvPatients.setLayoutFrozen(false);
                    activity.isLayoutFrozen = false;
                }
            }

            if (activity != null && activity.rvPatients != null) {
                activity.rvPatients.setReFreshComplete();
            }
        }

        @Override
        public void afterLoadmoreUI(int state) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            GroupPatientsMainActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            // Codes: 0 means a page loaded, 1 means no more data, and -3 means the request failed.
            // Any other value changes nothing.
            if (state == 0) {
                if (activity.rvPatients != null) {
                    activity.rvPatients.setloadMoreComplete();
                }
            } else if (state == 1) {
                if (activity.rvPatients != null) {
                    activity.rvPatients.setNoMoreData(true);
                }
            } else if (state == -3) {
                if (activity.rvPatients != null) {
                    activity.rvPatients.setloadMoreComplete();
                }
            }
        }
    }


    //编辑模式、普通模式抽象
    private abstract class UIState {

        /**
         * execute applies this state's bottom bar and rebinds the rows so check marks show or
         * hide. nextState gives the other state. Only the two instances created below are used.
         */
        abstract void execute();

        abstract UIState nextState();

        public abstract void onItemClick(View view, int position, long id);


        /**
         * 发送信号更新UI
         */
        public void stateNotifydatasetChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 编辑状态
     */
    private class EditingState extends UIState {

        @Override
        void execute() {
            tvSend.setVisibility(View.GONE);
            tvSendAll.setVisibility(View.VISIBLE);
            tvSendMessage.setVisibility(View.VISIBLE);
            verticalLine.setVisibility(View.VISIBLE);
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return normalState;
        }

        @Override
        public void onItemClick(View view, int position, long id) {
            // Adapter positions run one ahead of the item list, so position 0 is ignored and
            // position - 1 indexes the items. For example, a click at position 3 toggles item 2.
            if (position < 1) {
                return;
            }
            adapter.editingStateItemClick(view, position - 1);
            stateNotifydatasetChanged();
        }
    }

    /**
     * 点击进入病人详情页逻辑状态
     */
    private class NormalState extends UIState {

        @Override
        void execute() {
            tvSend.setVisibility(View.VISIBLE);
            tvSendAll.setVisibility(View.GONE);
            tvSendMessage.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return editingState;
        }

        @Override
        public void onItemClick(View view, int position, long id) {
            if (position < 1) {
                return;
            }
            Intent intent = new Intent(GroupPatientsMainActivity.this, NewPatientDetailActivity.class);
            Bundle bundle = new Bundle();
            // Opens the patient detail screen with the patient id, cast to int, under
            // DoctorConst.CID.
            bundle.putInt(DoctorConst.CID, (int) adapter.getItems().get(position - 1).getPatientId());
            intent.putExtras(bundle);
            startActivity(intent);

            stateNotifydatasetChanged();
        }
    }


    /**
     * Always one of the two instances below; onBackPressed and onBindViewHolder compare it by
     * identity.
     */
    private UIState mstate;
    private NormalState normalState = new NormalState();
    private EditingState editingState = new EditingState();


    private class PatientHolder extends CheckablePatientsHolder {

        public TextView tvDetail;

        public PatientHolder(View itemView, ViewClickListener listener) {
            super(itemView, listener);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    private class PatientsAdapter extends BasePatientAdapter {

        public PatientsAdapter(@LayoutRes int resId, @NonNull Context mContext) {
            super(resId, mContext);
        }

        @Override
        public void onItemClick(View v, BasePatientInfoHolder holder, int position) {
            // Row and avatar clicks both go to the current state; the position is passed as the id
            // too.
            mstate.onItemClick(v, position, position);
        }

        @Override
        public void onAvatarClick(View v, BasePatientInfoHolder holder, int position) {
            mstate.onItemClick(v, position, position);
        }

        @Override
        public void onBindViewHolder(BasePatientInfoHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The cast holds because onCreateViewHolder builds only PatientHolder.
            final PatientHolder patientHolder = (PatientHolder) holder;
            final PatientInfoResult p = getItems().get(position);

            // Check marks are hidden in normal state. In editing state they mirror membership in
            // selects, found through PatientInfoResult.equals via contains.
            if (mstate == normalState) {
                patientHolder.ivCheck.setVisibility(View.GONE);
            } else {
                patientHolder.ivCheck.setVisibility(View.VISIBLE);
                if (selects.contains(p)) {
                    patientHolder.ivCheck.setSelected(true);
                } else {
                    patientHolder.ivCheck.setSelected(false);
                }
            }
            String result = getItems().get(position).getTestResult();
            String name = getItems().get(position).getName();
            int nameLength;
            if (!TextUtils.isEmpty(name)) {
                nameLength = name.length();
            } else {
                nameLength = 0;
            }
            // "不达标" is checked first because it contains "达标". A long result is wrapped by
            // replacing the marker with a line break and appending the marker. For example, a
            // 5-character result with a 12-character name totals 17, which is over 15, so "血糖不达标"
            // becomes "血糖\n不达标".
            if (TextUtils.isEmpty(getItems().get(position).getTestResult())) {
                patientHolder.tvDetail.setText("");
            } else {
                if (result.contains("不达标")) {
                    patientHolder.tvDetail.setTextColor(getResources().getColor(R.color.red_text_high));

                    if (result.length() + nameLength > 15 || result.length() > 9) {
                        result = result.replace("不达标", "\n") + "不达标";
                    }
                } else if (result.contains("达标")) {
                    patientHolder.tvDetail.setTextColor(getResources().getColor(R.color.text_blue));
                    if (result.length() + nameLength > 15) {
                        result = result.replace("达标", "\n") + "达标";
                    }
                } else {
                    patientHolder.tvDetail.setTextColor(getResources().getColor(R.color.text_999999));
                }
                patientHolder.tvDetail.setText(result);
            }
        }

        //编辑状态下，项目被点击
        public void editingStateItemClick(View view, int position) {
            // The holder is read from the clicked view's tag; without a CheckablePatientsHolder
            // tag, nothing changes. The check mark is flipped on the view directly, and selects
            // and the button text follow it.
            Object value = view.getTag();
            if (value != null && value instanceof CheckablePatientsHolder) {
                CheckablePatientsHolder pHolder = (CheckablePatientsHolder) value;
                boolean selected = pHolder.ivCheck.isSelected();

                selected = !selected;
                pHolder.ivCheck.setSelected(selected);
                if (selected) {
                    selects.add(getItems().get(position));
                } else {
                    selects.remove(getItems().get(position));
                }
                if (selects.size() <= 0) {
                    tvSendMessage.setTextColor(ContextCompat.getColor(GroupPatientsMainActivity.this, R.color.text_cccccc));
                } else {
                    tvSendMessage.setTextColor(ContextCompat.getColor(GroupPatientsMainActivity.this, R.color.text_666666));
                }
                tvSendMessage.setText("选择发送 (" + selects.size() + ")");
            }
        }

        @Override
        public BasePatientInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter itself is passed as the holder's click listener, so row clicks come back
            // to onItemClick and onAvatarClick.
            View v = LayoutInflater.from(GroupPatientsMainActivity.this.getContext()).inflate(getResourceId(), parent, false);
            PatientHolder holder = new PatientHolder(v, this);
            return holder;
        }
    }

}
