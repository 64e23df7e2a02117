/*
 * Response model for the "sysconf-address" task. The Jackson type name maps that payload onto the
 * district list held in cities.
 */
package com.ixrelor.area_doctor.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import cn.daltevik.wentangdoctor.mine.bean.DistrictEntity;
import com.ixrelor.base.BasePOJO;

import java.util.List;

@JsonTypeName("sysconf-address")
public class CityPOJO extends BasePOJO {
	private List<DistrictEntity> cities;

	public List<DistrictEntity> getCities() {
		return cities;
	}

	public void setCities(List<DistrictEntity> cities) {
		this.cities = cities;
	}
}
