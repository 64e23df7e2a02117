/*
 * Carries one template-list response: the templates are set from the parsed response and read back
 * through the getter; the list stays null until something sets it.
 */
package com.welletix.common.model;

import com.welletix.model.ActionBase;

import cn.daltevik.wentangdoctor.patient.bean.Template;

import java.util.List;

/**
 * The doctor's message templates still waiting for review
 * (api/ptmng/1.0/dt_ptmng_unqualified_template_list).
 */
public class TemplateListPOJO extends ActionBase {

    private List<Template> templateList;

    public List<Template> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<Template> templateList) {
        this.templateList = templateList;
    }
}
