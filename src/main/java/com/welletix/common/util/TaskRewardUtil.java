/*
 * Claims a task reward through TaskAPI and passes the answer to a listener. It refuses locally
 * when updateTime has marked the same task id on today's calendar day. getReward only reads
 * updateTimes, so callers record a claim with updateTime themselves. The BaseRequest overload
 * wraps its listener and funnels into the DTListener form, and getDaysBetween supplies the day
 * comparison.
 */
package com.welletix.common.util;

import android.content.Context;

import cn.daltevik.wentangdoctor.common.event.HomePageRefreshEvent;
import com.welletix.common.model.BaseResult;
import com.welletix.common.network.BaseRequest;
import com.welletix.common.network.DTListener;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.model.ActionBase;
import com.ixrelor.area_patient.area_task.TaskAPI;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷领取奖励
 */

public class TaskRewardUtil {

    public static final int ADD_PATIENT_TASK_ID = 3;//添加患者获取奖励的任务code
    public static final int REPLY_PATIENT_TASK_ID =11;
    public static final int MANAGER_PATIENT_TASK_ID = 12;//健康管理获取奖励的任务code
    public static final int HEALTH_TASK_ID =5;

    /**
     * Static and process-wide, this holds the last mark per task id. updateTime writes it and
     * getReward reads it, and a missing key means the task may be claimed.
     */
    public static Map<Integer, Date> updateTimes = new HashMap<>();

    public static void updateTime(int taskId) {
        updateTimes.put(taskId, new Date());
    }

    public static void getReward(final int taskId, final DTListener<ActionBase> listener, Context context) {

        // A result below 1 means the mark falls on today's calendar day or a later one. For
        // example, a mark at 23:50 and a call at 00:10 the next day give 1, so the request goes
        // ahead.
        if (updateTimes.get(taskId) != null && getDaysBetween(updateTimes.get(taskId), new Date()) < 1) {
            ActionBase actionb=new ActionBase();
            actionb.setAction("get-reward");
            actionb.setCode(3000);
            actionb.setMessage("重复领取奖励");

            // Answers at once with a built ActionBase of code 3000 and sends no request, so the
            // home refresh below is not posted either.
            listener.processResult(actionb);
            return;
        }

        TaskAPI.getInstance().getTaskReward(new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String s, int i, int i1) {
                listener.processResult((ActionBase) serializable);
            }

            @Override
            public void errorResult(Serializable serializable, String s, int i, int i1) {

            }
        }, taskId);
        // The home is told to reload as soon as the request is sent, before any reply arrives.
        EventBus.getDefault().post(new HomePageRefreshEvent());
    }

    /** The older screens' form: the answer comes to listener as the older BaseResult (action, code, message). */
    public static void getReward(final int taskId, final BaseRequest.SuccessListener<BaseResult> listener, Context context) {
        getReward(taskId, new DTListener<ActionBase>() {
            @Override
            public void processResult(ActionBase answer) {
                BaseResult result = new BaseResult();
                result.setAction(answer.getAction());
                result.setCode(answer.getCode());
                result.setMessage(answer.getMessage());
                listener.processResult(result);
            }
        }, context);
    }

    public static Long getDaysBetween(Date early, Date late) {

        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        calst.setTime(early);
        // Both dates are cut to local midnight so only the calendar day counts. Rounding the
        // millisecond gap absorbs 23- or 25-hour days around daylight-saving shifts, and a late
        // date before early yields a negative count.
        calst.set(Calendar.HOUR_OF_DAY, 0);
        calst.set(Calendar.MINUTE, 0);
        calst.set(Calendar.SECOND, 0);
        calst.set(Calendar.MILLISECOND, 0);
        caled.setTime(late);
        caled.set(Calendar.HOUR_OF_DAY, 0);
        caled.set(Calendar.MINUTE, 0);
        caled.set(Calendar.SECOND, 0);
        caled.set(Calendar.MILLISECOND, 0);

        //得到两个日期相差的天数
        return Math.round((caled.getTime().getTime() - calst.getTime().getTime()) / (1000.0 * 60 * 60 * 24));

    }
}
