/*
 * Each method builds a GWRequestModel and passes it to NetworkActionUtil.gwRequest, which returns
 * a Disposable the caller can use to cancel the call. The model carries the caller's
 * GWResponseListener, the HTTP method, the gateway path and the class the response is read into.
 * GET requests carry a query map and the POST request carries a body map. Results reach callers
 * only through the listener, never through the return value.
 */
package com.welletix.doctor.network;

import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.im.model.QueryDonotDisturbModel;
import com.welletix.im.model.UpdateDonotDisturbModel;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.ixrelor.area_patient.entity.IndexAdResult;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DTApiManager {

    /**
     * Only this request sets an action name and uses the running application's context. The chat
     * requests below use IMGlobal.context instead.
     */
    public static Disposable app_index_ad(GWResponseListener cb) {

        // The query map is empty but is still set on the model, so the request goes out with no
        // query parameters.
        Map<String, String> queryMap = new HashMap<>();
        GWRequestModel<IndexAdResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(cb);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setAction("dt-app-index");
        requestModel.setApiPath("api/index/1.0/dt_app_index");
        // The class given here must match the model's type argument IndexAdResult, since it is
        // what the listener receives.
        requestModel.settClass(IndexAdResult.class);
        requestModel.setQueryMap(queryMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 消息免打扰-查询
     */
    public static Disposable queryDonotDisturb(GWResponseListener cb) {
        Map<String, String> queryMap = new HashMap<>();
        GWRequestModel<QueryDonotDisturbModel> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(cb);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setApiPath("api/chat/1.0/query_not_disturbing");
        requestModel.settClass(QueryDonotDisturbModel.class);
        requestModel.setQueryMap(queryMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, requestModel);
    }

    /**
     * Sends a POST whose body holds the single key notDisturbing, for example {"notDisturbing":
     * true} to turn the setting on or false to turn it off.
     */
    public static Disposable updateDonotDisturb(
            GWResponseListener gwResponseListener, boolean notDisturbing) {
        Map<String, Object> bodyMap = new HashMap<>();
        // The value is stored as a Boolean in an Object map, so it is sent as a JSON boolean
        // rather than the string "true".
        bodyMap.put("notDisturbing", notDisturbing);
        GWRequestModel<UpdateDonotDisturbModel> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(gwResponseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/chat/1.0/update_not_disturbing");
        requestModel.settClass(UpdateDonotDisturbModel.class);
        requestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, requestModel);
    }
}
