package com.welletix.im.model;

import java.io.Serializable;

/**
 * One template type (tab) of the template screens: its server id and title. Two tabs are equal when
 * both match, so a type chosen before is found again in a freshly loaded list.
 */
public class TemplateTabData implements Serializable {

    private long tid;
    private String title;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TemplateTabData)) {
            return false;
        }
        TemplateTabData other = (TemplateTabData) o;
        return tid == other.tid && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(tid) + (title == null ? 0 : title.hashCode());
    }
}
