/*
 * Response body holding one Gson-exposed int, needExpired, on top of MedicalBase. It reads as 0
 * until set.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.MedicalBase;

public class ExpiredWarningValueRespBody extends MedicalBase {
    @Expose
    private int needExpired;

    public int getNeedExpired() {
        return needExpired;
    }

    public void setNeedExpired(int needExpired) {
        this.needExpired = needExpired;
    }
}
