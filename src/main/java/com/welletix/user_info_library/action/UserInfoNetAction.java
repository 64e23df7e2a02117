/*
 * Router action that turns a routed GWRequestModel into a user-info network call, chosen by the
 * method name. "clt_myinfo" fetches the profile, and "clt_edit_myinfo" submits an edited MyInfo
 * taken from the model's body map under "myinfo". The response listener is moved from the request
 * model to the API call. The action then returns at once without waiting for the response.
 */
package com.welletix.user_info_library.action;

import android.content.Context;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.model.BaseJkysMaAction;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.api.gw.model.resp.MyInfo;
import com.welletix.patient.network.UserInfoApimanger;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

public class UserInfoNetAction extends BaseJkysMaAction {
    public static final String NAME = "UserInfoNetAction";


    @Override
    protected MaActionResult doWithTarget(Context context, String method, RouterRequest request, MaActionResult.Builder builder) {
        if ("clt_myinfo".equals(method)) {
            GWRequestModel gwRequestModel = (GWRequestModel) request.getRequestObject();
            try {
                GWResponseListener gwResponseListener = gwRequestModel.getResponseListener();
                // Detaching the listener from the model before the call means the model no longer
                // holds it; the API call receives it directly as an argument.
                gwRequestModel.setResponseListener(null);
                UserInfoApimanger.clt_myinfo(gwResponseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("clt_edit_myinfo".equals(method)) {
            GWRequestModel gwRequestModel = (GWRequestModel) request.getRequestObject();
            try {
                GWResponseListener gwResponseListener = gwRequestModel.getResponseListener();
                gwRequestModel.setResponseListener(null);
                UserInfoApimanger.clt_edit_myinfo(gwResponseListener, (MyInfo) gwRequestModel.getBodyMap().get("myinfo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    @Override
    public String getName() {

        return NAME;
    }


}
