package com.ixrelor.area_doctor.area_main.tag;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

/** The answer to saving a tag ("edit-tag", new or changed): the tag's id. */
@JsonTypeName("edit-tag")
public class TagEditPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;

    private int tagId;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
