package com.welletix.bean;

import com.welletix.model.BaseModel;

/**
 * Whether the reminder pushed at a given time (api/user/1.0/md_doctorPushMsgStatus) has been
 * handled: status 0 means not yet.
 */
public class PushMsgStatus extends BaseModel {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
