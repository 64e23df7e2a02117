/*
 * Serializable payload that ties an IM group id and a user id to a RichLinkModel. The ids are
 * boxed Longs, so either can be null when absent.
 */
package com.welletix.im.model;

import java.io.Serializable;

public class IMConsultModel implements Serializable {
    private Long imGroupId;// IM群组id
    private RichLinkModel richLink;//富文本连接内容
    private Long toId;//用户id

    public Long getImGroupId() {
        return imGroupId;
    }

    public RichLinkModel getRichLink() {
        return richLink;
    }
    public Long getToId() {
        return toId;
    }

    public void setImGroupId(Long imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setRichLink(RichLinkModel richLink) {
        this.richLink = richLink;
    }
    public void setToId(Long toId) {
        this.toId = toId;
    }



}
