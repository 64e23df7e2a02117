package com.welletix.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * The message-template categories of api/guide/1.0/md_guide_typeList, each a tab of the template
 * screen in sortNum order.
 */
public class TemplateTypeListRespBody implements Serializable {

    private List<TemplateType> list;

    public List<TemplateType> getList() {
        return list;
    }

    public static class TemplateType implements Serializable {
        private long id;
        private String name;
        private int sortNum;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSortNum() {
            return sortNum;
        }
    }
}
