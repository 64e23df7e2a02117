/*
 * Mutable holder filled through setters before the update request; it has no type field, only the
 * id naming the template that gets the new title and content.
 */
package com.welletix.im.model;

/**
 * The new title and content of the doctor's template id (api/guide/1.0/md_guide_updateTemplate).
 */
public class UpdateTemplateReqBody {

    private String title;
    private String content;
    /**
     * A primitive long, so an id never set reads 0.
     */
    private long id;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
