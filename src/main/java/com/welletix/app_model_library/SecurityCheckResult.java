package com.welletix.app_model_library;

import com.welletix.model.ActionBase;

/**
 * The gateway's answer to the security check of a number before an SMS code is sent
 * (api/user/1.0/security_check): flag 1 lets the code be sent, any other flag asks for the web check first.
 */
public class SecurityCheckResult extends ActionBase {
    private static final long serialVersionUID = 1L;

    private int flag;

    public int getFlag() {
        return flag;
    }
}
