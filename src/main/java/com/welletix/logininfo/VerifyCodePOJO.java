/*
 * Response for a verification-code request carrying a registered flag; on login, the code screen
 * shows its invite-code row when the flag is 0.
 */
package com.welletix.logininfo;

import com.welletix.model.ActionBase;

public class VerifyCodePOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    /**
     * 是否已经注册
     */
    private int registered;

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
