/*
 * Builds the gateway request that sends an invitation to a phone number; the caller's listener
 * receives the reply.
 */
package com.ixrelor.area_doctor.area_main;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;

import java.util.HashMap;

public class PatientAPI {

    private static PatientAPI instance;

    /**
     * Each call creates a new PatientAPI and stores it in instance; the object holds no state, so
     * any instance works the same.
     */
    public static PatientAPI getInstance() {
        instance = new PatientAPI();

        return instance;
    }

    /**
     * POSTs {"invitee": mobile} under action "invite-client", asks for the reply as
     * PatientInvitePOJO, and hands the result to listener.
     */
    public void inviteClient(GWResponseListener listener, String mobile) {
        HashMap<String, Object> map = new HashMap();
        map.put("invitee", mobile);

        GWRequestModel<PatientInvitePOJO> model = new GWRequestModel();
        model.setResponseListener(listener);
        model.setMethodType(HttpMethodType.POST);
        model.setAction("invite-client");
        model.setApiPath("api/sms/1.0/dt_invite_client");
        model.settClass(PatientInvitePOJO.class);
        model.setBodyMap(map);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
    }
}
