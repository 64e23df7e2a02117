/*
 * Handles the router action named "request" by casting the request object to a RequestModel,
 * building a CommonService for its base URL, and starting the request through one of two service
 * calls. The returned Disposable is handed back as the action result, so the caller holds the only
 * handle for disposing the subscription.
 */
package com.welletix.jkysnetwork.action;

import android.content.Context;

import com.welletix.jkysnetwork.CommonService;
import com.welletix.jkysnetwork.model.RequestModel;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import io.reactivex.disposables.Disposable;

/**
 * 网络请求入口
 */
public class RequestAction implements MaAction {
    @Override
    public String getName() {
        return "request";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        Disposable disposable = null;
        // A request object that is not a RequestModel throws ClassCastException here, and a null
        // one fails on the next line.
        RequestModel requestModel = (RequestModel) routerRequest.getRequestObject();
        CommonService commonService = new CommonService(context, requestModel.getBaseUrl());
        // The model's flag picks the call: getRequestAsync when set, getRequest otherwise; both
        // take the same path, headers, query map and observer.
        if (requestModel.isRespProcessAsync()) {//异步
            disposable = commonService.getRequestAsync(requestModel.getPath(), requestModel.getHeadMap()
                    , requestModel.getQueryMap(), requestModel.getObserver());
        } else {//同步
            disposable = commonService.getRequest(requestModel.getPath(), requestModel.getHeadMap()
                    , requestModel.getQueryMap(), requestModel.getObserver());
        }
        // Code 0 and "success" are returned on both branches, so they say only that the call was
        // made.
        return new MaActionResult.Builder().code(0).msg("success").result(disposable).build();
    }
}
