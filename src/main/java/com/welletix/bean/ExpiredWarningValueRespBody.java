/*
 * Response model carrying one int flag; its @Expose mark only takes effect when Gson is configured
 * to require it.
 */
package com.welletix.bean;

import com.google.gson.annotations.Expose;
import com.welletix.model.BaseModel;

public class ExpiredWarningValueRespBody extends BaseModel {
    /**
     * 是否需要过期
     */
    @Expose
    private int needExpired;

    public int getNeedExpired() {
        return needExpired;
    }

    public void setNeedExpired(int needExpired) {
        this.needExpired = needExpired;
    }
}
