/*
 * Builds gateway request models for the doctor-task endpoints and hands them to
 * NetworkActionUtil.gwRequest, which delivers the parsed response to the caller's
 * GWResponseListener. getTaskList and the two getTaskReward overloads differ only in action name,
 * path, response class and query map. Both reward overloads share one path and differ only in
 * whether taskId or taskName is sent. CallAPITaskReward wraps the name-based reward call in its
 * own listener. That listener either passes a rewarded result to TaskRewardUtils.handleTask or
 * posts a PublishFinishEvent on the EventBus.
 */
package com.ixrelor.area_patient.area_task;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Context;

import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.tool.TaskRewardUtils;
import com.cyrera.event.PublishFinishEvent;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Request builder for the task endpoints. Every request is sent with the shared BaseCommonUtil.context, never
 * a caller's context, so it holds no screen reference.
 */
public class TaskAPI {
    /**
     * Created lazily by getInstance on first use, and getInstance is the only place that assigns
     * it.
     */
    private static TaskAPI instance;

    public static TaskAPI getInstance() {
        if (instance == null) {
            instance = new TaskAPI();
        }
        return instance;
    }

    /**
     * Fetches the task list with a GET and no query parameters, and the response is parsed as
     * DTTaskListPOJO.
     */
    public void getTaskList(GWResponseListener responseListener) {
        GWRequestModel<DTTaskListPOJO> model = new GWRequestModel<DTTaskListPOJO>();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.GET);
        model.setAction("list-task");
        model.setApiPath("api/user/1.0/dt_list_task");
        model.settClass(DTTaskListPOJO.class);
        model.setQueryMap(null);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
    }

    /**
     * @param taskId 任务id
     */
    public void getTaskReward(GWResponseListener responseListener, int taskId) {
        // The int id is sent as its decimal text, so 15 becomes the query taskId=15.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("taskId", taskId + "");
        GWRequestModel<DTTaskRewardPOJO> model = new GWRequestModel<DTTaskRewardPOJO>();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.GET);
        model.setAction("get-reward");
        model.setApiPath("api/user/1.0/dt_get_reward");
        model.settClass(DTTaskRewardPOJO.class);
        model.setQueryMap(map);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
    }

    /**
     * @param taskName 任务名称
     */
    public void getTaskReward(GWResponseListener responseListener, String taskName) {
        // Same path, action and response type as the id overload; only the query key differs.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("taskName", taskName);
        GWRequestModel<DTTaskRewardPOJO> model = new GWRequestModel<DTTaskRewardPOJO>();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.GET);
        model.setAction("get-reward");
        model.setApiPath("api/user/1.0/dt_get_reward");
        model.settClass(DTTaskRewardPOJO.class);
        model.setQueryMap(map);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
    }

    public void CallAPITaskReward(final Context context, final String taskDescOnce, final String taskDescDaily, String taskName, final String taskNameDaily) {
        // Uses the name-based overload, so taskName selects the task, and the three description
        // arguments are only copied onto a rewarded result.
        getInstance().getTaskReward(new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String apiPath, int code, int isLocalResult) {
                // Responses of any other type fall through with no effect.
                if (serializable instanceof DTTaskRewardPOJO) {
                    DTTaskRewardPOJO dtTaskRewardPOJO = (DTTaskRewardPOJO) serializable;
                    // Unlike TaskListener, there is no coin check here, and the finish event is
                    // posted only for codes other than 2000.
                    if (dtTaskRewardPOJO.getCode() == 2000) {//获得奖励
                        dtTaskRewardPOJO.setTaskDescOnce(taskDescOnce);
                        dtTaskRewardPOJO.setTaskDescDaily(taskDescDaily);
                        dtTaskRewardPOJO.setTaskNameDaily(taskNameDaily);
                        // 通知任务处理
                        TaskRewardUtils.handleTask(context, dtTaskRewardPOJO, "mall/consume");
                    } else {
                        PublishFinishEvent event = new PublishFinishEvent(true);
                        EventBus.getDefault().post(event);
                    }
                }
            }

            // A failed request produces no event and no call to handleTask.
            @Override
            public void errorResult(Serializable serializable, String apiPath, int code, int isLocalResult) {

            }
        }, taskName);
    }
}
