/*
 * Carries the fields of a health template card: id, title, description and icon picture. Gson
 * fills them from the card's JSON.
 */
package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

/**
 * Body of a health prescription (template) card.
 */
public class HealthTemplateBody extends BaseBody {

    /**
     * A primitive long, so a card that lacks it reads as 0, not null.
     */
    @Expose
    private long templateId;
    @Expose
    private String title;
    @Expose
    private String desc;
    @Expose
    private String imIconImg;

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImIconImg() {
        return imIconImg;
    }

    public void setImIconImg(String imIconImg) {
        this.imIconImg = imIconImg;
    }
}
