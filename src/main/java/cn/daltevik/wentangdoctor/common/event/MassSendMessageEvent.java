/*
 * Event carrying one template list bean, passed through the constructor into a public mutable
 * field.
 */
package cn.daltevik.wentangdoctor.common.event;

import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;

public class MassSendMessageEvent {

    public TemplateListBean templateListBean;

    public MassSendMessageEvent(TemplateListBean templateListBean) {
        this.templateListBean = templateListBean;
    }
}
