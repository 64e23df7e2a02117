/*
 * Response for a home page advertisement: Gson fills a picture URL, partner and click-action
 * objects, a version, an ad id and a response time, and plain getters and setters expose them.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.ActionBase;

/**
 * 首页广告
 *
 */
public class IndexAdResult extends ActionBase {

    @Expose
    private String picUrl;
    @Expose
    private PartnerData partner;
    /**
     * version and adId are boxed Integers, so they stay null rather than 0 when missing, and
     * unboxing them without a check throws NullPointerException.
     */
    @Expose
    private Integer version;
    @Expose
    private RedirectData clickAction;
    @Expose
    private Integer adId;
    /**
     * A primitive long, so it reads as 0 when absent.
     */
    @Expose
    private long responseDataTime;

    public PartnerData getPartner() {
        return partner;
    }

    public void setPartner(PartnerData partner) {
        this.partner = partner;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public RedirectData getClickAction() {
        return clickAction;
    }

    public void setClickAction(RedirectData clickAction) {
        this.clickAction = clickAction;
    }

    public long getResponseDataTime() {
        return responseDataTime;
    }

    public void setResponseDataTime(long responseDataTime) {
        this.responseDataTime = responseDataTime;
    }
}
