package com.welletix.im.model;

import com.welletix.model.BaseModel;

/**
 * The server's answer to switching do-not-disturb on or off.
 */
public class UpdateDonotDisturbModel extends BaseModel {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
