package com.ixrelor.area_doctor.area_main.tag;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.area_doctor.model.Cinfo;
import com.ixrelor.base.BasePOJO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The answer to the doctor's tag (patient group) list ("list-tag"): each tag with its patients. */
@JsonTypeName("list-tag")
public class TagPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /** One tag: its id, its name and the patients in it (none when the answer names none). */
    public static class Tag implements Serializable {
        private static final long serialVersionUID = 1L;

        private int tagId;
        private String tagName;
        private List<Cinfo> clients = new ArrayList<Cinfo>();

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public List<Cinfo> getClients() {
            return clients;
        }

        public void setClients(List<Cinfo> clients) {
            this.clients = clients;
        }
    }
}
