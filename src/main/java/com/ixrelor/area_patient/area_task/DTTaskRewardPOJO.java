package com.ixrelor.area_patient.area_task;

import com.welletix.model.ActionBase;

/**
 * The answer of api/user/1.0/dt_get_reward: the coins a finished task earned. The caller attaches the
 * texts the reward toast shows (taskDescOnce, taskDescDaily) and the daily task to ask for next
 * (taskNameDaily) before handing it to TaskRewardUtils.
 */
public class DTTaskRewardPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private int coin;
    private String taskDescOnce;
    private String taskDescDaily;
    private String taskNameDaily;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getTaskDescOnce() {
        return taskDescOnce;
    }

    public void setTaskDescOnce(String taskDescOnce) {
        this.taskDescOnce = taskDescOnce;
    }

    public String getTaskDescDaily() {
        return taskDescDaily;
    }

    public void setTaskDescDaily(String taskDescDaily) {
        this.taskDescDaily = taskDescDaily;
    }

    public String getTaskNameDaily() {
        return taskNameDaily;
    }

    public void setTaskNameDaily(String taskNameDaily) {
        this.taskNameDaily = taskNameDaily;
    }
}
