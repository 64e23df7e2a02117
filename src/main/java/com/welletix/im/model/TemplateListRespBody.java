package com.welletix.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * The message templates of one category (api/guide/1.0/md_guide_templateList).
 */
public class TemplateListRespBody implements Serializable {

    private List<TemplateGroup> list;

    public List<TemplateGroup> getList() {
        return list;
    }

    public static class TemplateGroup implements Serializable {
        private List<Template> templateList;

        public List<Template> getTemplateList() {
            return templateList;
        }
    }

    /**
     * A template; a type naming "系统" marks the system's own, which a doctor can't edit.
     */
    public static class Template implements Serializable {
        private long id;
        private String type;
        private String title;
        private String content;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
