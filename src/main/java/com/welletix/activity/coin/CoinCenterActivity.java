/*
 * Shows the doctor's coin balance and a list of daily tasks, each row opening the screen tied to
 * its task's action. The nested Present holds the screen through BaseActivityPresent and drops
 * every callback once getActivity() returns null. On create it draws tasks from a JSON file cached
 * under an MD5-named key. On every resume it asks the server for fresh tasks and the balance, and
 * it re-saves and redraws tasks only when the server sends a non-empty list. A RefreshDrInfoEvent
 * on the bus triggers a doctor-info request, whose answer arrives in successResult and is stored
 * through MyInfoUtil.
 */
package com.welletix.activity.coin;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.google.gson.Gson;
import com.welletix.activity.CoinRuleActivity;
import com.welletix.activity.GiftListActivity;
import com.welletix.activity.WeekSugarActivity;
import com.welletix.activity.invite_code.RecommendActivity;
import com.welletix.common.model.Task;
import com.ixrelor.area_patient.area_task.DTTaskListPOJO;
import com.welletix.common.network.DTListener;
import com.welletix.event.RefreshDrInfoEvent;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.MD5;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.present.BaseActivityPresent;
import com.welletix.jkysim.activity.GroupListActivity;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.tool.DTListenerPresent;
import com.welletix.tool.DoctorUtil;
import com.ixrelor.area_doctor.area_main.DoctorAPI;
import com.ixrelor.area_doctor.area_main.MyCoinActivity;
import cn.daltevik.wentangdoctor.patient.activity.PatientAddActivity;
import com.ixrelor.area_doctor.area_outPatient.ReportListActivity;
import com.ixrelor.area_patient.area_mine.DTMyCoinPOJO;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;

