/*
 * Response listener for the reward request. It ignores results for other paths and posts a
 * PublishFinishEvent for every reward result. When the reward code is 2000 and the coin count is
 * positive, it first passes the result, carrying taskDesc, to TaskRewardUtils.handleTask.
 */
package com.ixrelor.area_patient.area_task;

import android.app.Activity;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.tool.TaskRewardUtils;
import com.cyrera.event.PublishFinishEvent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

//使用方法：TaskAPI.getInstance().getTaskReward(new TaskListener(Activity, taskDesc), taskId);或
//          TaskAPI.getInstance().getTaskReward(new TaskListener(Activity, taskDesc), taskName);
public class TaskListener implements GWResponseListener {

    private Activity activity;
    private String taskDesc;

    /**
     * @param activity
     * @param taskDesc 获得奖励的描述
     */
    public TaskListener(Activity activity, String taskDesc) {
        this.activity = activity;
        this.taskDesc = taskDesc;

    }

    @Override
    public void successResult(Serializable serializable, String apiPath, int code, int extra) {
        // Results for any other api path are ignored.
        if ("api/user/1.0/dt_get_reward".equals(apiPath)) {
            if (serializable instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO dtTaskRewardPOJO = (DTTaskRewardPOJO) serializable;
                // Both checks must hold, so code 2000 with 0 coins shows no reward but still
                // reaches the event below.
                if (dtTaskRewardPOJO.getCode() == 2000 && dtTaskRewardPOJO.getCoin() > 0) {//获得奖励
                    dtTaskRewardPOJO.setTaskDescOnce(taskDesc);
                    // 通知任务处理
                    TaskRewardUtils.handleTask(activity, dtTaskRewardPOJO, "tasklistener");
                }
                // Posted for every reward result, whether or not a reward was handled.
                PublishFinishEvent event = new PublishFinishEvent(true);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void errorResult(Serializable serializable, String s, int i, int i1) {

    }
}
