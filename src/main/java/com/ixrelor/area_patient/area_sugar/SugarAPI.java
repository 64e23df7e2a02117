/*
 * Builds the requests for blood sugar data and daily check-in. Each method packs its arguments
 * into a new MTHttpParameters and passes them, with a TASKID string and the listener, to the
 * inherited executeHttpMethod. getInstance builds a new SugarAPI on every call and overwrites the
 * static instance.
 */
package com.ixrelor.area_patient.area_sugar;

import android.content.Context;

import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;

import java.util.List;

public class SugarAPI extends BaseAPI{


    /**
     * 构造方法
     *
     * @param context
     */
    public SugarAPI(Context context) {
        super(context);
    }

    private static SugarAPI instance;

    public static SugarAPI getInstance(Context context)
    {
        instance = new SugarAPI(context);
        return instance;
    }

    /**
     * 上传血糖数据
     * @param listener
     * @param l
     * @param mac
     */
    public void update(OnResponseListener listener,List<SugarData> l,String mac){
        MTHttpParameters params = new MTHttpParameters();
        // The readings list goes under "cbsl" with the mac string beside it, so one call uploads
        // the whole batch together.
        params.setParameter("cbsl", l);
        params.setParameter("mac", mac);
        executeHttpMethod(listener,TASKID.BLOODSUGAR_COLLECTION,params);
    }

    /**
     * 获取血糖数据
     * @param listener
     * @param startTime
     * @param endTime
     */
    public void getData(OnResponseListener listener,long startTime,long endTime){
        MTHttpParameters params = new MTHttpParameters();
        // Both bounds are sent as given, with no check here that startTime comes before endTime.
        params.setParameter("startTime", startTime);
        params.setParameter("endTime", endTime);
        executeHttpMethod(listener, TASKID.LIST_BLOODSUGAR, params);
    }

    /**
     * 用户签到
     * @param listener
     * @param timezone
     */
    public void sendCheckin(OnResponseListener listener,int timezone){
        MTHttpParameters params = new MTHttpParameters();
        // The timezone is sent as a plain integer; CheckInActivity passes 8.
        params.setParameter("timezone", timezone);
        executeHttpMethod(listener, TASKID.CHECK, params);
    }

    /**
     * 获取签到数据
     * @param listener
     */
    public void getCheckInfo(OnResponseListener listener){
        MTHttpParameters params = new MTHttpParameters();
        executeHttpMethod(listener,TASKID.CHECKINFO,params);
    }

    public static final class TASKID{

        /**上传血糖数据**/
        public static final String BLOODSUGAR_COLLECTION = "bloodsugar-collection";
        /**获取血糖数据**/
        public static final String LIST_BLOODSUGAR = "list-bloodsugar";
        /**用户签到**/
        public static final String CHECK = "checkin";
        /**获取签到数据**/
        public static final String CHECKINFO = "checkin-info";
    }
}
