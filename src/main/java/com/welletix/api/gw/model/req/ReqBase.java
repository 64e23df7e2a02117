package com.welletix.api.gw.model.req;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** The fields every gateway request body carries: the client type (chr) and the user id. */
public class ReqBase implements Serializable {

    @Expose
    private String chr;

    @Expose
    private String uid;

    public String getChr() {
        return chr;
    }

    public void setChr(String chr) {
        this.chr = chr;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
