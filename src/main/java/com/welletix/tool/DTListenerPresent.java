/*
 * Sends POST, GET and PUT requests to the gateway and hands each parsed response to the DTListener
 * this presenter wraps. Each method builds its own GWResponseListener and a GWRequestModel, then
 * passes the model to NetworkActionUtil.gwRequest with the shared BaseCommonUtil context. On
 * success the listener stamps the result with the caller's action string before calling
 * processResult. On error it calls processResult with null. Both callbacks first check
 * isAvaiable() and drop the response when it reports false. The returned RxJava Disposable lets
 * the caller dispose of the request.
 */
package com.welletix.tool;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.common.network.DTListener;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.present.BaseObjectPresent;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.ActionBase;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Map;

/**
 * The DTListener passed to the constructor is the reference object that getRefObj() returns inside
 * every response callback.
 */
public class DTListenerPresent extends BaseObjectPresent<DTListener> {
    public DTListenerPresent(DTListener refObj) {
        super(refObj);
    }


    public <T extends ActionBase>Disposable commonPost(Map<String, Object> params, Class<T> clazz, final String action, String apiPath){
        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String method, int clientstatus, int requestTag) {
                // Drops the response when the presenter reports it is no longer available, so
                // processResult is not called on a listener that has gone away.
                if (!isAvaiable()) {
                    return;
                }
                // The cast relies on the gateway producing an instance of the clazz given to
                // settClass, which must extend ActionBase; any other type would throw
                // ClassCastException here.
                ActionBase actionBase = (ActionBase) result;
                // Stamping the action lets one listener that issues several requests tell which
                // request a result belongs to, since all of them arrive at the same processResult.
                actionBase.setAction(action);
                getRefObj().processResult(actionBase);
            }
            @Override
            public void errorResult(Serializable error, String method, int clientstatus, int requestTag) {
                if (!isAvaiable()) {
                    return;
                }
                try {
                    // A null argument is the failure signal for processResult. Exceptions it
                    // throws are caught and printed so they do not escape into the network
                    // callback.
                    getRefObj().processResult(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        GWRequestModel<T> usModel = new GWRequestModel<T>();
        usModel.setResponseListener(responseListener);
        usModel.setMethodType(HttpMethodType.POST);
        usModel.setAction(action);
        usModel.setApiPath(apiPath);
        usModel.settClass(clazz);
        // For POST the parameters go in the request body, so values may be any Object.
        usModel.setBodyMap(params);
        // Returns at once; the listener above runs later, when the gateway responds.
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, usModel);
    }


    public <T extends ActionBase>Disposable commonGet(Map<String, String> params, Class<T> clazz, final String action, String apiPath){
        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String method, int clientstatus, int requestTag) {
                if (!isAvaiable()) {
                    return;
                }
                ActionBase actionBase = (ActionBase) result;
                actionBase.setAction(action);
                getRefObj().processResult(actionBase);
            }
            @Override
            public void errorResult(Serializable error, String method, int clientstatus, int requestTag) {
                if (!isAvaiable()) {
                    return;
                }
                try {
                    getRefObj().processResult(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        GWRequestModel<T> usModel = new GWRequestModel<T>();
        usModel.setResponseListener(responseListener);
        usModel.setMethodType(HttpMethodType.GET);
        usModel.setAction(action);
        usModel.setApiPath(apiPath);
        usModel.settClass(clazz);
        // GET sends the parameters as a query map, which is why this method takes String values
        // while POST and PUT take Object.
        usModel.setQueryMap(params);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, usModel);
    }


    public <T extends ActionBase>Disposable commonPut(Map<String, Object> params, Class<T> clazz, final String action, String apiPath){
        GWResponseListener responseListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String method, int clientstatus, int requestTag) {
                if (!isAvaiable()) {
                    return;
                }
                ActionBase actionBase = (ActionBase) result;
                actionBase.setAction(action);
                getRefObj().processResult(actionBase);
            }
            @Override
            public void errorResult(Serializable error, String method, int clientstatus, int requestTag) {
                if (!isAvaiable()) {
                    return;
                }
                try {
                    getRefObj().processResult(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        GWRequestModel<T> usModel = new GWRequestModel<T>();
        usModel.setResponseListener(responseListener);
        usModel.setMethodType(HttpMethodType.PUT);
        usModel.setAction(action);
        usModel.setApiPath(apiPath);
        usModel.settClass(clazz);
        // PUT sends its parameters in the body, the same way as POST; only the method type
        // differs.
        usModel.setBodyMap(params);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, usModel);
    }
}
