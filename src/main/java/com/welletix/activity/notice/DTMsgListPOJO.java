package com.welletix.activity.notice;

import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import com.welletix.model.ActionBase;

import java.util.List;

/**
 * 
 * @describe 消息列表
 */
public class DTMsgListPOJO extends ActionBase {

	/**
	 * Gson maps JSON onto this field by name, both for the network response and for the cached
	 * list read back from file.
	 */
	private List<InformMsg> informMsgList;

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * @return the informMsgList
	 */
	public List<InformMsg> getInformMsgList() {
		return informMsgList;
	}

	/**
	 * @param informMsgList
	 *            the informMsgList to set
	 */
	public void setInformMsgList(List<InformMsg> informMsgList) {
		this.informMsgList = informMsgList;
	}

}
