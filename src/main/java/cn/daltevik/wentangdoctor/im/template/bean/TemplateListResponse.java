/*
 * Holds one category's templates as a list of named groups, each carrying its TemplateListBean
 * entries, with plain getters and setters; every level is Serializable.
 */
package cn.daltevik.wentangdoctor.im.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The templates of one category, grouped: each group has a name and its templates.
 */
public class TemplateListResponse implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static and Serializable, so a group can be built and serialized without the outer response.
     */
    public static class ListBean implements Serializable {

        private String name;
        private List<TemplateListBean> templateList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TemplateListBean> getTemplateList() {
            return templateList;
        }

        public void setTemplateList(List<TemplateListBean> templateList) {
            this.templateList = templateList;
        }
    }
}
