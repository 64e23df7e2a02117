/*
 * Serializable holder for a TemplateTabItem list whose getter never returns null: with no list set
 * it returns a new empty list that is not stored.
 */
package cn.daltevik.wentangdoctor.im.template.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateTablayoutBean implements Serializable {

    private List<TemplateTabItem> list;

    public List<TemplateTabItem> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<TemplateTabItem> list) {
        this.list = list;
    }
}
