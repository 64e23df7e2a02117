/*
 * Extends ActionBase with one list of ProvinceEntity items, held under the name address and
 * reached through a plain getter and setter.
 */
package com.ixrelor.area_doctor.pojo;

import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.entity.ProvinceEntity;

import java.util.List;

public class ProvincePOJO extends ActionBase {
    private static final long serialVersionUID = 1815508056736622681L;

    private List<ProvinceEntity> address;

    public List<ProvinceEntity> getAddress() {
        return address;
    }

    public void setAddress(List<ProvinceEntity> address) {
        this.address = address;
    }

}
