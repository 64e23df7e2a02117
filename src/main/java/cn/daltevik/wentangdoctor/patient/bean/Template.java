/*
 * Serializable holder for one template's id, text content and two long time values, with plain
 * getters and setters and a fixed serialVersionUID.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

public class Template implements Serializable{
	private static final long serialVersionUID = 1755949049453908505L;
	private long  templateId;
	private String  content;
	private long addTime;
	private long updTime;
	public long getAddTime() {
		return addTime;
	}
	public String getContent() {
		return content;
	}
	public long getTemplateId() {
		return templateId;
	}
	public long getUpdTime() {
		return updTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}
	public void setUpdTime(long updTime) {
		this.updTime = updTime;
	}
	/**
	 * Static accessor for the fixed serialVersionUID; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
		
}
