/*
 * Serializable payload for a rich-text link: title, address, image, detail text and an int icon,
 * each marked @Expose. When Gson is built to honour @Expose, those fields are serialized and opt
 * is left out. opt carries an IMOption that tells how the link message is handled.
 */
package com.welletix.im.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 富文本链接数据
 */
public class RichLinkModel implements Serializable
{
    @Expose
    private String linkTitle;
    @Expose
    private String linkAddress;
    @Expose
    private String linkImg;
    @Expose
    private String linkDetail;
    @Expose
    private int linkIcon;

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getLinkDetail() {
        return linkDetail;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    private IMOption opt;

    /**
     * Each option carries a numeric code read through getOptCode; DIRECT_SENDING_RICHLINK maps to
     * 1.
     */
    public enum IMOption{
        DIRECT_SENDING_RICHLINK(1);
        private IMOption( int code){
            this.optCode=code;
        }
        int optCode;
        public int getOptCode() {
            return optCode;
        }
    }
    public IMOption getOpt() {
        return opt;
    }

    public void setOpt(IMOption opt) {
        this.opt = opt;
    }
}
