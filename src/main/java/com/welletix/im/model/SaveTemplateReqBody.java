/*
 * Mutable holder filled through setters before the save request; no field is checked here, so an
 * empty title or content passes through as given.
 */
package com.welletix.im.model;

/**
 * A doctor's new message template in the category typeId (api/guide/1.0/md_guide_saveTemplate).
 */
public class SaveTemplateReqBody {

    private String title;
    private String content;
    /**
     * An int, unlike the long ids elsewhere, and 0 if never set.
     */
    private int typeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
