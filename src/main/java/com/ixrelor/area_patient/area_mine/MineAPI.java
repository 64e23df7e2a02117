/*
 * Builds the requests for the patient's own screens: profile, attending doctor, alarms, glucose
 * limits, coordinates and coin bills. Each public method fills a new MTHttpParameters with its
 * arguments under fixed keys. It then passes those parameters, a task id string from TASKID and
 * the listener to the inherited executeHttpMethod. No request state is kept between calls. The
 * only static field is sInstance, which getInstance replaces on every call.
 */
package com.ixrelor.area_patient.area_mine;

import android.content.Context;
import android.util.Log;

import com.ixrelor.area_patient.entity.Alarm;
import cn.daltevik.wentangdoctor.patient.bean.Cpx;
import com.welletix.model.Diabetes;
import com.welletix.api.gw.model.resp.MyInfo;
import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;

public class MineAPI extends BaseAPI
{
    /**
     * 构造方法
     *
     * @param context
     */
    public MineAPI(Context context)
    {
        super(context);
    }

    private static MineAPI sInstance;

    public static MineAPI getInstance(Context context)
    {
        // Each call builds a new MineAPI and stores it in sInstance, so two calls never return the
        // same object and only the latest Context is held there.
        sInstance = new MineAPI(context);
        return sInstance;
    }

    /**
     * Task id strings handed to executeHttpMethod to name each request.
     */
    public static final class TASKID
    {
        /** 获取患者个人信息 **/
        public static final String CLT_MYINFO = "clt-myinfo";
        /** 获取主治医生信息 **/
        public static final String CON_MYINFO = "con-myinfo";
        /** 编辑患者个人信息 **/
        public static final String CLT_EDIT_MYINFO = "clt-edit-myinfo";
        /** 获取闹铃组 */
        public static final String LIST_ALARM = "list-alarm";
        /** 编辑闹铃 **/
        public static final String EDIT_ALARM = "edit-alarm";
        /** 删除闹铃 **/
        public static final String DEL_ALARM = "del-alarm";
        /** 设定血糖秤提醒阀值 **/
        public static final String CLT_SET_GLUCOSE_LIMITS = "set-glucose-limits";
        /** 获取血糖秤提醒阀值 **/
        public static final String CLT_GET_GLUCOSE_LIMITS = "get-glucose-limits";
        /** 坐标设置 **/
        public static final String CLT_EDIT_CPX = "clt-edit-cpx";
        /** 医豆收支明细 **/
        public static final String MYCOIN_BILL = "mycoin-bill";
    }

    /**
     * 获取患者个人信息
     *
     * @param listener
     */
    public void getMyInfo(OnResponseListener listener)
    {
        // No parameters are added, so the request carries only its task id.
        MTHttpParameters params = new MTHttpParameters();

        executeHttpMethod(listener, TASKID.CLT_MYINFO, params);
    }

    /**
     * 获得主治医生信息
     *
     * @param listener
     */
    public void getDrInfo(OnResponseListener listener)
    {
        MTHttpParameters params = new MTHttpParameters();
        executeHttpMethod(listener, TASKID.CON_MYINFO, params);
    }

    /**
     * 编辑用户信息
     *
     * @param listener
     * @param info
     */
    public void editMyInfo(OnResponseListener listener, MyInfo info)
    {
        MTHttpParameters params = new MTHttpParameters();
        // The whole MyInfo object goes under the key "myinfo"; how it is encoded is up to
        // MTHttpParameters.
        params.setParameter("myinfo", info);

        executeHttpMethod(listener, TASKID.CLT_EDIT_MYINFO, params);
    }

    /**
     * 编辑闹铃
     */
    public void editAlarm(OnResponseListener listener, Alarm alarm)
    {
        MTHttpParameters params = new MTHttpParameters();

        params.setParameter("alarm", alarm);

        executeHttpMethod(listener, TASKID.EDIT_ALARM, params);
    }

    /**
     * 删除闹铃
     */
    public void delAlarm(OnResponseListener listener, int alarmId)
    {
        MTHttpParameters params = new MTHttpParameters();

        // Only the numeric id is sent, under "alarmId"; no Alarm object is needed for the delete.
        params.setParameter("alarmId", alarmId);

        executeHttpMethod(listener, TASKID.DEL_ALARM, params);
    }

    /**
     * 获取血糖秤提醒阀值
     */
    public void getTarget(OnResponseListener listener)
    {
        MTHttpParameters params = new MTHttpParameters();

        executeHttpMethod(listener, TASKID.CLT_GET_GLUCOSE_LIMITS, params);
    }

    /**
     * 坐标设置
     */
    public void editCpx(OnResponseListener listener,Cpx cpx,Diabetes diabetes)
    {
        MTHttpParameters params = new MTHttpParameters();

        // Both objects go into one request, so the coordinates and the diabetes data travel
        // together in a single clt-edit-cpx call.
        params.setParameter("cpx", cpx);
        params.setParameter("diabetes", diabetes);

        executeHttpMethod(listener, TASKID.CLT_EDIT_CPX, params);
    }

    /**
     * 医豆收支明细
     */
    public void getCoinBills(OnResponseListener listener,long startTime,int size)
    {
        MTHttpParameters params = new MTHttpParameters();

        // startTime and size are sent unchanged, with no range check here.
        params.setParameter("startTime", startTime);
        params.setParameter("size", size);
        // Logs startTime at info level under the tag "infos" before the request goes out.
        Log.i("infos", "startTime="+startTime);
        executeHttpMethod(listener, TASKID.MYCOIN_BILL, params);
    }

}
