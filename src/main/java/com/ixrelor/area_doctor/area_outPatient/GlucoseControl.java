/*
 * Serializable holder of five text values, each with a plain getter and setter, so a whole
 * instance can be passed or stored as one object.
 */
package com.ixrelor.area_doctor.area_outPatient;

import java.io.Serializable;

public class GlucoseControl implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String you;
	private String liang;
	private String zhong;
	private String cha;
	private String qita;
	
	public String getYou() {
		return you;
	}
	public void setYou(String you) {
		this.you = you;
	}
	public String getLiang() {
		return liang;
	}
	public void setLiang(String liang) {
		this.liang = liang;
	}
	public String getZhong() {
		return zhong;
	}
	public void setZhong(String zhong) {
		this.zhong = zhong;
	}
	public String getCha() {
		return cha;
	}
	public void setCha(String cha) {
		this.cha = cha;
	}
	public String getQita() {
		return qita;
	}
	public void setQita(String qita) {
		this.qita = qita;
	}
	
	
	
	
}
