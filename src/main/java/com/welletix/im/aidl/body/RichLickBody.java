/*
 * Serializable body for a rich link message, holding an image, a title, detail text, an address
 * and a logo code. Only the @Expose fields take part when Gson is set to require that annotation.
 */
package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

public class RichLickBody extends BaseBody {

    /**
     * These are the values for the logo field. Nothing here checks that logo holds one of them,
     * and an unset logo is 0.
     */
    public static final int RICH_LINK_LOGO = 1;
    public static final int PRESCRIPTION_LOGO = 2;

    @Expose
    private String linkImg;

    @Expose
    private String linkTitle;

    @Expose
    private String linkDetail;

    @Expose
    private String linkAddress;

    @Expose
    private int logo;


    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkDetail() {
        return linkDetail;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

}
