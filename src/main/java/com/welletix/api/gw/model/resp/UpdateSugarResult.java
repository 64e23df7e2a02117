/*
 * Response model that Gson fills with a match string and a list of SvrCbsl entries, each pairing
 * an lclId with an svrId; both fields stay null when their keys are absent.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.ActionBase;

import java.util.List;

public class UpdateSugarResult extends ActionBase {
    private static final long serialVersionUID = 1L;

    @Expose
    private String match;
    @Expose
    private List<SvrCbsl> svrCbsl;

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public List<SvrCbsl> getSvrCbsl() {
        return svrCbsl;
    }

    public void setSvrCbsl(List<SvrCbsl> svrCbsl) {
        this.svrCbsl = svrCbsl;
    }
}
