/*
 * Home-page advertisement data parsed from JSON: the partner, ad id, picture URL, version and the
 * redirect to follow on click, plus a timing value.
 */
package com.ixrelor.area_patient.entity;

import com.google.gson.annotations.Expose;
import com.welletix.model.ActionBase;
import com.welletix.model.RedirectData;

/**
 * 首页广告信息
 */
public class IndexAdResult extends ActionBase {

    @Expose
    private PartnerData partner;
    /**
     * The Integer fields stay null when absent from the JSON, whereas the primitive
     * responseDataTime defaults to 0.
     */
    @Expose
    private Integer adId;
    @Expose
    private String picUrl;
    @Expose
    private Integer version;
    @Expose
    private RedirectData clickAction;
    @Expose
    private long responseDataTime;//数据请求到分发 耗时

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
