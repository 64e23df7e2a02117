/*
 * Wraps a list of PatientFlagPOJO entries as a BaseModel, exposed only through a plain getter and
 * setter for res.
 */
package com.ixrelor.area_doctor.area_main.tag;

import com.welletix.model.BaseModel;

import java.util.List;

public class PatientFlagPOJOBody extends BaseModel {
	private List<PatientFlagPOJO> res;


    /**
     * 设置
     * @param res
     */
	public void setRes(List<PatientFlagPOJO> res) {
		this.res = res;
	}

    /**
     * 获取
     * @return
     */
	public List<PatientFlagPOJO> getRes() {
		return this.res;
	}

}
