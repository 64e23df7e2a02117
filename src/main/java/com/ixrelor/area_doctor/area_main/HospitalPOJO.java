/*
 * Holds the list of hospitals that the district hospital answer carries, and exposes it through
 * plain accessors.
 */
package com.ixrelor.area_doctor.area_main;

import com.ixrelor.area_doctor.entity.Hospital;
import com.welletix.model.ActionBase;

import java.util.List;

/** The hospitals of a district (DoctorAPI.getDistrictHospital). */
public class HospitalPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    /**
     * The list stays null until it is set or filled from an answer.
     */
    private List<Hospital> hospitals;

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<Hospital> hospitals) {
        this.hospitals = hospitals;
    }
}
