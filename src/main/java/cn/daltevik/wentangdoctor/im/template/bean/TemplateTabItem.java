package cn.daltevik.wentangdoctor.im.template.bean;

import java.io.Serializable;

/**
 * One template category (a tab of the template list): the id sent as typeId and the name shown.
 */
public class TemplateTabItem implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
