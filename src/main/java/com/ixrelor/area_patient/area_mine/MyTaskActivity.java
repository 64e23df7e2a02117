/*
 * Lists the current user's tasks with unfinished ones first and finished ones last. Each onResume
 * requests the task list and shows a progress dialog, and successResult dismisses it, reorders the
 * tasks and feeds the adapter. A RefreshDrInfoEvent from the event bus triggers a doctor-info
 * request, and a successful reply to it is saved through MyInfoUtil.
 */
package com.ixrelor.area_patient.area_mine;

import android.os.Bundle;
import android.widget.ListView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.model.Task;
import com.welletix.event.RefreshDrInfoEvent;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.DoctorAPI;
import com.ixrelor.area_patient.area_task.DTTaskListPOJO;
import com.ixrelor.area_patient.area_task.TaskAPI;
import com.ixrelor.area_patient.area_task.TaskListAdapter;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.widget.MyProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyTaskActivity extends BaseSetMainContentViewActivity {
    private ListView lvTask;
    private TaskListAdapter taskListAdapter;
    private MyProgressDialog progressDialog;// 自定义dialog
    private List<Task> tasks;//用于展示的taskList
    //下面两个中转变量
    private List<Task> taskTempList;//存放总数据
    private List<Task> taskTempFinishList;//存放已完成数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is in place while the base class's onCreate runs.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
        setTitle("我的任务");
        // 初始化自定义progressDialog
        progressDialog = MyProgressDialog.creatDialog(this);
        setMainContentView(R.layout.activity_mine_task);
        lvTask = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-mytask");
        // Refetched on every resume, so returning to the screen shows current counts.
        TaskAPI.getInstance().getTaskList(this);
        progressDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDrInfoEvent event) {
        DoctorAPI.getInstance().getDrInfo(this);
    }

    /**
     * Saves only a DrInfoPOJO whose result is successful. Anything else is ignored.
     */
    private void handleGetDoctorInfo(Object object) {
        if (object instanceof DrInfoPOJO) {
            DrInfoPOJO detailResult = (DrInfoPOJO) object;
            if (detailResult.isResultSuccess()) {
                MyInfoUtil.getInstance().saveDrInfo(detailResult);
            }
        }
    }


    @Override
    public void successResult(Serializable serializable, String msgName, int status, int code) {
        super.successResult(serializable, msgName, status, code);
        // Dismissed for every success reply, including the doctor-info one.
        progressDialog.dismiss();
        if (serializable instanceof DTTaskListPOJO) {// 获取任务列表
            DTTaskListPOJO detailResult = (DTTaskListPOJO) serializable;
            //已完成的任务排到最后
            tasks = new ArrayList<>();
            taskTempFinishList = new ArrayList<>();
            taskTempList = detailResult.getTasks();
            // A null task list leaves the list empty, so the adapter shows no rows.
            if (taskTempList != null) {
                for (Task temp : taskTempList) {
                    if (temp.getFinishedTimes() == temp.getTimes()) {//已完成的任务
                        taskTempFinishList.add(temp);
                    } else {
                        tasks.add(temp);
                    }
                }
                tasks.addAll(taskTempFinishList);
            }
            // The adapter is built once and later given new data. setAdapter is still called on
            // every reply.
            if (taskListAdapter == null) {
                taskListAdapter = new TaskListAdapter(this, tasks);
            } else {
                taskListAdapter.setData(tasks);
            }
            lvTask.setAdapter(taskListAdapter);
        } else if (msgName.equals("api/myinfo/1.0/dt_con_myinfo")) {
            handleGetDoctorInfo(serializable);
        }
    }


}
