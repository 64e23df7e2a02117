/*
 * Serializable record of one service package entry: an int cid, an icon path and an icon URL, a
 * title and subtitle, and a RedirectData link. Each value is stored and returned as is, with no
 * defaults beyond Java's 0 and null.
 */
package com.welletix.model;

import java.io.Serializable;

// 套餐订单数据
public class ServicePacksData implements Serializable {
    private int cid;
    private String iconPath;
    private String iconURL;
    /**
     * Java serialization of this object succeeds only if the referenced RedirectData is itself
     * serializable; a null redirect is written without a problem.
     */
    private RedirectData redirect;
    private String subTitle;
    private String title;

    public ServicePacksData() {
    }

    public int getCid() {
        return this.cid;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public String getIconURL() {
        return this.iconURL;
    }

    public RedirectData getRedirect() {
        return this.redirect;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setRedirect(RedirectData redirect) {
        this.redirect = redirect;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
