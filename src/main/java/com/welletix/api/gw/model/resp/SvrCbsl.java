/*
 * Serializable pair of exposed ints, lclId and svrId, used as the list elements of
 * UpdateSugarResult; both read as 0 when their keys are absent.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SvrCbsl implements Serializable{
    private static final long serialVersionUID = 1L;

    @Expose
    private int lclId;
    @Expose
    private int svrId;

    public int getLclId() {
        return lclId;
    }
    public void setLclId(int lclId) {
        this.lclId = lclId;
    }
    public int getSvrId() {
        return svrId;
    }
    public void setSvrId(int svrId) {
        this.svrId = svrId;
    }
}
