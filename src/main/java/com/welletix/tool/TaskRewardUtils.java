/*
 * Shows feedback after a task completes, chosen by the task type string: a toast with the coin
 * reward from a DTTaskRewardPOJO and, in most branches, a sound from PlayMusicUtils. For mall
 * consumption with no coins it asks TaskAPI for the daily task reward instead, and a consumption
 * that pays coins posts a PublishFinishEvent on the default EventBus.
 */
package com.welletix.tool;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.welletix.jkysbase.ZernToast;
import com.cyrera.event.PublishFinishEvent;
import com.ixrelor.area_patient.area_task.DTTaskRewardPOJO;
import com.ixrelor.area_patient.area_task.TaskAPI;
import com.ixrelor.area_patient.area_task.TaskListener;
import com.ixrelor.area_patient.area_task.TaskToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 完成任务的处理
 */

public class TaskRewardUtils {

    /**
     * Nothing happens unless type matches one of the listed strings and obj is a DTTaskRewardPOJO;
     * a null type throws NullPointerException from equals.
     */
    public static void handleTask(Context context, Object obj, String type) {
        if (type.equals("client/share")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                // A share with zero or negative coins shows only 分享成功 and plays no sound; with 5
                // coins the text reads 每日分享给好友+5糖币.
                if (taskRewardPOJO.getCoin() <= 0) {
                    ZernToast.showToast(context, "分享成功");
                } else {
                    ZernToast.showToast(context, "每日分享给好友+" + taskRewardPOJO.getCoin() + "糖币");
                    PlayMusicUtils.playMusic(context);
                }
            }

        }  else if (type.equals("myinfo/cpx")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                // This branch and the next three show the reward even when the coin count is zero,
                // giving for example +0糖币.
                new TaskToast(context).show("完成健康档案输入 +" + taskRewardPOJO.getCoin() + "糖币");
                PlayMusicUtils.playMusic(context);
            }
        }  else if (type.equals("article/reply")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                new TaskToast(context).show("社区每日回复 +" + taskRewardPOJO.getCoin() + "糖币");
                PlayMusicUtils.playMusic(context);
            }

        } else if (type.equals("article/post")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                new TaskToast(context).show("社区每日发帖奖励 +" + taskRewardPOJO.getCoin() + "糖币");
                PlayMusicUtils.playMusic(context);
            }
        } else if (type.equals("relation/bind_con")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                new TaskToast(context).show("绑定私人医生成功 +" + taskRewardPOJO.getCoin() + "糖币");
                PlayMusicUtils.playMusic(context);
            }
        } else if (type.equals("mall/consume")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                if (taskRewardPOJO.getCoin() > 0) {
                    ZernToast.showToast(context, taskRewardPOJO.getTaskDescOnce() + " +" + taskRewardPOJO.getCoin() + "糖币", Gravity.CENTER, 0, 0);
                    PlayMusicUtils.playMusic(context);

                    //有奖励时发一个完成事件
                    EventBus.getDefault().post(new PublishFinishEvent(true));
                } else {
                    // With no coins, the daily task name is used to request that task's reward,
                    // and the context must be an Activity for the cast in the TaskListener
                    // argument.
                    TaskAPI.getInstance().getTaskReward(new TaskListener((Activity) context, taskRewardPOJO.getTaskDescDaily()), taskRewardPOJO.getTaskNameDaily());
                }
            }
        } else if (type.equals("tasklistener")) {
            if (obj instanceof DTTaskRewardPOJO) {
                DTTaskRewardPOJO taskRewardPOJO = (DTTaskRewardPOJO) obj;
                // Unlike mall/consume, this branch shows the once-task description and coins
                // without checking the count.
                ZernToast.showToast(context, taskRewardPOJO.getTaskDescOnce() + " +" + taskRewardPOJO.getCoin() + "糖币", Gravity.CENTER, 0, 0);
                PlayMusicUtils.playMusic(context);
            }
        }
    }
}
