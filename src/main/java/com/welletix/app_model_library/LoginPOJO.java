package com.welletix.app_model_library;

/**
 * The gateway's answer to the old SMS login (api/user/1.0/dt_login): the doctor's uid and tokens, as after a change
 * of number, and whether the number was registered just now ("1").
 */
public class LoginPOJO extends ChangeMobilePOJO {
    private static final long serialVersionUID = 1L;

    private String register;

    public String getRegister() {
        return register;
    }
}
