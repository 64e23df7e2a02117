/*
 * Exposes three index gateway endpoints for operation lists and operation times through static
 * methods. A private Retrofit interface declares each endpoint's path, HTTP verb and fixed ACTION
 * header, and one proxy is created from it when the class loads. Each public method adds the chr
 * and uid parameters through ActionUtil, then passes the resulting Observable and the caller's
 * GWApiSubscriber to NetworkController.gwApiCall. Every call depends on GwAppProxy.context.
 */
package com.welletix.api.gw.utils;

import com.welletix.network.proxy.GwAppProxy;
import com.welletix.api.gw.model.area_patient.OperationDetailPOJOResult;
import com.welletix.api.gw.model.area_patient.OperationListResult;
import com.welletix.jkysnetwork.NetworkController;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;
import com.welletix.jkysnetwork.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import rx.Observable;

public class IndexService {


    /**
     * Each ACTION value is fixed by an annotation here, so callers never build that header
     * themselves.
     */
    private interface IindexService {

        /** 获取手术列表*/
        @GET("api/index/1.0/operation_list")
        @Headers("ACTION:operation-list")
        Observable<ResponseResult<OperationListResult>> getOperationList(@QueryMap Map<String,String> queryMap);

        /** 获取手术时间列表 */
        @GET("api/index/1.0/operation_time_list")
        @Headers("ACTION:operation-time-list")
        Observable<ResponseResult<OperationDetailPOJOResult>> operationTimeList(@QueryMap Map<String, Object> queryMap);

        /** 保存手术时间 */
        @PUT("api/index/1.0/operation_time_save")
        @Headers("ACTION:operation-time-save")
        Observable<ResponseResult<OperationDetailPOJOResult>> operationTimeSave(@Body Map<String, Object> body);
    }

    /**
     * Created once when the class loads, so GwAppProxy.context must be set before
     * IndexService is first touched.
     */
    private static IindexService iindexService = new RetrofitUtil(GwAppProxy.context).getGWRetrofit().create(IindexService.class);

    /** 获取手术列表*/
    public static void operationList(GWApiSubscriber<OperationListResult> subscriber)  {

        // The query map holds chr and uid only, both as Strings.
        NetworkController.getInstance(GwAppProxy.context).gwApiCall(subscriber,
                iindexService.getOperationList(ActionUtil.getCommon_CHR_UID_QueryMap()));
    }

    /** 获取手术时间列表 */
    public static void operationTimeList(GWApiSubscriber<OperationDetailPOJOResult> subscriber,
                                         Integer code){

        // Values are Objects, so code goes into the query map as an Integer and may be null.
        Map<String,Object> map = new HashMap<>();
        map.put("code", code);
        ActionUtil.addCLT_UID(map);

        NetworkController.getInstance(GwAppProxy.context).gwApiCall(subscriber,
                iindexService.operationTimeList(map));
    }

    /** 保存手术时间 */
    public static void operationTimeSave(GWApiSubscriber<OperationDetailPOJOResult> subscriber,
                                         Map<String, Object>bodyMap){
        // Adds chr and uid directly to the caller's map, so the caller sees those keys afterwards
        // and must pass a map that allows put.
        ActionUtil.addCLT_UID(bodyMap);
        NetworkController.getInstance(GwAppProxy.context).gwApiCall(subscriber,
                iindexService.operationTimeSave(bodyMap));
    }
}
