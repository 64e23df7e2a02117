package com.welletix.common.model;

import com.welletix.model.ActionBase;

import cn.daltevik.wentangdoctor.patient.bean.Template;

/** The answer to adding or changing a message template: the template as saved. */
public class TemplateAddPOJO extends ActionBase {

    private Template template;

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }
}
