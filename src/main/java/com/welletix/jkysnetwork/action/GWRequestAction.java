/*
 * Router action that sends a gateway request described by a GWRequestModel through the matching
 * GWApiPresent call. The call is chosen by HTTP method and the model's body and list flags. It
 * returns the resulting Disposable in a code 0 success result. The presenter takes over the
 * model's listener, and the model's own reference is then cleared.
 */
package com.welletix.jkysnetwork.action;

import android.content.Context;

import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.present.GWApiPresent;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import io.reactivex.disposables.Disposable;

public class GWRequestAction implements MaAction {

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {
        GWRequestModel gwRequestModel= (GWRequestModel) request.getRequestObject();
        HttpMethodType httpMethodType=gwRequestModel.getMethodType();
        Disposable disposable=null;
        GWApiPresent gwApiPresent;
        try {
            gwApiPresent=new GWApiPresent(gwRequestModel.getResponseListener());
            // From here the presenter holds the listener and the model no longer refers to it.
            gwRequestModel.setResponseListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            // If the presenter cannot be created, no request is sent, yet the action still reports
            // success with a null Disposable.
            return new MaActionResult.Builder().code(0).msg("success").result(null).build();
        }

        // The method type must be non-null for this switch; a type with no case here leaves the
        // Disposable null.
        switch (httpMethodType){
            case POST:
                // For POST a non-null raw body wins over isList, and bodyMap is used only when
                // body is null.
                if(gwRequestModel.getBody()!=null){
                    disposable=gwApiPresent.imBodyPost(gwRequestModel.getBody(),gwRequestModel.gettClass(),gwRequestModel.getApiPath(), gwRequestModel.getRequestCode());
                }else if(gwRequestModel.isList()){
                    disposable=gwApiPresent.commonPostList(gwRequestModel.getBodyMap(),gwRequestModel.gettClass(),gwRequestModel.getApiPath(),gwRequestModel.getAction(),gwRequestModel.getRequestCode(),gwRequestModel.getCacheKey());
                }else {
                    disposable=gwApiPresent.commonPost(gwRequestModel.getBodyMap(),gwRequestModel.gettClass(),gwRequestModel.getApiPath(),gwRequestModel.getAction(),gwRequestModel.getRequestCode(),gwRequestModel.getCacheKey());
                }
                break;
            case GET:
                if(gwRequestModel.isList()){
                    // The GET list path goes through the generic commonRequestList with the method
                    // given explicitly and null in its second and fourth arguments.
                    disposable=gwApiPresent.commonRequestList(HttpMethodType.GET,null,gwRequestModel.getQueryMap(),null,gwRequestModel.gettClass(),gwRequestModel.getApiPath(),gwRequestModel.getAction(),gwRequestModel.getRequestCode(),gwRequestModel.getCacheKey());
                }else {
                    disposable=gwApiPresent.commonGet(gwRequestModel.getQueryMap(),gwRequestModel.gettClass(),gwRequestModel.getApiPath(),gwRequestModel.getAction(),gwRequestModel.getRequestCode(),gwRequestModel.getCacheKey());
                }
                break;
            case PUT:
                // Unlike the other calls, PUT passes no request code.
                disposable=gwApiPresent.commonPut(gwRequestModel.getBodyMap(),gwRequestModel.gettClass(),gwRequestModel.getApiPath(),gwRequestModel.getAction(),gwRequestModel.getCacheKey());
                break;
        }
        return new MaActionResult.Builder().code(0).msg("success").result(disposable).build();
    }

    @Override
    public String getName() {
        return "gwRequest";
    }
}