import java.io.Serializable;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.a.a.a_2;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CoinCenterActivity extends BaseSetMainContentViewActivity {
    private TextView tvCoin;
    private Present mPresent;
    private View moreGift, recommendView;
    private LinearLayout taskLinear;
    private TaskOnclickListener taskOnclickListener;

    private List<Task> taskList;

    /**
     * Receives both the task-list answer (DTListener) and the coin-bill answer
     * (GWResponseListener); being static, it holds no implicit outer reference and reaches the
     * screen only through getActivity().
     */
    private static class Present extends BaseActivityPresent<CoinCenterActivity> implements DTListener<DTTaskListPOJO>, GWResponseListener {
        public Present(CoinCenterActivity activity) {
            super(activity);
        }

        /**
         * Draws the cached task list so rows appear before the network answers; an empty or
         * missing file, or a parsed object whose tasks are null, leaves the list untouched.
         */
        private void iniData() {
            CoinCenterActivity activity = getActivity();
            if (activity == null) return;
            // This key must match the one processResult saves under, or the cache written there is
            // never read back here.
            String fileName = MD5.getMD5Str("home_task_list");
            DTTaskListPOJO taskList = null;
            String json = FileUtil.getJsonString(activity, fileName);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = GsonUtil.getCommonGson();
                taskList = gson.fromJson(json, DTTaskListPOJO.class);
            }
            if (taskList != null && taskList.getTasks() != null) {
                updateTaskList(taskList);
            }
        }

        private void updateTaskList(DTTaskListPOJO taskList) {
            CoinCenterActivity activity = getActivity();
            if (activity == null) return;
            activity.updateTaskList(taskList);
        }

        /**
         * 请求医生日常任务
         */
        public void requestTasks() {
            if (getActivity() == null) return;
            DTListenerPresent present = new DTListenerPresent(this);
            // Passes this Present as listener, so the answer comes back in processResult or
            // errorResult below.
            present.commonGet(null, DTTaskListPOJO.class, "list-task", "api/user/1.0/dt_list_task");
        }

        @Override
        public void processResult(DTTaskListPOJO result) {
            if (getActivity() == null) return;
            //保存
            if (result.getTasks() != null && !result.getTasks().isEmpty()) {
                FileUtil.saveJson(getActivity().getApplicationContext(), GsonUtil.getCommonGson().toJson(result),
                        MD5.getMD5Str("home_task_list"));
                //更新
                updateTaskList(result);
            }
        }

        @Override
        public void errorResult(Serializable result, String apiPath, int statusCode, int listTag) {

        }

        /**
         * 请求云币
         */
        public void requestCoin() {
            if (this.getActivity() == null) return;
            // The bill answer arrives in successResult below, which only uses its balance.
            DoctorAPI.getInstance().getCoinBills(this, TimeUtil.getCurrentTime(), 1);
        }

        @Override
        public void successResult(Serializable data, String apiPath, int statusCode, int requestTag) {
            if (this.getActivity() == null) return;
            // Any other data type, or an unsuccessful result, leaves the balance text as it was.
            if (data instanceof DTMyCoinPOJO) {
                DTMyCoinPOJO pojo = (DTMyCoinPOJO) data;
                if (pojo.isResultSuccess()) {
                    getActivity().setCoin2View(pojo);
                }
            }
        }
    }

    /**
     * Delivered because onCreate enables the bus before super.onCreate; the doctor-info answer
     * then comes back through this activity's successResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDrInfoEvent event) {
        DoctorAPI.getInstance().getDrInfo(this);
    }

    @Override
    public void successResult(Serializable data, String apiPath, int updateVersion, int status) {
        // The base handling runs first; only the doctor-info path is handled here.
        super.successResult(data, apiPath, updateVersion, status);
        if (apiPath.equals("api/myinfo/1.0/dt_con_myinfo")) {
            //新医生信息
            handleGetDoctorInfo(data);
        }
    }

    /**
     * Stores only a successful DrInfoPOJO; the saved info is what RecommendActivity reads for the
     * invite code.
     */
    private void handleGetDoctorInfo(Object data) {
        if (data instanceof DrInfoPOJO) {
            DrInfoPOJO pojo = (DrInfoPOJO) data;
            if (pojo.isResultSuccess()) {
                MyInfoUtil.getInstance().saveDrInfo(pojo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true when the base onCreate runs.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_coin_center);
        setTitle("云币中心");
        getRightView("说明").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoinCenterActivity.this, CoinRuleActivity.class);
                startActivity(intent);
            }
        });
        //我的云币
        findViewById(R.id.rl_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoinCenterActivity.this, MyCoinActivity.class);
                startActivity(intent);
            }
        });
        /**余额*/
        tvCoin = (TextView) findViewById(R.id.tv_coincount);
        /**任务点击事件**/
        taskOnclickListener = new TaskOnclickListener();
        /**更多礼物*/
        moreGift = findViewById(R.id.moreGift);
        /**推荐*/
        recommendView = findViewById(R.id.recommend);
        /**事件点击*/
        moreGift.setOnClickListener(this);
        // Both views share this activity's onClick, which tells them apart by id.
        recommendView.setOnClickListener(this);
        /**任务*/
        taskLinear = (LinearLayout) findViewById(R.id.taskLinear);
        /**初始化数据*/
        mPresent = new Present(this);
        // Only cached tasks are drawn here; the network requests wait for onResume.
        mPresent.iniData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.recommend:/**推荐*/
                LogController.insertLog("event-home-invitationDr");
                Intent intent = new Intent(this, RecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.moreGift:/**更多礼物*/
                LogController.insertLog("event-more-gift");
                LogController.insertLog("event-home-coinGift");
                startActivity(new Intent(this, GiftListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-coin-center");
        // Both requests run on every resume, so coming back from a task screen refreshes progress
        // and balance.
        mPresent.requestTasks();
        mPresent.requestCoin();
    }

    /**
     * 显示任务列表
     *
     * @param result
     */
    private void updateTaskList(DTTaskListPOJO result) {
        // Skips the redraw when the new list equals the shown one (List.equals compares element by
        // element); on the first call taskList is null, so equals is false and the rows are built.
        // Callers check that getTasks() is non-null.
        if (result.getTasks().equals(taskList)) return;
        // Old rows are removed before rebuilding, so repeated updates never stack duplicates.
        taskLinear.removeAllViews();
        this.taskList = result.getTasks();
        for (Task task : taskList) {
            // Inflated with the parent for its layout params but not attached; addView below
            // attaches it.
            View teamView = LayoutInflater.from(this).inflate(R.layout.item_list_sugar_task, taskLinear, false);
            TextView tvTask = (TextView) teamView.findViewById(R.id.tv_task);
            FancyButton tvReward = (FancyButton) teamView.findViewById(R.id.tv_reward);
            tvTask.setText(task.getTaskName());
            tvReward.setText(task.getReward() + "");
            // With finishedTimes 3 and times 3 the row shows the done text in social_primary; with
            // 1 and 3 it shows "1/3". A count above the target also counts as done.
            if (task.getFinishedTimes() >= task.getTimes()) {
                ((TextView) teamView.findViewById(R.id.tv_progress)).setText("完成");
                ((TextView) teamView.findViewById(R.id.tv_progress)).setTextColor(ContextCompat.getColor(getContext(),
                        com.welletix.jkysim.R.color.social_primary));
            } else {
                ((TextView) teamView.findViewById(R.id.tv_progress)).
                        setText(task.getFinishedTimes() + "/" + task.getTimes());
            }
            // The row carries its Task, so the one shared listener can tell which task was tapped.
            teamView.setTag(task);
            teamView.setOnClickListener(taskOnclickListener);
            taskLinear.addView(teamView);
        }

    }

    /**
     * 显示云币
     *
     * @param pojo
     */
    private void setCoin2View(DTMyCoinPOJO pojo) {
        tvCoin.setText(pojo.getBalance() + "");
    }

    /**
     * A single instance serves every task row and reads the task back from the clicked view's tag.
     */
    class TaskOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Task task = (Task) v.getTag();
            String action = task.getAction();
            if (a_2.a(action)) return;
            LogController.insertLog("event-home-task-" + task.getTaskId());
            DoctorUtil util = new DoctorUtil();
            // Each known action opens its screen only when isAuthPass is true; an action matching
            // none of the four does nothing after the log.
            if (action.equals("client/add")) {/**添加病人*/
                if (util.isAuthPass(CoinCenterActivity.this)) {
                    startActivity(new Intent(CoinCenterActivity.this, PatientAddActivity.class));
                }
            } else if (action.equals("dt/patient/reply")) {//回复病人问题
                if (util.isAuthPass(CoinCenterActivity.this)) {
                    Intent intent = new Intent(CoinCenterActivity.this, GroupListActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("dt/patient/manage-unqualified")) {//血糖检测
                if (util.isAuthPass(CoinCenterActivity.this)) {
                    // Opens WeekSugarActivity with its position extra set to 1.
                    startActivity(new Intent(CoinCenterActivity.this, WeekSugarActivity.class).putExtra("position", 1));
                }
            } else if (action.equals("consulting/reporting")) {//回复报告
                if (util.isAuthPass(CoinCenterActivity.this)) {
                    startActivity(new Intent(CoinCenterActivity.this, ReportListActivity.class));
                }
            }
        }
    }
}
