/*
 * Serializable holder for a list of inform messages. The Jackson type name "msg-list" identifies
 * it during polymorphic JSON handling, and the getter and setter only read and replace the list
 * reference.
 */
package com.welletix.activity.notice;

import com.fasterxml.jackson.annotation.JsonTypeName;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import com.ixrelor.base.BasePOJO;

import java.util.List;

@JsonTypeName(value="msg-list")
public class MsgListPOJO extends BasePOJO {

	private static final long serialVersionUID = 1L;

	private List<InformMsg> informMsgList;

	public List<InformMsg> getInformMsgList() {
		return informMsgList;
	}

	public void setInformMsgList(List<InformMsg> informMsgList) {
		this.informMsgList = informMsgList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
