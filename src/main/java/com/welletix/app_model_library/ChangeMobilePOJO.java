package com.welletix.app_model_library;

import com.welletix.model.ActionBase;

/**
 * The gateway's answer to a change of the doctor's mobile number (api/user/1.0/dt_modify_mobile): the uid and the
 * tokens issued for the new number.
 */
public class ChangeMobilePOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private long uid;
    private String token;
    private String newToken;

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNewToken() {
        return newToken;
    }
}
