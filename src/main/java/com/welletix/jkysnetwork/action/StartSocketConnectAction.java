package com.welletix.jkysnetwork.action;

import android.content.Context;

import com.welletix.jkysbase.model.BaseJkysMaAction;
import com.welletix.jkysnetwork.utils.RetrofitUtil;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import okhttp3.WebSocketListener;

public class StartSocketConnectAction extends BaseJkysMaAction {

    @Override
    public String getName() {
        return "startSocketConnect";
    }

    @Override
    protected MaActionResult doWithTarget(Context context, String componentName, RouterRequest routerRequest, MaActionResult.Builder builder) {

        // The URL is read from the data entry "url" and is null if absent. The request object must
        // be a WebSocketListener, or the cast throws.
        builder.result(RetrofitUtil.startSocketConnect(context, (String) routerRequest.getData().get("url"), (WebSocketListener) routerRequest.getRequestObject()));
        return builder.build();
    }
}
